/*
 * Plain holder of a tip's message and its jump target.
 */
package com.ixrelor.hq.bean;

/** 自选页提示条的一条：文字与点击跳转（路由地址，可为空）。 */
public class TipsBean {
    private String msg;
    /**
     * May be empty, in which case the tip has nowhere to jump.
     */
    private String jumpinfo;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getJumpinfo() {
        return jumpinfo;
    }

    public void setJumpinfo(String jumpinfo) {
        this.jumpinfo = jumpinfo;
    }
}
