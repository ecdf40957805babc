/*
 * Holds one order record as a mutable bean whose private fields are read and written only through
 * matching getter and setter pairs that store or return the value unchanged. No method validates,
 * parses, copies or derives anything, so whatever code fills an instance decides what each field
 * holds and in what format. Every field is a String except futu_entrust_price, which is a double,
 * so quantities such as amounts, margins and fares travel as text and must be parsed by whoever
 * reads them.
 */
package com.ixrelor.trade.bean;

/**
 * No constructor is declared, so only the implicit no-argument one exists; a new instance has
 * every String field null and futu_entrust_price at 0.0 until a setter runs. The class does not
 * override equals or hashCode, so two instances with identical field values are still unequal and
 * hash apart in sets or as map keys.
 */
public class TradeEntrustInfo {
    //委托编号
    private String entrust_no;
    //合同号
    private String entrust_reference;
    private String session_no;
    private String futu_exch_type;
    private String futu_code;
    private String entrust_bs;
    private String futures_direction;
    private String hedge_type;
    /**
     * Held as text, so summing or comparing quantities needs a parse first. A null or non-numeric
     * value is accepted here and only fails when a reader converts it.
     */
    private String entrust_amount;
    /**
     * This is the only primitive field. When unset it reads 0.0, so a caller cannot tell a price
     * that was never set from an explicit zero. The String fields, by contrast, stay null when
     * unset.
     */
    private double futu_entrust_price;
    private String entrust_prop;
    private String entrust_status;
    private String entrust_time;
    private String futures_account;//期权子账号
    private String entrust_type;
    private String fund_account;
    private String entrust_occasion;
    private String confirm_id;
    private String withdraw_amount;
    private String batch_no;
    private String money_type;
    private String report_time;
    private String business_amount;//已成交数量
    private String withdraw_reason_type;//撤单原因
    private String curr_entrust_margin;
    private String curr_entrust_fare;
    private String forcedrop_reason;//强平原因
    private String error_message;
    private String business_balance;
    private String arbit_code;
    /**
     * Although this is a price, it is kept as a String, as is underlying_price, unlike the double
     * futu_entrust_price; comparing them means converting these first.
     */
    private String spring_price;
    private String time_condition;
    private String valid_date;
    private String volume_condition;
    private String fex_min_volume;
    private String report_id;
    private String underlying_price;
    /**
     * A field with the same name, also a String, appears in TradeFareInfo. Nothing here links the
     * two, so any matching between an order and a fare record is done by outside code comparing
     * these values.
     */
    private String position_str;

    /**
     * Accessor names keep the field's underscore spelling, getEntrust_no rather than getEntrustNo.
     * Renaming a field should rename both of its accessors with it so the pair stays consistent.
     */
    public String getEntrust_no() {
        return entrust_no;
    }

    /**
     * Setters accept null and any text and overwrite the previous value; the object keeps no
     * history of earlier states.
     */
    public void setEntrust_no(String entrust_no) {
        this.entrust_no = entrust_no;
    }

    public String getEntrust_reference() {
        return entrust_reference;
    }

    public void setEntrust_reference(String entrust_reference) {
        this.entrust_reference = entrust_reference;
    }

    public String getSession_no() {
        return session_no;
    }

    public void setSession_no(String session_no) {
        this.session_no = session_no;
    }

    public String getFutu_exch_type() {
        return futu_exch_type;
    }

    public void setFutu_exch_type(String futu_exch_type) {
        this.futu_exch_type = futu_exch_type;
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

    public String getFutures_direction() {
        return futures_direction;
    }

    public void setFutures_direction(String futures_direction) {
        this.futures_direction = futures_direction;
    }

    public String getHedge_type() {
        return hedge_type;
    }

    public void setHedge_type(String hedge_type) {
        this.hedge_type = hedge_type;
    }

    public String getEntrust_amount() {
        return entrust_amount;
    }

    public void setEntrust_amount(String entrust_amount) {
        this.entrust_amount = entrust_amount;
    }

    public double getFutu_entrust_price() {
        return futu_entrust_price;
    }

    /**
     * Any double is stored as given, including negatives, NaN or infinity; no rounding or range
     * check happens here.
     */
    public void setFutu_entrust_price(double futu_entrust_price) {
        this.futu_entrust_price = futu_entrust_price;
    }

    public String getEntrust_prop() {
        return entrust_prop;
    }

    public void setEntrust_prop(String entrust_prop) {
        this.entrust_prop = entrust_prop;
    }

    public String getEntrust_status() {
        return entrust_status;
    }

    /**
     * The status text is replaced wholesale, and the bean has no rule about which status may
     * follow which, so any transition check belongs to the caller.
     */
    public void setEntrust_status(String entrust_status) {
        this.entrust_status = entrust_status;
    }

    public String getEntrust_time() {
        return entrust_time;
    }

    public void setEntrust_time(String entrust_time) {
        this.entrust_time = entrust_time;
    }

    public String getFutures_account() {
        return futures_account;
    }

    public void setFutures_account(String futures_account) {
        this.futures_account = futures_account;
    }

    public String getEntrust_type() {
        return entrust_type;
    }

    public void setEntrust_type(String entrust_type) {
        this.entrust_type = entrust_type;
    }

    public String getFund_account() {
        return fund_account;
    }

    public void setFund_account(String fund_account) {
        this.fund_account = fund_account;
    }

    public String getEntrust_occasion() {
        return entrust_occasion;
    }

    public void setEntrust_occasion(String entrust_occasion) {
        this.entrust_occasion = entrust_occasion;
    }

    public String getConfirm_id() {
        return confirm_id;
    }

    public void setConfirm_id(String confirm_id) {
        this.confirm_id = confirm_id;
    }

    public String getWithdraw_amount() {
        return withdraw_amount;
    }

    public void setWithdraw_amount(String withdraw_amount) {
        this.withdraw_amount = withdraw_amount;
    }

    public String getBatch_no() {
        return batch_no;
    }

    public void setBatch_no(String batch_no) {
        this.batch_no = batch_no;
    }

    public String getMoney_type() {
        return money_type;
    }

    public void setMoney_type(String money_type) {
        this.money_type = money_type;
    }

    public String getReport_time() {
        return report_time;
    }

    public void setReport_time(String report_time) {
        this.report_time = report_time;
    }

    public String getBusiness_amount() {
        return business_amount;
    }

    /**
     * Nothing ties this value to entrust_amount or withdraw_amount. The bean will hold a filled
     * quantity larger than the ordered one if given one, so consistency checks live outside it.
     */
    public void setBusiness_amount(String business_amount) {
        this.business_amount = business_amount;
    }

    public String getWithdraw_reason_type() {
        return withdraw_reason_type;
    }

    public void setWithdraw_reason_type(String withdraw_reason_type) {
        this.withdraw_reason_type = withdraw_reason_type;
    }

    public String getCurr_entrust_margin() {
        return curr_entrust_margin;
    }

    public void setCurr_entrust_margin(String curr_entrust_margin) {
        this.curr_entrust_margin = curr_entrust_margin;
    }

    public String getCurr_entrust_fare() {
        return curr_entrust_fare;
    }

    public void setCurr_entrust_fare(String curr_entrust_fare) {
        this.curr_entrust_fare = curr_entrust_fare;
    }

    public String getForcedrop_reason() {
        return forcedrop_reason;
    }

    public void setForcedrop_reason(String forcedrop_reason) {
        this.forcedrop_reason = forcedrop_reason;
    }

    public String getError_message() {
        return error_message;
    }

    /**
     * The error text is stored beside the normal fields rather than thrown, so one record can
     * carry order data and an error at once; readers must check this field themselves.
     */
    public void setError_message(String error_message) {
        this.error_message = error_message;
    }

    public String getBusiness_balance() {
        return business_balance;
    }

    public void setBusiness_balance(String business_balance) {
        this.business_balance = business_balance;
    }

    public String getArbit_code() {
        return arbit_code;
    }

    public void setArbit_code(String arbit_code) {
        this.arbit_code = arbit_code;
    }

    public String getSpring_price() {
        return spring_price;
    }

    public void setSpring_price(String spring_price) {
        this.spring_price = spring_price;
    }

    public String getTime_condition() {
        return time_condition;
    }

    public void setTime_condition(String time_condition) {
        this.time_condition = time_condition;
    }

    public String getValid_date() {
        return valid_date;
    }

    public void setValid_date(String valid_date) {
        this.valid_date = valid_date;
    }

    public String getVolume_condition() {
        return volume_condition;
    }

    public void setVolume_condition(String volume_condition) {
        this.volume_condition = volume_condition;
    }

    public String getFex_min_volume() {
        return fex_min_volume;
    }

    public void setFex_min_volume(String fex_min_volume) {
        this.fex_min_volume = fex_min_volume;
    }

    public String getReport_id() {
        return report_id;
    }

    public void setReport_id(String report_id) {
        this.report_id = report_id;
    }

    public String getUnderlying_price() {
        return underlying_price;
    }

    /**
     * A blank or non-numeric string is accepted unchanged and only fails when some reader parses
     * it.
     */
    public void setUnderlying_price(String underlying_price) {
        this.underlying_price = underlying_price;
    }

    public String getPosition_str() {
        return position_str;
    }

    public void setPosition_str(String position_str) {
        this.position_str = position_str;
    }
}
