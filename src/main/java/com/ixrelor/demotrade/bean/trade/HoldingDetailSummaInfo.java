/*
 * Serializable bean for a futures position summed per symbol and side, with plain accessors and no
 * logic. Price and day profit come in two pairs: curPrice and todayProfit as received, and
 * newCurPrice and newTodayProfit as refreshed from quotes. Keeping both pairs means the received
 * figures survive while the quote-driven ones keep changing.
 */
package com.ixrelor.demotrade.bean.trade;

import java.io.Serializable;

/**
 * 期货一个品种一个方向的持仓合计；newCurPrice、newTodayProfit 为收到行情后的现价与当日盈亏。
 */
public class HoldingDetailSummaInfo implements Serializable {

    /**
     * Account the position belongs to.
     */
    private long marginId;
    /**
     * Trading symbol. showSymbol is the name meant for display.
     */
    private String symbol;
    private String showSymbol;
    /** 0 多，1 空 */
    private int entrustBs;
    private int digits;
    /** 交易所 */
    private String exchangeInfo;
    /**
     * Average opening price over the lots in this summary.
     */
    private double openAvePrice;
    /**
     * All lots held on this side. The today and closable counts below refer to the same position.
     */
    private double totalAmount;
    /** 今开手数 */
    private double todayAmount;
    /** 可平手数 */
    private double enableAmount;
    /**
     * Price as received with the position. newCurPrice holds the quote-driven one.
     */
    private double curPrice;
    private double newCurPrice;
    /** 浮动盈亏 */
    private double profit;
    /** 盯市盈亏 */
    private double todayProfit;
    /**
     * Day profit recomputed from quotes. todayProfit keeps the received value.
     */
    private double newTodayProfit;
    private double contractSize;
    /** 手续费 */
    private double holdFare;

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

    public int getDigits() {
        return digits;
    }

    public void setDigits(int digits) {
        this.digits = digits;
    }

    public String getExchangeInfo() {
        return exchangeInfo;
    }

    public void setExchangeInfo(String exchangeInfo) {
        this.exchangeInfo = exchangeInfo;
    }

    public double getOpenAvePrice() {
        return openAvePrice;
    }

    public void setOpenAvePrice(double openAvePrice) {
        this.openAvePrice = openAvePrice;
    }

    public double getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(double totalAmount) {
        this.totalAmount = totalAmount;
    }

    public double getTodayAmount() {
        return todayAmount;
    }

    public void setTodayAmount(double todayAmount) {
        this.todayAmount = todayAmount;
    }

    public double getEnableAmount() {
        return enableAmount;
    }

    public void setEnableAmount(double enableAmount) {
        this.enableAmount = enableAmount;
    }

    public double getCurPrice() {
        return curPrice;
    }

    public void setCurPrice(double curPrice) {
        this.curPrice = curPrice;
    }

    public double getNewCurPrice() {
        return newCurPrice;
    }

    public void setNewCurPrice(double newCurPrice) {
        this.newCurPrice = newCurPrice;
    }

    public double getProfit() {
        return profit;
    }

    public void setProfit(double profit) {
        this.profit = profit;
    }

    public double getTodayProfit() {
        return todayProfit;
    }

    public void setTodayProfit(double todayProfit) {
        this.todayProfit = todayProfit;
    }

    public double getNewTodayProfit() {
        return newTodayProfit;
    }

    public void setNewTodayProfit(double newTodayProfit) {
        this.newTodayProfit = newTodayProfit;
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
}
