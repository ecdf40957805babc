/*
 * Holds one product's key, title, prices and discount texts with plain accessors, plus a public
 * isSelected flag outside that pattern. Nothing here picks between original_price, current_price
 * and discount_price or checks is_discount, so that choice rests with the caller.
 */
package com.ixrelor.tradelive.bean;

public class MasterProductInfo {

    private String product_evkey;
    private String product_title;
    private double original_price;
    private double current_price;
    /**
     * An int rather than a boolean; no value is given meaning or checked here.
     */
    private int is_discount;
    private double discount_price;
    private String discount_title;
    /**
     * Both times are kept as unparsed Strings, so they can't be compared as dates without parsing.
     */
    private String discount_stime_cn;
    private String discount_etime_cn;

    /**
     * Public and mutable with no accessor; starts false for each new instance.
     */
    public boolean isSelected = false;

    public String getProduct_evkey() {
        return product_evkey;
    }

    public void setProduct_evkey(String product_evkey) {
        this.product_evkey = product_evkey;
    }

    public String getProduct_title() {
        return product_title;
    }

    public void setProduct_title(String product_title) {
        this.product_title = product_title;
    }

    public double getOriginal_price() {
        return original_price;
    }

    public void setOriginal_price(double original_price) {
        this.original_price = original_price;
    }

    public double getCurrent_price() {
        return current_price;
    }

    public void setCurrent_price(double current_price) {
        this.current_price = current_price;
    }

    public int getIs_discount() {
        return is_discount;
    }

    public void setIs_discount(int is_discount) {
        this.is_discount = is_discount;
    }

    public double getDiscount_price() {
        return discount_price;
    }

    public void setDiscount_price(double discount_price) {
        this.discount_price = discount_price;
    }

    public String getDiscount_title() {
        return discount_title;
    }

    public void setDiscount_title(String discount_title) {
        this.discount_title = discount_title;
    }

    public String getDiscount_stime_cn() {
        return discount_stime_cn;
    }

    public void setDiscount_stime_cn(String discount_stime_cn) {
        this.discount_stime_cn = discount_stime_cn;
    }

    public String getDiscount_etime_cn() {
        return discount_etime_cn;
    }

    public void setDiscount_etime_cn(String discount_etime_cn) {
        this.discount_etime_cn = discount_etime_cn;
    }

}
