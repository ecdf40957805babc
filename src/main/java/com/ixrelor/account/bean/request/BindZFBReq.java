/*
 * Sends alipay_account and real_name together with an SMS code.
 */
package com.ixrelor.account.bean.request;

public class BindZFBReq extends SmsCodeReq {
    //支付宝账号
    public String alipay_account;
    //真实姓名
    public String real_name;
}
