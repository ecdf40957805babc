/*
 * Carries one closed trade as read from the history reply, with plain getters and setters and no
 * logic.
 */
package com.ixrelor.tradelive.bean;

/**
 * 大师的一笔已平仓交易（时间为毫秒）
 */
public class MasterTradeHistoryInfo {

    /**
     * The accessor names keep the reply's snake_case keys. fastjson binds by these property names,
     * so renaming an accessor stops that field from being filled.
     */
    private String contract_code;
    private String contract_name;
    /** 1 买入，2 卖出 */
    private int entrust_bs;
    /**
     * Stored as a double. The history adapter truncates it to whole lots for product type 2.
     */
    private double amount;
    private double open_price;
    private double close_price;
    /**
     * Its sign picks the colour in the history list, and zero counts as a gain.
     */
    private double profit;
    /**
     * The history adapter formats it as yyyy-MM-dd HH:mm.
     */
    private long close_time;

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

    public int getEntrust_bs() {
        return entrust_bs;
    }

    public void setEntrust_bs(int entrust_bs) {
        this.entrust_bs = entrust_bs;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public double getOpen_price() {
        return open_price;
    }

    public void setOpen_price(double open_price) {
        this.open_price = open_price;
    }

    public double getClose_price() {
        return close_price;
    }

    public void setClose_price(double close_price) {
        this.close_price = close_price;
    }

    public double getProfit() {
        return profit;
    }

    public void setProfit(double profit) {
        this.profit = profit;
    }

    public long getClose_time() {
        return close_time;
    }

    public void setClose_time(long close_time) {
        this.close_time = close_time;
    }
}
