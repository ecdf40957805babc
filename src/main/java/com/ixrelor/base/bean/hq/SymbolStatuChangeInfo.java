/*
 * Holds one trading-status change for a symbol: the symbol, an int status, a nullable yesterday
 * close and a trade-close flag, each with a plain getter and setter.
 */
package com.ixrelor.base.bean.hq;

/**
 * 品种交易状态变化（行情推送 2003）：status 为 1 时 yesterdayClose 为新的昨收价，tradeClose 表示已收盘。
 */
public class SymbolStatuChangeInfo {

    private String symbol;
    private int status;
    /**
     * This is a boxed Double, so null means no value was given, and unboxing it without a check
     * throws.
     */
    private Double yesterdayClose;
    private boolean tradeClose;

    public String getSymbol() {
        return symbol;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public Double getYesterdayClose() {
        return yesterdayClose;
    }

    public void setYesterdayClose(Double yesterdayClose) {
        this.yesterdayClose = yesterdayClose;
    }

    public boolean isTradeClose() {
        return tradeClose;
    }

    public void setTradeClose(boolean tradeClose) {
        this.tradeClose = tradeClose;
    }
}
