/*
 * Sends an integer task type along with the current user's credentials.
 */
package com.ixrelor.account.bean.request;

public class PointTaskReq extends UserRequest {
    public int type;
}
