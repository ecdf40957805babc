/*
 * Models the member-center reply as four lists, one per position, all with the same Item shape.
 * The four empty subclasses exist only to give each list its own type. That lets FuncAdapter and
 * its subclasses be typed to a single position while sharing one binding. Any list the reply omits
 * stays null.
 */
package com.ixrelor.account.bean;

import java.util.List;

/**
 * “我的”页的运营位：左侧大图、右侧功能、常用功能与底部轮播，每项有标题、图片与跳转地址。
 */
public class MemberCenterBean {
    private List<AppMembercenterLeftBean> app_membercenter_left;
    private List<AppMembercenterRightBean> app_membercenter_right;
    private List<AppMembercenterCommonBean> app_membercenter_common;
    private List<AppMembercenterBottomBean> app_membercenter_bottom;

    public List<AppMembercenterLeftBean> getApp_membercenter_left() {
        return app_membercenter_left;
    }

    public void setApp_membercenter_left(List<AppMembercenterLeftBean> list) {
        app_membercenter_left = list;
    }

    public List<AppMembercenterRightBean> getApp_membercenter_right() {
        return app_membercenter_right;
    }

    public void setApp_membercenter_right(List<AppMembercenterRightBean> list) {
        app_membercenter_right = list;
    }

    public List<AppMembercenterCommonBean> getApp_membercenter_common() {
        return app_membercenter_common;
    }

    public void setApp_membercenter_common(List<AppMembercenterCommonBean> list) {
        app_membercenter_common = list;
    }

    public List<AppMembercenterBottomBean> getApp_membercenter_bottom() {
        return app_membercenter_bottom;
    }

    public void setApp_membercenter_bottom(List<AppMembercenterBottomBean> list) {
        app_membercenter_bottom = list;
    }

    /**
     * These are the shared fields of every slot: FuncAdapter shows title and loads images as an
     * address. jumpinfo is carried along for whoever handles the tap, such as CommonFuncAdapter's
     * listener, which receives the whole item.
     */
    public static class Item {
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

    /**
     * Adds nothing to Item; only the type differs.
     */
    public static class AppMembercenterLeftBean extends Item {
    }

    public static class AppMembercenterRightBean extends Item {
    }

    public static class AppMembercenterCommonBean extends Item {
    }

    public static class AppMembercenterBottomBean extends Item {
    }
}
