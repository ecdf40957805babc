/*
 * Carries an order_sn and a pay_evkey, as public fields, on top of UserRequest.
 */
package com.ixrelor.tradelive.bean.request;

import com.ixrelor.account.bean.request.UserRequest;

public class OrderReq extends UserRequest {

    public String order_sn;
    
    public String pay_evkey;
}
