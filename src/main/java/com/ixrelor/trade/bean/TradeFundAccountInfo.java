/*
 * Holds one funds snapshot for an account as a mutable bean: identity and currency strings plus
 * balances, margins, premiums, incomes and fees. Each field has a getter and setter that store or
 * return it unchanged, with no computation between fields, so a value such as equity_balance is
 * whatever the filler supplied, not a sum of the others. Most fields are public and can be read or
 * assigned directly; only futu_impawn_balance and in_impawn_balance are private.
 */
package com.ixrelor.trade.bean;

/**
 * No constructor is declared. A new instance has its String fields null and its double fields 0.0,
 * so on the double fields a missing balance cannot be told from a zero one.
 */
public class TradeFundAccountInfo {
    public String branch_no;
    public String fund_account;
    public String money_type;
    public double begin_futu_impawn_balance;
    public double begin_in_impawn_balance;
    /**
     * This is one of just two private fields. Unlike its neighbours, outside code can reach it
     * only through getFutu_impawn_balance and setFutu_impawn_balance.
     */
    private double futu_impawn_balance;
    private double in_impawn_balance;
    public double begin_equity_balance;
    public double equity_balance;
    /**
     * Held as a String while hold_margin is a double, so comparing opening and current margin
     * needs a parse of this value, which fails on null or non-numeric text.
     */
    public String begin_hold_margin;
    public String current_balance;
    /**
     * enable_balance is numeric but fetch_balance on the next line is text, so code that contrasts
     * the two must convert fetch_balance first.
     */
    public double enable_balance;
    public String fetch_balance;
    public double frozen_balance;
    public double unfrozen_balance;
    public double pre_entrust_balance;
    public double hold_income;
    public double hold_income_float;
    public String interest_balance;
    public double drop_income;
    public double drop_income_float;
    public double business_fare;
    public double hold_margin;
    public String exch_hold_margin;
    /**
     * Both risk rates are text with no numeric range or format enforced, so any threshold test
     * must handle null and parse them first.
     */
    public String client_risk_rate;
    public String exch_risk_rate;
    /**
     * The outgoing and incoming premiums are kept apart; this class computes no net figure from
     * them.
     */
    public double out_premium;
    public double in_premium;
    public String enable_bail_balance;
    public double in_balance;
    public double out_balance;
    public double entrust_balance;
    public double entrust_fare;

    /**
     * Because the fields are public, a direct assignment such as info.branch_no = x skips this
     * setter, and any logic later added to a setter will not run for such writes.
     */
    public String getBranch_no() {
        return branch_no;
    }

    public void setBranch_no(String branch_no) {
        this.branch_no = branch_no;
    }

    public String getFund_account() {
        return fund_account;
    }

    public void setFund_account(String fund_account) {
        this.fund_account = fund_account;
    }

    public String getMoney_type() {
        return money_type;
    }

    public void setMoney_type(String money_type) {
        this.money_type = money_type;
    }

    public double getBegin_futu_impawn_balance() {
        return begin_futu_impawn_balance;
    }

    public void setBegin_futu_impawn_balance(double begin_futu_impawn_balance) {
        this.begin_futu_impawn_balance = begin_futu_impawn_balance;
    }

    public double getBegin_in_impawn_balance() {
        return begin_in_impawn_balance;
    }

    public void setBegin_in_impawn_balance(double begin_in_impawn_balance) {
        this.begin_in_impawn_balance = begin_in_impawn_balance;
    }

    public double getFutu_impawn_balance() {
        return futu_impawn_balance;
    }

    public void setFutu_impawn_balance(double futu_impawn_balance) {
        this.futu_impawn_balance = futu_impawn_balance;
    }

    public double getBegin_equity_balance() {
        return begin_equity_balance;
    }

    public void setBegin_equity_balance(double begin_equity_balance) {
        this.begin_equity_balance = begin_equity_balance;
    }

    public double getEquity_balance() {
        return equity_balance;
    }

    public void setEquity_balance(double equity_balance) {
        this.equity_balance = equity_balance;
    }

    public String getBegin_hold_margin() {
        return begin_hold_margin;
    }

    public void setBegin_hold_margin(String begin_hold_margin) {
        this.begin_hold_margin = begin_hold_margin;
    }

    public String getCurrent_balance() {
        return current_balance;
    }

    public void setCurrent_balance(String current_balance) {
        this.current_balance = current_balance;
    }

    public double getEnable_balance() {
        return enable_balance;
    }

    public void setEnable_balance(double enable_balance) {
        this.enable_balance = enable_balance;
    }

    public String getFetch_balance() {
        return fetch_balance;
    }

    public void setFetch_balance(String fetch_balance) {
        this.fetch_balance = fetch_balance;
    }

    public double getFrozen_balance() {
        return frozen_balance;
    }

    public void setFrozen_balance(double frozen_balance) {
        this.frozen_balance = frozen_balance;
    }

    public double getUnfrozen_balance() {
        return unfrozen_balance;
    }

    public void setUnfrozen_balance(double unfrozen_balance) {
        this.unfrozen_balance = unfrozen_balance;
    }

    public double getPre_entrust_balance() {
        return pre_entrust_balance;
    }

    public void setPre_entrust_balance(double pre_entrust_balance) {
        this.pre_entrust_balance = pre_entrust_balance;
    }

    public double getHold_income() {
        return hold_income;
    }

    public void setHold_income(double hold_income) {
        this.hold_income = hold_income;
    }

    public double getHold_income_float() {
        return hold_income_float;
    }

    public void setHold_income_float(double hold_income_float) {
        this.hold_income_float = hold_income_float;
    }

    public String getInterest_balance() {
        return interest_balance;
    }

    public void setInterest_balance(String interest_balance) {
        this.interest_balance = interest_balance;
    }

    public double getDrop_income() {
        return drop_income;
    }

    public void setDrop_income(double drop_income) {
        this.drop_income = drop_income;
    }

    public double getDrop_income_float() {
        return drop_income_float;
    }

    public void setDrop_income_float(double drop_income_float) {
        this.drop_income_float = drop_income_float;
    }

    public double getBusiness_fare() {
        return business_fare;
    }

    public void setBusiness_fare(double business_fare) {
        this.business_fare = business_fare;
    }

    public double getHold_margin() {
        return hold_margin;
    }

    public void setHold_margin(double hold_margin) {
        this.hold_margin = hold_margin;
    }

    public String getExch_hold_margin() {
        return exch_hold_margin;
    }

    public void setExch_hold_margin(String exch_hold_margin) {
        this.exch_hold_margin = exch_hold_margin;
    }

    public String getClient_risk_rate() {
        return client_risk_rate;
    }

    public void setClient_risk_rate(String client_risk_rate) {
        this.client_risk_rate = client_risk_rate;
    }

    public String getExch_risk_rate() {
        return exch_risk_rate;
    }

    public void setExch_risk_rate(String exch_risk_rate) {
        this.exch_risk_rate = exch_risk_rate;
    }

    public double getOut_premium() {
        return out_premium;
    }

    public void setOut_premium(double out_premium) {
        this.out_premium = out_premium;
    }

    public double getIn_premium() {
        return in_premium;
    }

    public void setIn_premium(double in_premium) {
        this.in_premium = in_premium;
    }

    public String getEnable_bail_balance() {
        return enable_bail_balance;
    }

    public void setEnable_bail_balance(String enable_bail_balance) {
        this.enable_bail_balance = enable_bail_balance;
    }

    public double getIn_balance() {
        return in_balance;
    }

    public void setIn_balance(double in_balance) {
        this.in_balance = in_balance;
    }

    public double getOut_balance() {
        return out_balance;
    }

    public void setOut_balance(double out_balance) {
        this.out_balance = out_balance;
    }

    /**
     * This is the accessor pair for the other private field. It sits out of declaration order,
     * after the in and out balance accessors.
     */
    public double getIn_impawn_balance() {
        return in_impawn_balance;
    }

    public void setIn_impawn_balance(double in_impawn_balance) {
        this.in_impawn_balance = in_impawn_balance;
    }

    public double getEntrust_balance() {
        return entrust_balance;
    }

    public void setEntrust_balance(double entrust_balance) {
        this.entrust_balance = entrust_balance;
    }

    public double getEntrust_fare() {
        return entrust_fare;
    }

    /**
     * Any double is stored unchanged, including negatives or NaN. entrust_fare is not added into
     * entrust_balance or any other total by this class.
     */
    public void setEntrust_fare(double entrust_fare) {
        this.entrust_fare = entrust_fare;
    }
}
