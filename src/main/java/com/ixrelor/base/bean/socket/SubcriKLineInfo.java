/*
 * An immutable pair of symbol and cycle for one K-line subscription. The cycle is kept as text, as
 * in the data of message 7, where KCandleObj keeps it as an int.
 */
package com.ixrelor.base.bean.socket;

/**
 * K 线推送订阅（行情消息 7 的内容）：品种与周期。
 */
public class SubcriKLineInfo {

    private final String symbol;
    private final String cycle;

    public SubcriKLineInfo(String symbol, String cycle) {
        this.symbol = symbol;
        this.cycle = cycle;
    }

    public String getSymbol() {
        return symbol;
    }

    public String getCycle() {
        return cycle;
    }
}
