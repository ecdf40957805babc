/*
 * Extends MasterDetailRequest with an int type, an int is_histry and a product_evkey. Each is
 * exposed both as a public field and through a getter and setter.
 */
package com.ixrelor.tradelive.bean.request;

/**
 * 名称 [大师优惠券]
 */

public class MasterMemberCouponRequest extends MasterDetailRequest {

    public int type;

    /**
     * An int that stays 0 unless set.
     */
    public int is_histry;

    public String product_evkey;


    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getIs_histry() {
        return is_histry;
    }

    public void setIs_histry(int is_histry) {
        this.is_histry = is_histry;
    }

    public String getProduct_evkey() {
        return product_evkey;
    }

    public void setProduct_evkey(String product_evkey) {
        this.product_evkey = product_evkey;
    }
}
