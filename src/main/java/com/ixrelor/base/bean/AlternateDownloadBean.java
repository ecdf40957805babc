/*
 * Data for one alternate-download entry, a title, link and name set through setters. It also
 * carries a public isDownload flag that AlternateDownloadAdapter reads to show 下载中.
 */
package com.ixrelor.base.bean;

/**
 * 备用下载条目：jumpinfo 为下载地址（.apk）或跳转信息，extend_name 为保存文件名/应用包名。
 */
public class AlternateDownloadBean {

    private String title;
    private String jumpinfo;
    private String extend_name;
    /**
     * 本次已开始下载
     */
    public boolean isDownload;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getJumpinfo() {
        return jumpinfo;
    }

    public void setJumpinfo(String jumpinfo) {
        this.jumpinfo = jumpinfo;
    }

    public String getExtend_name() {
        return extend_name;
    }

    public void setExtend_name(String extend_name) {
        this.extend_name = extend_name;
    }
}
