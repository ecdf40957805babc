/*
 * Holds one record of trade fields as mutable values behind plain getter and setter pairs, each of
 * which only returns or assigns its field. All values are Strings except futu_business_price and
 * business_fare, which are doubles and read 0.0 until set; every String starts null. No accessor
 * calls another, and none needs a particular call order. Several names repeat those in
 * HisEntrustInfo, but exercise_price is a String here and a double there.
 */
package com.ixrelor.trade.bean;

/**
 * Relies on the implicit no-argument constructor and inherits equals and hashCode from Object.
 * Equality is therefore by identity, and two records with the same serial_no are still distinct
 * keys in a map.
 */
public class HisTradeInfo {

    private String futu_code;
    private String arbit_code;
    private String business_id;
    private String serial_no;
    private String futures_direction;
    private String underlying_code;
    private String frozen_fare;
    private String business_amount;
    /**
     * Shares its name and String type with the entrust_no in HisEntrustInfo, so the text can be
     * copied across unchanged. Neither class looks the other up.
     */
    private String entrust_no;
    private String futures_account;
    private String business_time;
    private String contract_code;
    private String exchange_name;
    private String amount_per_hand;
    private String init_date;
    private String futu_product_type;
    private String money_type;
    /**
     * Set separately from futures_direction, just as entrust_bs_name is set separately from
     * entrust_bs. No code here derives one from the other, so each pair must be filled in together
     * to stay consistent.
     */
    private String futures_direction_name;
    private String open_drop_price;
    private String futu_exch_type;
    /**
     * drop_profit and drop_profit_float, like drop_income and drop_income_float, are independent
     * Strings. None is computed from another or from the prices.
     */
    private String drop_profit;
    private String entrust_bs;
    private String contract_name;
    private String exercise_price;
    private String futu_business_no;
    private double futu_business_price;
    private String drop_income;
    private String fopt_type;
    private String business_flag;
    private String drop_profit_float;
    private String drop_income_float;
    /**
     * A double while frozen_fare is a String, so adding the two needs a parse first; for instance,
     * Double.parseDouble("1.5") plus 2.0 gives 3.5.
     */
    private double business_fare;
    private String position_str;
    private String entrust_bs_name;


    public String getAmount_per_hand() {
        return amount_per_hand;
    }

    public void setAmount_per_hand(String amount_per_hand) {
        this.amount_per_hand = amount_per_hand;
    }

    /**
     * Returns the primitive and never null, so an unset fare and a fare of zero both read 0.0.
     */
    public double getBusiness_fare() {
        return business_fare;
    }

    public void setBusiness_fare(double business_fare) {
        this.business_fare = business_fare;
    }

    public String getFutu_business_no() {
        return futu_business_no;
    }

    public void setFutu_business_no(String futu_business_no) {
        this.futu_business_no = futu_business_no;
    }

    public String getBusiness_flag() {
        return business_flag;
    }

    public void setBusiness_flag(String business_flag) {
        this.business_flag = business_flag;
    }

    public String getDrop_profit_float() {
        return drop_profit_float;
    }

    /**
     * Assigns without trimming or checking, so text with surrounding spaces or an empty String is
     * kept exactly.
     */
    public void setDrop_profit_float(String drop_profit_float) {

        this.drop_profit_float = drop_profit_float;
    }

    public String getEntrust_no() {
        return entrust_no;
    }

    public void setEntrust_no(String entrust_no) {
        this.entrust_no = entrust_no;
    }


    public String getContract_code() {
        return contract_code;
    }

    public void setContract_code(String contract_code) {
        this.contract_code = contract_code;
    }

    public String getBusiness_amount() {
        return business_amount;
    }

    public void setBusiness_amount(String business_amount) {
        this.business_amount = business_amount;
    }

    public String getFutu_exch_type() {
        return futu_exch_type;
    }

    public void setFutu_exch_type(String futu_exch_type) {
        this.futu_exch_type = futu_exch_type;
    }

    public String getDrop_profit() {
        return drop_profit;
    }

    public void setDrop_profit(String drop_profit) {
        this.drop_profit = drop_profit;
    }

    public String getPosition_str() {
        return position_str;
    }

    public void setPosition_str(String position_str) {
        this.position_str = position_str;
    }

    public String getArbit_code() {
        return arbit_code;
    }

    public void setArbit_code(String arbit_code) {
        this.arbit_code = arbit_code;
    }

    public String getOpen_drop_price() {
        return open_drop_price;
    }

    public void setOpen_drop_price(String open_drop_price) {
        this.open_drop_price = open_drop_price;
    }

    public String getFutures_direction_name() {
        return futures_direction_name;
    }

    public void setFutures_direction_name(String futures_direction_name) {
        this.futures_direction_name = futures_direction_name;
    }

    public String getEntrust_bs() {
        return entrust_bs;
    }

    public void setEntrust_bs(String entrust_bs) {
        this.entrust_bs = entrust_bs;
    }

    public String getInit_date() {
        return init_date;
    }

    public void setInit_date(String init_date) {
        this.init_date = init_date;
    }

    public String getBusiness_name() {
        return business_name;
    }

    public void setBusiness_name(String business_name) {
        this.business_name = business_name;
    }

    /**
     * Declared between methods rather than with the other fields. Declaration order does not
     * affect access, and the field starts null.
     */
    private String business_name;

    public String getBusiness_time() {
        return business_time;
    }

    public void setBusiness_time(String business_time) {
        this.business_time = business_time;
    }

    public String getFutu_product_type() {
        return futu_product_type;
    }

    public void setFutu_product_type(String futu_product_type) {
        this.futu_product_type = futu_product_type;
    }

    public String getDrop_income_float() {
        return drop_income_float;
    }

    public void setDrop_income_float(String drop_income_float) {
        this.drop_income_float = drop_income_float;
    }

    public String getFopt_type() {
        return fopt_type;
    }

    public void setFopt_type(String fopt_type) {
        this.fopt_type = fopt_type;
    }

    /**
     * Returns text, so copying from the double exercise_price in HisEntrustInfo means converting:
     * String.valueOf(3500.0) gives "3500.0". Going the other way needs Double.parseDouble, which
     * throws on null or on non-numeric text.
     */
    public String getExercise_price() {
        return exercise_price;
    }

    public void setExercise_price(String exercise_price) {
        this.exercise_price = exercise_price;
    }

    public String getFrozen_fare() {
        return frozen_fare;
    }

    public void setFrozen_fare(String frozen_fare) {
        this.frozen_fare = frozen_fare;
    }

    public String getContract_name() {
        return contract_name;
    }

    public void setContract_name(String contract_name) {
        this.contract_name = contract_name;
    }

    public String getMoney_type() {
        return money_type;
    }

    public void setMoney_type(String money_type) {
        this.money_type = money_type;
    }

    public String getDrop_income() {
        return drop_income;
    }

    public void setDrop_income(String drop_income) {
        this.drop_income = drop_income;
    }

    public String getFutu_code() {
        return futu_code;
    }

    public void setFutu_code(String futu_code) {
        this.futu_code = futu_code;
    }

    public String getExchange_name() {
        return exchange_name;
    }

    public void setExchange_name(String exchange_name) {
        this.exchange_name = exchange_name;
    }

    public String getEntrust_bs_name() {
        return entrust_bs_name;
    }

    public void setEntrust_bs_name(String entrust_bs_name) {
        this.entrust_bs_name = entrust_bs_name;
    }

    public String getFutures_account() {
        return futures_account;
    }

    public void setFutures_account(String futures_account) {
        this.futures_account = futures_account;
    }

    public String getUnderlying_code() {
        return underlying_code;
    }

    public void setUnderlying_code(String underlying_code) {
        this.underlying_code = underlying_code;
    }

    public double getFutu_business_price() {
        return futu_business_price;
    }

    /**
     * Stores the price with no range check, so negative, NaN or infinite values are kept as
     * passed.
     */
    public void setFutu_business_price(double futu_business_price) {
        this.futu_business_price = futu_business_price;
    }

    public String getSerial_no() {
        return serial_no;
    }

    /**
     * Accepts null or a value already used by another instance, because no uniqueness is checked.
     */
    public void setSerial_no(String serial_no) {
        this.serial_no = serial_no;
    }

    public String getBusiness_id() {
        return business_id;
    }

    public void setBusiness_id(String business_id) {
        this.business_id = business_id;
    }

    public String getFutures_direction() {
        return futures_direction;
    }

    public void setFutures_direction(String futures_direction) {
        this.futures_direction = futures_direction;
    }



}
