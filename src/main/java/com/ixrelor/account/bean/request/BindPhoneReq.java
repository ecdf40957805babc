package com.ixrelor.account.bean.request;

/**
 * 绑定手机请求参数
 */
public class BindPhoneReq extends SmsCodeReq {
}
