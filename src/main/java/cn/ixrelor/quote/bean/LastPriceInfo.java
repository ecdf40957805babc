/*
 * Holds a symbol's latest quote: its price, the previous close and the price's decimal digits.
 */
package cn.ixrelor.quote.bean;

/** 品种最新报价 */
public class LastPriceInfo {
    private String symbol;
    /** 最新价：回复里的 bid 与推送的 lastPrice 存在同一处 */
    private double bid;
    private double yesterdayClose;
    private int digits;

    public String getSymbol() {
        return symbol;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    public double getBid() {
        return bid;
    }

    public void setBid(double bid) {
        this.bid = bid;
    }

    public void setLastPrice(double lastPrice) {
        // Writes the same field as setBid, so whichever was called last is what getBid returns.
        this.bid = lastPrice;
    }

    public double getYesterdayClose() {
        return yesterdayClose;
    }

    public void setYesterdayClose(double yesterdayClose) {
        this.yesterdayClose = yesterdayClose;
    }

    public int getDigits() {
        return digits;
    }

    public void setDigits(int digits) {
        this.digits = digits;
    }
}
