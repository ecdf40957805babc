package com.ixrelor.account.bean.request;

//获取验证码
public class SmsCodeReq extends UserRequest {
    //验证码
    public String sms_code;
}
