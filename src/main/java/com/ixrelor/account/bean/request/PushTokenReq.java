/*
 * Reports this device's push key and mobile brand, both read from PushManager when built.
 */
package com.ixrelor.account.bean.request;

import com.ixrelor.base.push.PushManager;

public class PushTokenReq extends UserRequest {
    //push唯一性标记
    public String push_key = PushManager.getInstance().getPushKey();
    //手机品牌
    public String mobile_brand=PushManager.getInstance().getMobileBrand();


}
