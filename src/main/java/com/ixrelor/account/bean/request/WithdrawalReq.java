/*
 * Withdrawal request sending money as a string together with pay_evkey.
 */
package com.ixrelor.account.bean.request;

public class WithdrawalReq extends UserRequest {
    //金额
    public String money;
    public String pay_evkey;
}
