/*
 * Carries the fields for buying from a master: product_evkey, assign_id and coupon_no, on top of
 * what MasterDetailRequest and UserRequest already hold.
 */
package com.ixrelor.tradelive.bean.request;

/**
 * 名称 [购买投资大师]
 */
public class MasterBuyReq extends MasterDetailRequest {

    public String product_evkey;

    public String assign_id;

    /**
     * Starts as an empty string, so a purchase with no coupon still sends a non-null value.
     */
    public String coupon_no = "";

    public String getProduct_evkey() {
        return product_evkey;
    }

    public void setProduct_evkey(String product_evkey) {
        this.product_evkey = product_evkey;
    }

    /**
     * These overrides read and write this class's own public assign_id, so the parent's private
     * copy is left untouched by them.
     */
    @Override
    public String getAssign_id() {
        return assign_id;
    }

    @Override
    public void setAssign_id(String assign_id) {
        this.assign_id = assign_id;
    }

    public String getCoupon_no() {
        return coupon_no;
    }

    public void setCoupon_no(String coupon_no) {
        this.coupon_no = coupon_no;
    }

}
