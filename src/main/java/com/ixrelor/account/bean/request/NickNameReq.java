/*
 * Sends nick_name along with the current user's uuid, token and mobile.
 */
package com.ixrelor.account.bean.request;

public class NickNameReq extends UserRequest {
    public String nick_name;
}
