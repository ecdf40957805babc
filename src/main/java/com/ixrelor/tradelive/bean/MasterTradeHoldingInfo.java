/*
 * Holds one holding row: margin and profit figures, a contract code and name, an exchange type
 * string, two prices and four amounts, each behind a plain getter and setter. No value is derived
 * from another, so a profit figure is not recomputed when a price changes and each reads back
 * exactly as last set. It implements neither Serializable nor Parcelable.
 */
package com.ixrelor.tradelive.bean;

public class MasterTradeHoldingInfo {

    private double hold_margin;
    private double hold_profit_float;
    private double hold_profit;
    /**
     * An int code; this class gives its values no meaning and accepts any int.
     * MasterTradePendingInfo has a field of the same name and type.
     */
    private int entrust_bs;
    /**
     * contract_code also appears on MasterTradePendingInfo, but nothing here links objects of the
     * two classes.
     */
    private String contract_code;
    private String contract_name;
    private String futu_exch_type;
    /**
     * Prices are doubles, so sums or differences of them can carry binary rounding error; compare
     * with a tolerance or round before display.
     */
    private double average_hold_price;
    private double futu_last_price;
    /**
     * All four amounts are doubles defaulting to 0.0 with no relation among them enforced; the
     * setters take any value, negatives and NaN included.
     */
    private double enable_amount;
    private double today_enable_amount;
    private double real_current_amount;
    private double old_current_amount;

    public double getHold_margin() {
        return hold_margin;
    }

    public void setHold_margin(double hold_margin) {
        this.hold_margin = hold_margin;
    }

    public double getHold_profit_float() {
        return hold_profit_float;
    }

    public void setHold_profit_float(double hold_profit_float) {
        this.hold_profit_float = hold_profit_float;
    }

    public double getHold_profit() {
        return hold_profit;
    }

    public void setHold_profit(double hold_profit) {
        this.hold_profit = hold_profit;
    }

    public int getEntrust_bs() {
        return entrust_bs;
    }

    public void setEntrust_bs(int entrust_bs) {
        this.entrust_bs = entrust_bs;
    }

    public String getContract_code() {
        return contract_code;
    }

    public void setContract_code(String contract_code) {
        this.contract_code = contract_code;
    }

    public String getContract_name() {
        return contract_name;
    }

    public void setContract_name(String contract_name) {
        this.contract_name = contract_name;
    }

    public String getFutu_exch_type() {
        return futu_exch_type;
    }

    public void setFutu_exch_type(String futu_exch_type) {
        this.futu_exch_type = futu_exch_type;
    }

    public double getAverage_hold_price() {
        return average_hold_price;
    }

    public void setAverage_hold_price(double average_hold_price) {
        this.average_hold_price = average_hold_price;
    }

    public double getFutu_last_price() {
        return futu_last_price;
    }

    public void setFutu_last_price(double futu_last_price) {
        this.futu_last_price = futu_last_price;
    }

    public double getEnable_amount() {
        return enable_amount;
    }

    public void setEnable_amount(double enable_amount) {
        this.enable_amount = enable_amount;
    }

    public double getToday_enable_amount() {
        return today_enable_amount;
    }

    public void setToday_enable_amount(double today_enable_amount) {
        this.today_enable_amount = today_enable_amount;
    }

    public double getReal_current_amount() {
        return real_current_amount;
    }

    public void setReal_current_amount(double real_current_amount) {
        this.real_current_amount = real_current_amount;
    }

    public double getOld_current_amount() {
        return old_current_amount;
    }

    public void setOld_current_amount(double old_current_amount) {
        this.old_current_amount = old_current_amount;
    }
}
