/*
 * Base for requests made on behalf of the signed-in user, filling credentials automatically.
 */
package com.ixrelor.account.bean.request;

import com.ixrelor.account.AccountManager;
import com.ixrelor.account.bean.UserBean;
import com.ixrelor.base.net.http.bean.BaseRequest;

/**
 * ================================================
 * 描述：User请求参数基类
 * ================================================
 */
public class UserRequest extends BaseRequest {

    public UserRequest() {
        // Values are copied once at construction, so a later login or logout does not change an
        // existing request; with no user, BaseRequest's values stay.
        UserBean userBean = AccountManager.getInstance().getUser();
        if (userBean != null) {
            member_uuid = userBean.getMember_uuid();
            api_token = userBean.getApi_token();
            mobile = userBean.getMobile();
        }
    }
}
