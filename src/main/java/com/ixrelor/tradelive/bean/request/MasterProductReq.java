/*
 * Adds an int product_type, public and with a getter and setter, to MasterDetailRequest; it stays
 * 0 unless set.
 */
package com.ixrelor.tradelive.bean.request;

public class MasterProductReq extends MasterDetailRequest {

    public int product_type;

    public int getProduct_type() {
        return product_type;
    }

    public void setProduct_type(int product_type) {
        this.product_type = product_type;
    }
}
