/*
 * Holds one candle of the quote feed: the symbol, the cycle in minutes, the open time in
 * milliseconds and the four prices. SocketClient fills it from the data of a 2005 message, using
 * the field names.
 */
package com.ixrelor.base.bean.socket;

/**
 * K 线蜡烛（行情推送 2005 的数据，也是 K 线列表的元素）。
 */
public class KCandleObj {

    private String symbol;//品种代码
    private int cycle;//周期（分钟）
    private long ctm;//开盘时间（毫秒）
    private double open;//开
    private double high;//高
    private double low;//低
    private double close;//收

    public String getSymbol() {
        return symbol;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    public int getCycle() {
        return cycle;
    }

    public void setCycle(int cycle) {
        this.cycle = cycle;
    }

    public long getCtm() {
        return ctm;
    }

    public void setCtm(long ctm) {
        this.ctm = ctm;
    }

    /** 开盘时间（秒） */
    public long getTimeLong() {
        // Integer division drops the milliseconds, so a ctm of 61999 gives 61.
        return ctm / 1000;
    }

    public double getOpen() {
        return open;
    }

    public void setOpen(double open) {
        this.open = open;
    }

    public double getHigh() {
        return high;
    }

    public void setHigh(double high) {
        this.high = high;
    }

    public double getLow() {
        return low;
    }

    public void setLow(double low) {
        this.low = low;
    }

    public double getClose() {
        return close;
    }

    public void setClose(double close) {
        this.close = close;
    }
}
