/*
 * Carries the user profile fields to update, on top of the inherited user credentials.
 */
package com.ixrelor.account.bean.request;

public class UpdateUserRequest extends UserRequest {
    public String password;
    public String img_requestid;
    public String nick_name;
    public String email;
    public String alipay_account;
    public String wechat_account;
    public String province_id;
    public String city_id;

    @Override
    public String toString() {
        // Joins uuid, token and each field with & in declaration order; an unset field prints as
        // null, e.g. uuid&token&null&...
        return member_uuid + "&" +
                api_token + "&" +
                password + "&" +
                img_requestid + "&" +
                nick_name + "&" +
                email + "&" +
                alipay_account + "&" +
                wechat_account + "&" +
                province_id + "&" +
                city_id;
    }
}
