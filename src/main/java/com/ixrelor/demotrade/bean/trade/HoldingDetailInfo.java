/*
 * Serializable bean for one CFD position, open or closed, with plain accessors and no logic. Open
 * positions use curPrice for the live figure, while closed ones in the history carry closePrice
 * and closeDate. CFDHistoryAdapter reads showSymbol, entrustBs, currentAmount, both prices, profit
 * and closeDate.
 */
package com.ixrelor.demotrade.bean.trade;

import java.io.Serializable;

/**
 * 差价合约的一笔持仓（已平仓的在历史里带平仓价与平仓时间）；盈亏按平仓价算：买单看卖价，卖单看买价。
 */
public class HoldingDetailInfo implements Serializable {

    /** 持仓单号 */
    private long order;
    /** 开仓委托号 */
    private long entrustNo;
    /**
     * Account the position belongs to.
     */
    private long marginId;
    /**
     * Trading symbol. The history rows display showSymbol instead.
     */
    private String symbol;
    private String showSymbol;
    /** 0 买涨，1 买跌 */
    private int entrustBs;
    /** 手数 */
    private double currentAmount;
    /**
     * Price at which the position was opened, shown before the arrow in the history row.
     */
    private double openPrice;
    /**
     * Live price for an open position. The history row does not read it.
     */
    private double curPrice;
    /**
     * Closing price, meaningful only once the position is closed.
     */
    private double closePrice;
    /** 止损价，0 为未设 */
    private double sl;
    /** 止盈价，0 为未设 */
    private double tp;
    /**
     * Profit of the position. In the history list, zero or more takes the up colour.
     */
    private double profit;
    /** 盈亏折算所用的品种，空为不折算 */
    private String profitCurrency;
    private double contractSize;
    /** 隔夜利息 */
    private double holdFare;
    /** 占用保证金 */
    private double storage;
    /**
     * Open time. closeDate is set once the position closes and is formatted with year, month, day,
     * hour and minute in the history row.
     */
    private long openDate;
    private long closeDate;

    public long getOrder() {
        return order;
    }

    public void setOrder(long order) {
        this.order = order;
    }

    public long getEntrustNo() {
        return entrustNo;
    }

    public void setEntrustNo(long entrustNo) {
        this.entrustNo = entrustNo;
    }

    public long getMarginId() {
        return marginId;
    }

    public void setMarginId(long marginId) {
        this.marginId = marginId;
    }

    public String getSymbol() {
        return symbol;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    public String getShowSymbol() {
        return showSymbol;
    }

    public void setShowSymbol(String showSymbol) {
        this.showSymbol = showSymbol;
    }

    public int getEntrustBs() {
        return entrustBs;
    }

    public void setEntrustBs(int entrustBs) {
        this.entrustBs = entrustBs;
    }

    public double getCurrentAmount() {
        return currentAmount;
    }

    public void setCurrentAmount(double currentAmount) {
        this.currentAmount = currentAmount;
    }

    public double getOpenPrice() {
        return openPrice;
    }

    public void setOpenPrice(double openPrice) {
        this.openPrice = openPrice;
    }

    public double getCurPrice() {
        return curPrice;
    }

    public void setCurPrice(double curPrice) {
        this.curPrice = curPrice;
    }

    public double getClosePrice() {
        return closePrice;
    }

    public void setClosePrice(double closePrice) {
        this.closePrice = closePrice;
    }

    public double getSl() {
        return sl;
    }

    public void setSl(double sl) {
        this.sl = sl;
    }

    public double getTp() {
        return tp;
    }

    public void setTp(double tp) {
        this.tp = tp;
    }

    public double getProfit() {
        return profit;
    }

    public void setProfit(double profit) {
        this.profit = profit;
    }

    public String getProfitCurrency() {
        return profitCurrency;
    }

    public void setProfitCurrency(String profitCurrency) {
        this.profitCurrency = profitCurrency;
    }

    public double getContractSize() {
        return contractSize;
    }

    public void setContractSize(double contractSize) {
        this.contractSize = contractSize;
    }

    public double getHoldFare() {
        return holdFare;
    }

    public void setHoldFare(double holdFare) {
        this.holdFare = holdFare;
    }

    public double getStorage() {
        return storage;
    }

    public void setStorage(double storage) {
        this.storage = storage;
    }

    public long getOpenDate() {
        return openDate;
    }

    public void setOpenDate(long openDate) {
        this.openDate = openDate;
    }

    public long getCloseDate() {
        return closeDate;
    }

    public void setCloseDate(long closeDate) {
        this.closeDate = closeDate;
    }
}
