/*
 * Holds the img_requestid string returned for an uploaded image, with plain accessors.
 */
package com.ixrelor.account.bean;

/**
 * 图片上传返回值的bean类
 *
 */

public class UploadBean {

    private String img_requestid;

    public String getImg_requestid() {
        return img_requestid;
    }

    public void setImg_requestid(String img_requestid) {
        this.img_requestid = img_requestid;
    }
}
