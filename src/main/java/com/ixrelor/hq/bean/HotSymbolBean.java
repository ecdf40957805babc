/*
 * Plain holder of one hot symbol's code and display name.
 */
package com.ixrelor.hq.bean;

/** 添加自选页的热门品种。 */
public class HotSymbolBean {
    /**
     * Each field stays null until its setter runs.
     */
    private String symbol;
    private String symbolName;

    public String getSymbol() {
        return symbol;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    public String getSymbolName() {
        return symbolName;
    }

    public void setSymbolName(String symbolName) {
        this.symbolName = symbolName;
    }
}
