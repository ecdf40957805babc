/*
 * Upload request naming its module once, at construction, plus the user credentials.
 */
package com.ixrelor.account.bean.request;

public class UploadReq extends UserRequest {
    public String module;

    public UploadReq(String module) {
        this.module = module;
    }
}
