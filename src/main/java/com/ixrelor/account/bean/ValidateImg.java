/*
 * Holds the validate_img verification image string and a requestid string for the code-entry
 * screen, each through plain getters and setters.
 */
package com.ixrelor.account.bean;

/**
 * 描述： 输入验证码界面  验证图片 bean类
 */

public class ValidateImg {

    private String requestid;
    private String validate_img;

    public String getValidate_img() {
        return validate_img;
    }

    public void setValidate_img(String validate_img) {
        this.validate_img = validate_img;
    }

    public String getRequestid() {
        return requestid;
    }

    public void setRequestid(String requestid) {
        this.requestid = requestid;
    }
}
