/*
 * Holds one fee-rate record as a mutable bean whose private fields are read and written only
 * through matching getter and setter pairs, with no checks or conversions.
 */
package com.ixrelor.trade.bean;

/**
 * The identifying fields are Strings that default to null, while the four rate and fee figures are
 * doubles that default to 0.0. An unset rate therefore reads the same as a zero one.
 */
public class TradeFareInfo {
    private String futufare_type;
    private String futu_product_type;
    private String futucode_type;
    /**
     * Together with entrust_bs, hedge_type and futu_exch_type, these keys are plain text, and
     * equals and hashCode are not overridden, so finding a fare record by them means comparing the
     * fields one by one.
     */
    private String futu_code;
    private String entrust_bs;
    private String hedge_type;
    private String position_str;
    private String futu_exch_type;
    /**
     * The ratio and fixed-fee values are stored independently. Nothing here combines them into a
     * charge, so how open_drop_ratio and open_drop_fare add up is decided by the code that reads
     * them.
     */
    private double open_drop_ratio;
    private double drop_today_ratio;
    private double open_drop_fare;
    private double drop_today_fare;

    public String getFutufare_type() {
        return futufare_type;
    }

    public void setFutufare_type(String futufare_type) {
        this.futufare_type = futufare_type;
    }

    public String getFutu_product_type() {
        return futu_product_type;
    }

    public void setFutu_product_type(String futu_product_type) {
        this.futu_product_type = futu_product_type;
    }

    public String getFutucode_type() {
        return futucode_type;
    }

    public void setFutucode_type(String futucode_type) {
        this.futucode_type = futucode_type;
    }

    public String getFutu_code() {
        return futu_code;
    }

    public void setFutu_code(String futu_code) {
        this.futu_code = futu_code;
    }

    public String getEntrust_bs() {
        return entrust_bs;
    }

    public void setEntrust_bs(String entrust_bs) {
        this.entrust_bs = entrust_bs;
    }

    public String getHedge_type() {
        return hedge_type;
    }

    public void setHedge_type(String hedge_type) {
        this.hedge_type = hedge_type;
    }

    public String getPosition_str() {
        return position_str;
    }

    public void setPosition_str(String position_str) {
        this.position_str = position_str;
    }

    public String getFutu_exch_type() {
        return futu_exch_type;
    }

    public void setFutu_exch_type(String futu_exch_type) {
        this.futu_exch_type = futu_exch_type;
    }

    public double getOpen_drop_ratio() {
        return open_drop_ratio;
    }

    public void setOpen_drop_ratio(double open_drop_ratio) {
        this.open_drop_ratio = open_drop_ratio;
    }

    public double getDrop_today_ratio() {
        return drop_today_ratio;
    }

    public void setDrop_today_ratio(double drop_today_ratio) {
        this.drop_today_ratio = drop_today_ratio;
    }

    public double getOpen_drop_fare() {
        return open_drop_fare;
    }

    public void setOpen_drop_fare(double open_drop_fare) {
        this.open_drop_fare = open_drop_fare;
    }

    public double getDrop_today_fare() {
        return drop_today_fare;
    }

    /**
     * Any double is accepted without validation, including negative values or NaN.
     */
    public void setDrop_today_fare(double drop_today_fare) {
        this.drop_today_fare = drop_today_fare;
    }
}
