/*
 * Names the shared module in share_mod; the no-argument constructor leaves it null for the caller
 * to set.
 */
package com.ixrelor.account.bean.request;

/**
 * ================================================
 * 描述：分享请求参数
 * ================================================
 */
public class SharePointsReq extends UserRequest {
    //分享模块
    public String share_mod;

    public SharePointsReq() {
    }

    public SharePointsReq( String share_mod) {
        this.share_mod = share_mod;
    }
}
