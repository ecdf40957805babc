/*
 * Serializable bean for one futures fill, with plain accessors and no logic. The history adapter
 * passes its side and action codes to DoubleParseUtils for display text.
 */
package com.ixrelor.demotrade.bean.trade;

import java.io.Serializable;

/**
 * 期货的一笔成交：平仓成交带平仓盈亏。
 */
public class DealDetailInfo implements Serializable {

    private String symbol;
    /** 0 买，1 卖 */
    private int entrustBs;
    /** 1 开，2 平，4 平今，8 加仓 */
    private int direction;
    /**
     * Fill price. businessAmount below holds the lots filled.
     */
    private double businessPrice;
    private double businessAmount;
    /**
     * Commission for the fill, shown under the price in the history row.
     */
    private double businessFare;
    /**
     * Realised profit. Per the class comment, only closing fills carry it.
     */
    private double profit;
    /**
     * Fill time, passed to DateFormatUtil.formatDate for display.
     */
    private long businessTime;

    public String getSymbol() {
        return symbol;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    public int getEntrustBs() {
        return entrustBs;
    }

    public void setEntrustBs(int entrustBs) {
        this.entrustBs = entrustBs;
    }

    public int getDirection() {
        return direction;
    }

    public void setDirection(int direction) {
        this.direction = direction;
    }

    public double getBusinessPrice() {
        return businessPrice;
    }

    public void setBusinessPrice(double businessPrice) {
        this.businessPrice = businessPrice;
    }

    public double getBusinessAmount() {
        return businessAmount;
    }

    public void setBusinessAmount(double businessAmount) {
        this.businessAmount = businessAmount;
    }

    public double getBusinessFare() {
        return businessFare;
    }

    public void setBusinessFare(double businessFare) {
        this.businessFare = businessFare;
    }

    public double getProfit() {
        return profit;
    }

    public void setProfit(double profit) {
        this.profit = profit;
    }

    public long getBusinessTime() {
        return businessTime;
    }

    public void setBusinessTime(long businessTime) {
        this.businessTime = businessTime;
    }
}
