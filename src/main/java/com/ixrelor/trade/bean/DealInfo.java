/*
 * Mutable record of one executed futures deal: account, contract, exchange, direction codes,
 * price, traded volume, fee, floating profit and several ids. Each of the eighteen private fields
 * has a getter and setter that store and return the value unchanged, with no validation and no
 * link between fields. Only futu_business_price and business_fare are double. Amounts, lot size
 * and profit figures stay as Strings, so callers must parse them before doing arithmetic.
 */
package com.ixrelor.trade.bean;

public class DealInfo {

    /**
     * 期货账号
     */
    private String futures_account;

    /**
     * 合约代码
     */
    private String futu_code;

    /**
     * 币种类型
     */

    private String money_type;

    /**
     * 买卖方向
     */
    private String futures_direction;

    /**
     * 委托买卖
     */
    private String entrust_bs;

    /**
     * 委托号
     */
    private String entrust_no;

    /**
     * 期货交易所类型
     */
    private String futu_exch_type;

    /**
     * 合约价格
     */
    private double futu_business_price;

    /**
     * 仓位
     */
    private String position_str;

    /**
     * 每手手数
     */
    private String amount_per_hand;

    /**
     * 成交时间
     */
    private String business_time;

    /**
     * 成交数量（手数）
     */
    private String business_amount;

    /**
     * 手续费
     */

    private double business_fare;

    /**
     * 浮动盈亏
     */
    private String drop_income;

    /**
     * 实时浮动盈亏
     */
    private String drop_income_float;

    /**
     * 成交编号
     */
    private String business_id;
    /**
     * serial_no and init_date are opaque strings here; nothing in this class checks their format.
     */
    private String serial_no;
    private String init_date;


    public String getInit_date() {
        return init_date;
    }

    public void setInit_date(String init_date) {
        this.init_date = init_date;
    }

    public String getSerial_no() {
        return serial_no;
    }

    public void setSerial_no(String serial_no) {
        this.serial_no = serial_no;
    }

    public String getEntrust_no() {
        return entrust_no;
    }

    public void setEntrust_no(String entrust_no) {
        this.entrust_no = entrust_no;
    }

    public String getFutu_exch_type() {
        return futu_exch_type;
    }

    public void setFutu_exch_type(String futu_exch_type) {
        this.futu_exch_type = futu_exch_type;
    }

    public String getFutures_account() {
        return futures_account;
    }

    public void setFutures_account(String futures_account) {
        this.futures_account = futures_account;
    }

    public String getFutu_code() {
        return futu_code;
    }

    public void setFutu_code(String futu_code) {
        this.futu_code = futu_code;
    }


    public String getMoney_type() {
        return money_type;
    }

    public void setMoney_type(String money_type) {
        this.money_type = money_type;
    }

    public String getFutures_direction() {
        return futures_direction;
    }

    /**
     * futures_direction and entrust_bs hold raw direction codes; this class neither maps nor
     * checks them.
     */
    public void setFutures_direction(String futures_direction) {
        this.futures_direction = futures_direction;
    }

    public String getEntrust_bs() {
        return entrust_bs;
    }

    public void setEntrust_bs(String entrust_bs) {
        this.entrust_bs = entrust_bs;
    }

    /**
     * Returns a primitive double, so a price that was never set reads as 0.0, the same as a real
     * zero, while unset String fields read as null.
     */
    public double getFutu_business_price() {
        return futu_business_price;
    }

    public void setFutu_business_price(double futu_business_price) {
        this.futu_business_price = futu_business_price;
    }


    public String getAmount_per_hand() {
        return amount_per_hand;
    }

    public void setAmount_per_hand(String amount_per_hand) {
        this.amount_per_hand = amount_per_hand;
    }

    public String getBusiness_time() {
        return business_time;
    }

    public void setBusiness_time(String business_time) {
        this.business_time = business_time;
    }

    /**
     * business_amount is the traded volume in lots per the field doc. It is kept as text, so it
     * cannot be summed without parsing.
     */
    public String getBusiness_amount() {
        return business_amount;
    }

    public void setBusiness_amount(String business_amount) {
        this.business_amount = business_amount;
    }

    /**
     * As with the price, a fare that was never set reads as 0.0.
     */
    public double getBusiness_fare() {
        return business_fare;
    }

    public void setBusiness_fare(double business_fare) {
        this.business_fare = business_fare;
    }

    public String getDrop_income() {
        return drop_income;
    }

    public void setDrop_income(String drop_income) {
        this.drop_income = drop_income;
    }

    /**
     * drop_income and drop_income_float are stored independently; setting one never updates the
     * other.
     */
    public String getDrop_income_float() {
        return drop_income_float;
    }

    public void setDrop_income_float(String drop_income_float) {
        this.drop_income_float = drop_income_float;
    }

    public String getBusiness_id() {
        return business_id;
    }

    public void setBusiness_id(String business_id) {
        this.business_id = business_id;
    }

    public String getPosition_str() {
        return position_str;
    }

    public void setPosition_str(String position_str) {
        this.position_str = position_str;
    }
}
