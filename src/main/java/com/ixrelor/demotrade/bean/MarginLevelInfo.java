/*
 * Data bean for one demo account's funds, filled through setters. No figure is computed here, so
 * equity and marginFree are whatever the source supplied. With balance 10000, profit -250 and
 * positionMargin 1200, the documented relations give equity 9750 and marginFree 8800.
 */
package com.ixrelor.demotrade.bean;

/**
 * 一个模拟账户的资金：余额含入金减出金与已平仓盈亏，profit 为持仓浮动盈亏，
 * equity = balance + profit，marginFree = balance - positionMargin。
 */
public class MarginLevelInfo {

    private long login;
    /**
     * Account id. The same field name appears on the holding and profit beans, and
     * DemoTradeSettings stores one as the remembered selection.
     */
    private long marginId;
    /** "CFD" 或 "Futures" */
    private String tradeProperty;
    private String accountType;
    private String desc;
    private double balance;
    private double equity;
    private double profit;
    private double marginFree;
    private double positionMargin;
    /**
     * Deposits. Together with totalOut they are already included in balance, so adding them again
     * would count them twice.
     */
    private double totalIn;
    private double totalOut;
    /** 期货账户当日盈亏 */
    public double todayProfit;

    public boolean isCFD() {
        // Matches "CFD" exactly and case-sensitively, so any other value, null included, gives
        // false.
        return "CFD".equals(tradeProperty);
    }

    public long getLogin() {
        return login;
    }

    public void setLogin(long login) {
        this.login = login;
    }

    public long getMarginId() {
        return marginId;
    }

    public void setMarginId(long marginId) {
        this.marginId = marginId;
    }

    public String getTradeProperty() {
        return tradeProperty;
    }

    public void setTradeProperty(String tradeProperty) {
        this.tradeProperty = tradeProperty;
    }

    public String getAccountType() {
        return accountType;
    }

    public void setAccountType(String accountType) {
        this.accountType = accountType;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public double getBalance() {
        return balance;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }

    public double getEquity() {
        return equity;
    }

    public void setEquity(double equity) {
        this.equity = equity;
    }

    public double getProfit() {
        return profit;
    }

    public void setProfit(double profit) {
        this.profit = profit;
    }

    public double getMarginFree() {
        return marginFree;
    }

    public void setMarginFree(double marginFree) {
        this.marginFree = marginFree;
    }

    public double getPositionMargin() {
        return positionMargin;
    }

    public void setPositionMargin(double positionMargin) {
        this.positionMargin = positionMargin;
    }

    public double getTotalIn() {
        return totalIn;
    }

    public void setTotalIn(double totalIn) {
        this.totalIn = totalIn;
    }

    public double getTotalOut() {
        return totalOut;
    }

    public void setTotalOut(double totalOut) {
        this.totalOut = totalOut;
    }
}
