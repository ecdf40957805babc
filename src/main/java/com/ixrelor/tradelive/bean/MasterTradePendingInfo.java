/*
 * Holds one pending-order row with a plain getter and setter per field and no logic between them.
 * Codes come in mixed types: futures_direction and entrust_bs are ints while entrust_status is a
 * String, and entrust_time is also an unparsed String.
 */
package com.ixrelor.tradelive.bean;

public class MasterTradePendingInfo {

    private int futures_direction;
    private String fund_account;
    private String contract_code;
    /**
     * business_amount, withdraw_amount and entrust_amount are separate doubles; nothing here
     * checks how they relate, so each is stored as given and defaults to 0.0.
     */
    private double business_amount;
    /**
     * A String, so leading zeros or non-digit characters are kept exactly as given.
     */
    private String entrust_no;
    private int entrust_bs;
    /**
     * A String, so comparisons against it need equals rather than ==; null until set.
     */
    private String entrust_status;
    private String futu_exch_type;
    private double futu_entrust_price;
    private double withdraw_amount;
    private double entrust_amount;
    /**
     * Kept as text; ordering rows by it compares characters, not times, unless the caller parses
     * it first.
     */
    private String entrust_time;

    public String getContract_code() {
        return contract_code;
    }

    public void setContract_code(String contract_code) {
        this.contract_code = contract_code;
    }

    public String getEntrust_no() {
        return entrust_no;
    }

    public void setEntrust_no(String entrust_no) {
        this.entrust_no = entrust_no;
    }



    public int getFutures_direction() {
        return futures_direction;
    }

    public void setFutures_direction(int futures_direction) {
        this.futures_direction = futures_direction;
    }

    public String getFund_account() {
        return fund_account;
    }

    public void setFund_account(String fund_account) {
        this.fund_account = fund_account;
    }


    public double getBusiness_amount() {
        return business_amount;
    }

    public void setBusiness_amount(double business_amount) {
        this.business_amount = business_amount;
    }

    public int getEntrust_bs() {
        return entrust_bs;
    }

    public void setEntrust_bs(int entrust_bs) {
        this.entrust_bs = entrust_bs;
    }

    public String getEntrust_status() {
        return entrust_status;
    }

    public void setEntrust_status(String entrust_status) {
        this.entrust_status = entrust_status;
    }

    public String getFutu_exch_type() {
        return futu_exch_type;
    }

    public void setFutu_exch_type(String futu_exch_type) {
        this.futu_exch_type = futu_exch_type;
    }

    public double getFutu_entrust_price() {
        return futu_entrust_price;
    }

    public void setFutu_entrust_price(double futu_entrust_price) {
        this.futu_entrust_price = futu_entrust_price;
    }

    public double getWithdraw_amount() {
        return withdraw_amount;
    }

    public void setWithdraw_amount(double withdraw_amount) {
        this.withdraw_amount = withdraw_amount;
    }

    public double getEntrust_amount() {
        return entrust_amount;
    }

    public void setEntrust_amount(double entrust_amount) {
        this.entrust_amount = entrust_amount;
    }

    public String getEntrust_time() {
        return entrust_time;
    }

    public void setEntrust_time(String entrust_time) {
        this.entrust_time = entrust_time;
    }
}
