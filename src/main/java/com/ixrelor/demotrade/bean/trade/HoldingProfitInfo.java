/*
 * Immutable value object. The account id and both totals are fixed in the constructor and only
 * read afterwards, so receivers cannot change them.
 */
package com.ixrelor.demotrade.bean.trade;

/**
 * 持仓页按行情算出的一个账户的浮动盈亏合计与当日盈亏合计（事件 200000 的内容）。
 */
public class HoldingProfitInfo {

    private final long marginId;
    private final double profitTotal;
    private final double profitTotalToday;

    /**
     * The arguments come in the order account id, floating total, then today's total. The two
     * doubles are easy to swap by mistake.
     */
    public HoldingProfitInfo(long marginId, double profitTotal, double profitTotalToday) {
        this.marginId = marginId;
        this.profitTotal = profitTotal;
        this.profitTotalToday = profitTotalToday;
    }

    public long getMarginId() {
        return marginId;
    }

    public double getProfitTotal() {
        return profitTotal;
    }

    public double getProfitTotalToday() {
        return profitTotalToday;
    }
}
