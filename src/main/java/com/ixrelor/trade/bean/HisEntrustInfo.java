/*
 * Holds one record of order fields as flat mutable values, each behind a getter and setter that
 * only returns or assigns its field. All values are Strings except futu_entrust_price and
 * exercise_price, which are doubles, so quantities, balances, codes and times stay as text and any
 * arithmetic is left to callers. No method calls another and no call order is needed: a new
 * instance has every String null and both doubles 0.0, and repeated setter calls keep the last
 * value. HisTradeInfo repeats many of these field names, with some types differing.
 */
package com.ixrelor.trade.bean;

/**
 * No constructor is declared, so only the implicit no-argument one exists and a filled instance is
 * built through setter calls. The class also overrides neither equals nor hashCode, so two
 * instances with identical field values compare unequal and both stay in a HashSet.
 */
public class HisEntrustInfo {

    /**
     * Field and accessor names keep their lowercase underscore form. For getConfirm_no and
     * setConfirm_no, the JavaBeans rule lowers only the first letter after get or set, which gives
     * the property name confirm_no and so matches the field; renaming either accessor changes that
     * derived name.
     */
    private String confirm_no;
    private String forcedrop_reason;
    /**
     * Balances like this one are kept as unparsed text, so "1000.00" and "1000" are stored as
     * different values, and a numeric comparison must parse both first.
     */
    private String hold_balance;
    private String second_code;
    private String position_str;
    private String batch_no;
    private String contract_code;
    private String confirm_id;
    private String money_type;
    private String contract_name;
    private String error_message;
    private String futu_entrust_type;
    private String fopt_type;
    private String exchange_name;
    private String volume_condition;
    /**
     * Nothing ties the amount fields together. With entrust_amount "10", business_amount "6" and
     * cancel_amount "4", the object holds three unrelated Strings, and an inconsistent set such as
     * "6" and "9" is stored just as readily.
     */
    private String business_amount;
    /**
     * Kept apart from futu_entrust_type with its own setter, so updating one leaves the other
     * unchanged. The same holds for entrust_status with status_name and for forceclose_reason with
     * forceclose_reason_name.
     */
    private String futu_entrust_type_name;
    private String client_name;
    /**
     * Times and dates are plain Strings with no enforced format. Sorting them as text matches time
     * order only when every value uses one fixed-width layout; for example, "9:30" sorts after
     * "10:15" because '9' is greater than '1'.
     */
    private String report_time;
    private String entrust_status;
    private String init_date;
    private String cancel_amount;
    private String entrust_bs;
    private String withdraw_amount;
    private String arbit_code;
    private String fex_min_volume;
    private String futu_entrust_prop;
    private String frozen_fare;
    private String arbitrage_code;
    private String weave_type;
    private String forceclose_reason;
    private String futures_account;
    private String futu_code;
    private String spring_price;
    private String valid_date;
    private String business_balance;
    private String fund_account;
    private String entrust_prop;
    private String entrust_amount;
    private String underlying_code;
    private String hedge_type;
    private String futu_exch_type;
    private String forceclose_reason_name;
    private String futu_product_type;
    private String entrust_time;
    private String amount_per_hand;
    private String curr_entrust_fare;
    /**
     * A primitive double rather than a String, so an unset price reads as 0.0 and cannot be told
     * apart from a price of zero. A decimal such as 0.1 is held only as its nearest binary value.
     */
    private double futu_entrust_price;
    /**
     * Also a double here, whereas HisTradeInfo stores exercise_price as a String. Moving the value
     * between the two classes therefore needs a conversion such as String.valueOf, which turns
     * 3500.0 into "3500.0".
     */
    private double exercise_price;
    private String curr_entrust_margin;
    private String futures_direction;
    private String status_name;
    /**
     * No field is volatile and no accessor synchronizes. An instance shared between threads
     * therefore needs outside coordination before one thread's setter calls are reliably seen by
     * another thread's getters.
     */
    private String entrust_no;

    /**
     * Returns the stored reference itself. Because String is immutable, a caller cannot change the
     * field through it, only through the setter.
     */
    public String getEntrust_prop() {
        return entrust_prop;
    }

    /**
     * Setters assign without any check, so null, an empty String or any text is kept as given and
     * replaces the earlier value.
     */
    public void setEntrust_prop(String entrust_prop) {
        this.entrust_prop = entrust_prop;
    }

    public String getAmount_per_hand() {
        return amount_per_hand;
    }

    public void setAmount_per_hand(String amount_per_hand) {
        this.amount_per_hand = amount_per_hand;
    }

    public String getEntrust_no() {
        return entrust_no;
    }

    public void setEntrust_no(String entrust_no) {
        this.entrust_no = entrust_no;
    }


    public String getSecond_code() {
        return second_code;
    }

    public void setSecond_code(String second_code) {
        this.second_code = second_code;
    }

    public String getContract_code() {
        return contract_code;
    }

    public void setContract_code(String contract_code) {
        this.contract_code = contract_code;
    }

    public String getConfirm_no() {
        return confirm_no;
    }

    public void setConfirm_no(String confirm_no) {
        this.confirm_no = confirm_no;
    }

    public String getSpring_price() {
        return spring_price;
    }

    public void setSpring_price(String spring_price) {
        this.spring_price = spring_price;
    }

    public String getPosition_str() {
        return position_str;
    }

    public void setPosition_str(String position_str) {
        this.position_str = position_str;
    }

    public String getError_message() {
        return error_message;
    }

    public void setError_message(String error_message) {
        this.error_message = error_message;
    }

    public String getHedge_type() {
        return hedge_type;
    }

    public void setHedge_type(String hedge_type) {
        this.hedge_type = hedge_type;
    }


    public String getFopt_type() {
        return fopt_type;
    }

    public void setFopt_type(String fopt_type) {
        this.fopt_type = fopt_type;
    }

    public String getFrozen_fare() {
        return frozen_fare;
    }

    public void setFrozen_fare(String frozen_fare) {
        this.frozen_fare = frozen_fare;
    }

    public String getMoney_type() {
        return money_type;
    }

    public void setMoney_type(String money_type) {
        this.money_type = money_type;
    }


    public String getFutu_code() {
        return futu_code;
    }

    public void setFutu_code(String futu_code) {
        this.futu_code = futu_code;
    }

    /**
     * Reads time_condition, whose field is declared further down. Java resolves a field by its
     * class, not by its position in the source, so declaration order has no effect here.
     */
    public String getTime_condition() {
        return time_condition;
    }

    public void setTime_condition(String time_condition) {
        this.time_condition = time_condition;
    }

    /**
     * Declared among the methods rather than with the other fields, but it behaves the same and
     * stays null until setTime_condition is called.
     */
    private String time_condition;

    public String getVolume_condition() {
        return volume_condition;
    }

    public void setVolume_condition(String volume_condition) {
        this.volume_condition = volume_condition;
    }

    public String getFutures_account() {
        return futures_account;
    }

    public void setFutures_account(String futures_account) {
        this.futures_account = futures_account;
    }

    public String getReport_time() {
        return report_time;
    }

    public void setReport_time(String report_time) {
        this.report_time = report_time;
    }

    public String getFutu_entrust_prop() {
        return futu_entrust_prop;
    }

    public void setFutu_entrust_prop(String futu_entrust_prop) {
        this.futu_entrust_prop = futu_entrust_prop;
    }

    public String getForceclose_reason() {
        return forceclose_reason;
    }

    public void setForceclose_reason(String forceclose_reason) {
        this.forceclose_reason = forceclose_reason;
    }

    public String getFutures_direction() {
        return futures_direction;
    }

    public void setFutures_direction(String futures_direction) {
        this.futures_direction = futures_direction;
    }


    public String getHold_balance() {
        return hold_balance;
    }

    public void setHold_balance(String hold_balance) {
        this.hold_balance = hold_balance;
    }

    public String getCurr_entrust_margin() {
        return curr_entrust_margin;
    }

    public void setCurr_entrust_margin(String curr_entrust_margin) {
        this.curr_entrust_margin = curr_entrust_margin;
    }

    public String getWeave_type() {
        return weave_type;
    }

    public void setWeave_type(String weave_type) {
        this.weave_type = weave_type;
    }



    public String getFund_account() {
        return fund_account;
    }

    public void setFund_account(String fund_account) {
        this.fund_account = fund_account;
    }

    public String getCurr_entrust_fare() {
        return curr_entrust_fare;
    }

    public void setCurr_entrust_fare(String curr_entrust_fare) {
        this.curr_entrust_fare = curr_entrust_fare;
    }



    public String getArbitrage_code() {
        return arbitrage_code;
    }

    public void setArbitrage_code(String arbitrage_code) {
        this.arbitrage_code = arbitrage_code;
    }



    public String getConfirm_id() {
        return confirm_id;
    }

    public void setConfirm_id(String confirm_id) {
        this.confirm_id = confirm_id;
    }

    public String getForceclose_reason_name() {
        return forceclose_reason_name;
    }

    public void setForceclose_reason_name(String forceclose_reason_name) {
        this.forceclose_reason_name = forceclose_reason_name;
    }

    public String getValid_date() {
        return valid_date;
    }

    public void setValid_date(String valid_date) {
        this.valid_date = valid_date;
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

    public String getEntrust_status() {
        return entrust_status;
    }

    public void setEntrust_status(String entrust_status) {
        this.entrust_status = entrust_status;
    }

    public String getArbit_code() {
        return arbit_code;
    }

    public void setArbit_code(String arbit_code) {
        this.arbit_code = arbit_code;
    }

    public String getClient_name() {
        return client_name;
    }

    public void setClient_name(String client_name) {
        this.client_name = client_name;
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

    /**
     * Returns the primitive directly, so unlike the String getters it never yields null. A caller
     * cannot tell from this value alone whether a price was ever set.
     */
    public double getFutu_entrust_price() {
        return futu_entrust_price;
    }

    /**
     * Stores the argument with no range check, so a negative value, NaN or an infinity is kept as
     * passed.
     */
    public void setFutu_entrust_price(double futu_entrust_price) {
        this.futu_entrust_price = futu_entrust_price;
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

    public String getFutu_product_type() {
        return futu_product_type;
    }

    public void setFutu_product_type(String futu_product_type) {
        this.futu_product_type = futu_product_type;
    }

    public String getStatus_name() {
        return status_name;
    }

    public void setStatus_name(String status_name) {
        this.status_name = status_name;
    }

    public String getEntrust_time() {
        return entrust_time;
    }

    public void setEntrust_time(String entrust_time) {
        this.entrust_time = entrust_time;
    }

    /**
     * Follows the same rules as the price getter: it returns 0.0 until set and never returns null.
     */
    public double getExercise_price() {
        return exercise_price;
    }

    public void setExercise_price(double exercise_price) {
        this.exercise_price = exercise_price;
    }

    public String getContract_name() {
        return contract_name;
    }

    public void setContract_name(String contract_name) {
        this.contract_name = contract_name;
    }

    public String getFex_min_volume() {
        return fex_min_volume;
    }

    public void setFex_min_volume(String fex_min_volume) {
        this.fex_min_volume = fex_min_volume;
    }

    public String getEntrust_amount() {
        return entrust_amount;
    }

    public void setEntrust_amount(String entrust_amount) {
        this.entrust_amount = entrust_amount;
    }

    public String getFutu_entrust_type() {
        return futu_entrust_type;
    }

    public void setFutu_entrust_type(String futu_entrust_type) {
        this.futu_entrust_type = futu_entrust_type;
    }

    public String getExchange_name() {
        return exchange_name;
    }

    public void setExchange_name(String exchange_name) {
        this.exchange_name = exchange_name;
    }

    public String getCancel_amount() {
        return cancel_amount;
    }

    public void setCancel_amount(String cancel_amount) {
        this.cancel_amount = cancel_amount;
    }

    public String getUnderlying_code() {
        return underlying_code;
    }

    public void setUnderlying_code(String underlying_code) {
        this.underlying_code = underlying_code;
    }

    public String getBusiness_balance() {
        return business_balance;
    }

    public void setBusiness_balance(String business_balance) {
        this.business_balance = business_balance;
    }

    public String getFutu_entrust_type_name() {
        return futu_entrust_type_name;
    }

    public void setFutu_entrust_type_name(String futu_entrust_type_name) {
        this.futu_entrust_type_name = futu_entrust_type_name;
    }

    public String getEntrust_type() {
        return entrust_type;
    }

    public void setEntrust_type(String entrust_type) {
        this.entrust_type = entrust_type;
    }

    /**
     * forcedrop_reason and forceclose_reason are separate fields with separate accessors, and
     * setting one does not touch the other.
     */
    public String getForcedrop_reason() {
        return forcedrop_reason;
    }

    public void setForcedrop_reason(String forcedrop_reason) {
        this.forcedrop_reason = forcedrop_reason;
    }

    /**
     * Like time_condition, this field is declared after the methods that use it and starts as
     * null.
     */
    private String entrust_type;

}
