/*
 * Holds one head_img string, the avatar value, with plain accessors.
 */
package com.ixrelor.account.bean;

/**
 * 头像返回值获取
 *
 */

public class HeaderBean {

    private String head_img;

    public String getHead_img() {
        return head_img;
    }

    public void setHead_img(String head_img) {
        this.head_img = head_img;
    }
}
