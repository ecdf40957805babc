/*
 * Carries old, new and confirmation passwords together with the user credentials.
 */
package com.ixrelor.account.bean.request;

public class ResetPasswordReq extends UserRequest {
    //原密码
    public String old_password;
    //新密码
    public String password;
    //确认新密码
    public String confirm_password;
}
