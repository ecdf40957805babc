/*
 * Serializable bean shared by CFD pending orders and futures orders, and the base of HisEntBean.
 * Besides accessors it adds only the cancel check and the public curPrice field, which is not
 * transient, so it is serialized along with the rest and stays 0 until a quote sets it.
 */
package com.ixrelor.demotrade.bean.trade;

import java.io.Serializable;

/**
 * 一笔委托：差价合约的挂单（entrustBs 2-5）或期货委托（entrustBs 0 买 1 卖，direction 1 开 2 平 4 平今 8 加仓）；状态 0 已报，1 已成，2 已撤。
 */
public class PendingEntrustInfo implements Serializable {

    /**
     * Order number.
     */
    private long entrustNo;
    private String symbol;
    private int entrustBs;
    private int direction;
    /**
     * Order price, shown above the status or the live price in the rows.
     */
    private double entrustPrice;
    /**
     * Lots ordered. businessAmount is the part filled, and HisEntAdapter shows the two as
     * ordered/filled.
     */
    private double entrustAmount;
    private double businessAmount;
    private int entrustStatus;
    /**
     * Order time, formatted as month, day, hour and minute in the rows.
     */
    private long entrustTime;

    public long getEntrustNo() {
        return entrustNo;
    }

    public void setEntrustNo(long entrustNo) {
        this.entrustNo = entrustNo;
    }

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

    public double getEntrustPrice() {
        return entrustPrice;
    }

    public void setEntrustPrice(double entrustPrice) {
        this.entrustPrice = entrustPrice;
    }

    public double getEntrustAmount() {
        return entrustAmount;
    }

    public void setEntrustAmount(double entrustAmount) {
        this.entrustAmount = entrustAmount;
    }

    public double getBusinessAmount() {
        return businessAmount;
    }

    public void setBusinessAmount(double businessAmount) {
        this.businessAmount = businessAmount;
    }

    public int getEntrustStatus() {
        return entrustStatus;
    }

    public void setEntrustStatus(int entrustStatus) {
        this.entrustStatus = entrustStatus;
    }

    public long getEntrustTime() {
        return entrustTime;
    }

    public void setEntrustTime(long entrustTime) {
        this.entrustTime = entrustTime;
    }

    /** 现价，由行情更新 */
    public double curPrice;

    /**
     * Only status 0 allows cancelling: the order has been placed but is neither filled nor
     * cancelled.
     */
    public boolean isEnableCancel() {
        return entrustStatus == 0;
    }
}
