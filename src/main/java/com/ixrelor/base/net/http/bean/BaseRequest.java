/*
 * Holds the common request fields. Subclasses add their own, and every field becomes a query
 * parameter.
 */
package com.ixrelor.base.net.http.bean;

/**
 * 请求参数基类：字段即请求参数（见 AppStateUtil.buildParams）。
 */
public class BaseRequest {

    public long member_uuid;
    public String api_token;
    public String mobile;
}
