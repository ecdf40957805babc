/*
 * Adds a product_evkey and a coupon_no, as public fields with no accessors, to
 * MasterDetailRequest.
 */
package com.ixrelor.tradelive.bean.request;

public class MasterCouponRequest extends MasterDetailRequest {

    public String product_evkey;

    public String coupon_no;
}
