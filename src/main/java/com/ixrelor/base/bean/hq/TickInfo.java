/*
 * Holds one price tick for a symbol, read and written through plain getters and setters;
 * AppCacheDataContext keys its cache on getSymbol. The boxed fields (digits, volume,
 * yesterdayClose, workingTime) are null when no value was set. The primitive fields read 0 when
 * unset.
 */
package com.ixrelor.base.bean.hq;

/**
 * 行情 tick（行情推送 2002 的列表元素）。
 */
public class TickInfo {

    private String symbol;//品种代码
    /**
     * Digits is nullable, so code that formats a price with it must handle null before unboxing.
     */
    private Integer digits;//小数位数
    private double lastPrice;//最新价
    private double bid;//买价
    private double ask;//卖价
    private long bidAmount;//买量
    private long askAmount;//卖量
    private Double volume;//成交量
    private long tm;//行情时间（毫秒）
    private Double yesterdayClose;//昨收价
    /**
     * A Boolean has three states: true, false and null. Writing if (getWorkingTime()) throws on
     * null.
     */
    private Boolean workingTime;//是否在交易时间
    /**
     * Both price limits default to 0.0 when unset, and that cannot be told apart from a real limit
     * of 0.
     */
    private double limitUpPrice;//涨停价
    private double limitDownPrice;//跌停价

    public String getSymbol() {
        return symbol;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    public Integer getDigits() {
        return digits;
    }

    public void setDigits(Integer digits) {
        this.digits = digits;
    }

    public double getLastPrice() {
        return lastPrice;
    }

    public void setLastPrice(double lastPrice) {
        this.lastPrice = lastPrice;
    }

    public double getBid() {
        return bid;
    }

    public void setBid(double bid) {
        this.bid = bid;
    }

    public double getAsk() {
        return ask;
    }

    public void setAsk(double ask) {
        this.ask = ask;
    }

    public long getBidAmount() {
        return bidAmount;
    }

    public void setBidAmount(long bidAmount) {
        this.bidAmount = bidAmount;
    }

    public long getAskAmount() {
        return askAmount;
    }

    public void setAskAmount(long askAmount) {
        this.askAmount = askAmount;
    }

    /**
     * Volume is a nullable Double, while bidAmount and askAmount are long, so only volume can be
     * missing or fractional.
     */
    public Double getVolume() {
        return volume;
    }

    public void setVolume(Double volume) {
        this.volume = volume;
    }

    public long getTm() {
        return tm;
    }

    public void setTm(long tm) {
        this.tm = tm;
    }

    public Double getYesterdayClose() {
        return yesterdayClose;
    }

    public void setYesterdayClose(Double yesterdayClose) {
        this.yesterdayClose = yesterdayClose;
    }

    public Boolean getWorkingTime() {
        return workingTime;
    }

    public void setWorkingTime(Boolean workingTime) {
        this.workingTime = workingTime;
    }

    public double getLimitUpPrice() {
        return limitUpPrice;
    }

    public void setLimitUpPrice(double limitUpPrice) {
        this.limitUpPrice = limitUpPrice;
    }

    public double getLimitDownPrice() {
        return limitDownPrice;
    }

    public void setLimitDownPrice(double limitDownPrice) {
        this.limitDownPrice = limitDownPrice;
    }
}
