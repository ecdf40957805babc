/*
 * Holds one list row with a plain getter and setter per field and no logic between them. It
 * implements neither Serializable nor Parcelable, unlike MasterDetailInfo, so it can't go into a
 * Parcel as it stands. Some figures are Strings (virtual_nums, profit_rate, retreat_rate) while
 * the rest are int or double, so arithmetic on the String ones needs parsing first.
 */
package com.ixrelor.tradelive.bean;

public class MasterListItemInfo {

    private String id;
    private String nick_name;
    private String head_img;
    private String desc;
    private String introduction_uri;
    /**
     * Every double from here down defaults to 0.0 until set; nothing here computes one from
     * another, so each reads back exactly as stored.
     */
    private double initial_capital;
    private double history_profit;
    private double equity;
    private double float_profit;
    private double balance;
    private double margin_free;
    private double margin_level;
    private double margin;
    /**
     * An int code whose values nothing here defines or checks.
     */
    private int p_type;
    /**
     * The setter keeps the caller's array and the getter returns it, so element changes through
     * either reference show up here.
     */
    private String[] tags;
    private String virtual_nums;
    private String profit_rate;
    private String retreat_rate;
    /**
     * Both counts are int, so a caller dividing one by the other directly gets truncation, such as
     * 3 / 4 giving 0, and a zero count throws ArithmeticException; convert to double first.
     */
    private int count_order_num;
    private int win_order_num;
    /**
     * Stored as given; nothing here derives it from win_order_num and count_order_num, so the
     * three can disagree if set separately.
     */
    private double order_win_rate;

    public double getOrder_win_rate() {
        return order_win_rate;
    }

    public void setOrder_win_rate(double order_win_rate) {
        this.order_win_rate = order_win_rate;
    }

    public int getWin_order_num() {
        return win_order_num;
    }

    public void setWin_order_num(int win_order_num) {
        this.win_order_num = win_order_num;
    }


    public int getCount_order_num() {
        return count_order_num;
    }

    public void setCount_order_num(int count_order_num) {
        this.count_order_num = count_order_num;
    }

    public String getVirtual_nums() {
        return virtual_nums;
    }

    public void setVirtual_nums(String virtual_nums) {
        this.virtual_nums = virtual_nums;
    }

    public String getProfit_rate() {
        return profit_rate;
    }

    public void setProfit_rate(String profit_rate) {
        this.profit_rate = profit_rate;
    }

    public String getRetreat_rate() {
        return retreat_rate;
    }

    public void setRetreat_rate(String retreat_rate) {
        this.retreat_rate = retreat_rate;
    }


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public String getHead_img() {
        return head_img;
    }

    public void setHead_img(String head_img) {
        this.head_img = head_img;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getIntroduction_uri() {
        return introduction_uri;
    }

    public void setIntroduction_uri(String introduction_uri) {
        this.introduction_uri = introduction_uri;
    }

    public String[] getTags() {
        return tags;
    }

    public void setTags(String[] tags) {
        this.tags = tags;
    }

    public double getInitial_capital() {
        return initial_capital;
    }

    public void setInitial_capital(double initial_capital) {
        this.initial_capital = initial_capital;
    }

    public double getHistory_profit() {
        return history_profit;
    }

    public void setHistory_profit(double history_profit) {
        this.history_profit = history_profit;
    }


    public double getEquity() {
        return equity;
    }

    public void setEquity(double equity) {
        this.equity = equity;
    }

    public double getFloat_profit() {
        return float_profit;
    }

    public void setFloat_profit(double float_profit) {
        this.float_profit = float_profit;
    }

    public double getBalance() {
        return balance;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }

    public double getMargin_free() {
        return margin_free;
    }

    public void setMargin_free(double margin_free) {
        this.margin_free = margin_free;
    }

    public double getMargin_level() {
        return margin_level;
    }

    public void setMargin_level(double margin_level) {
        this.margin_level = margin_level;
    }

    public double getMargin() {
        return margin;
    }

    public void setMargin(double margin) {
        this.margin = margin;
    }

    public int getP_type() {
        return p_type;
    }

    public void setP_type(int p_type) {
        this.p_type = p_type;
    }
}
