/*
 * Login request adding a password and three app-system strings (the info, its integrity value and
 * an abnormal type) to the TradeReq fields. TradeReq.init() sets none of these four, so callers
 * must set each one explicitly.
 */
package com.ixrelor.trade.bean.request;

public class TradeLoginReq extends TradeReq {

    private String password;

    private String app_sys_info;
    private String app_sys_info_integrity;
    private String app_abnormal_type;

    public String getApp_sys_info() {
        return app_sys_info;
    }

    public void setApp_sys_info(String app_sys_info) {
        this.app_sys_info = app_sys_info;
    }

    public String getApp_sys_info_integrity() {
        return app_sys_info_integrity;
    }

    public void setApp_sys_info_integrity(String app_sys_info_integrity) {
        this.app_sys_info_integrity = app_sys_info_integrity;
    }

    public String getApp_abnormal_type() {
        return app_abnormal_type;
    }

    public void setApp_abnormal_type(String app_abnormal_type) {
        this.app_abnormal_type = app_abnormal_type;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
