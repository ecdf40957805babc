/*
 * Holds one ad slot as three strings: a title, an image address and a jump target. Each is read
 * and written through plain getters and setters with no checks.
 */
package com.ixrelor.base.bean;

/**
 * 广告位：images 为图片地址，jumpinfo 为点击跳转的链接（路由 uri 或网址）。
 */
public class GlobalAdsInfo {

    private String title;
    private String images;
    private String jumpinfo;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImages() {
        return images;
    }

    public void setImages(String images) {
        this.images = images;
    }

    public String getJumpinfo() {
        return jumpinfo;
    }

    public void setJumpinfo(String jumpinfo) {
        this.jumpinfo = jumpinfo;
    }
}
