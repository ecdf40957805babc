/*
 * Adds a public, writable page number to the UserRequest fields.
 */
package com.ixrelor.account.bean.request;

/**
 * 分页请求：page 从 1 起。
 */
public class BasePageReq extends UserRequest {
    public int page = 1;
}
