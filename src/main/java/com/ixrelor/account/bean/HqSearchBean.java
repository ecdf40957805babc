/*
 * Holds one quote-search result: symbol, symbol_cn and symbol_type as parsed strings, plus a flag
 * that other code sets.
 */
package com.ixrelor.account.bean;

/** 行情搜索命中的品种；isAdded 表示已在当前用户的自选中。 */
public class HqSearchBean {
    private String symbol;
    private String symbol_cn;
    private String symbol_type;
    /**
     * It is public and mutable with no accessor, so code can flip it directly on the item being
     * shown.
     */
    public boolean isAdded;

    public String getSymbol() {
        return symbol;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    public String getSymbol_cn() {
        return symbol_cn;
    }

    public void setSymbol_cn(String symbol_cn) {
        this.symbol_cn = symbol_cn;
    }

    public String getSymbol_type() {
        return symbol_type;
    }

    public void setSymbol_type(String symbol_type) {
        this.symbol_type = symbol_type;
    }
}
