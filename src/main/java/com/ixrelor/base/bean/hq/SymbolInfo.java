/*
 * Holds one tradable symbol's identity and its latest quote. Private descriptive fields sit behind
 * getters and setters. Public fields carry the live price data (last price, bid, ask, previous
 * price, a time value, volume), a price-movement status and selection and closed flags. The five
 * int constants are the codes used in priceStatus.
 */
package com.ixrelor.base.bean.hq;

import java.io.Serializable;

/**
 * 商品实体类
 *
 */
public class SymbolInfo implements Serializable {
    /**
     * 无状态
     */
    public final static int NORMAL = 0;
    /**
     * 上升状态
     */
    public final static int UP = 1;
    /**
     * 上升初始化
     */
    public final static int UP_INIT = 2;
    /**
     * 下降状态
     */
    public final static int DOWN = 3;
    /**
     * 下降初始化
     */
    public final static int DOWN_INIT = 4;
    /**
     * 商品是否休市
     */
    public boolean isClose = false;
    /**
     * 商品是否已被选择
     */
    public boolean isSelected = false;
    /**
     * 商品编号
     */
    private String symbol;
    /**
     * 商品中文名称
     */
    private String symbolName;
    /**
     * 0 until set, since neither constructor assigns it.
     */
    private int digits;
    /**
     * 商品类型WWW.
     */
    private String symbolType;
    /**
     * 状态确认.
     */
    private int trade;
    /**
     * 国家属性.
     */
    private int countryType;
    /**
     * 期货类型.
     */
    private String symbolFutuType;
    /**
     * 显示的商品
     */
    private String showSymbol;
    /**
     * 最新价.
     */
    public double lastPrice;
    /**
     * bid、ask.
     */
    public double bid,ask;
    /**
     * 价格状态，与之前的价格对比 上涨和下降.0 无涨跌；
     * 1上涨；
     * 2上涨初始化；
     * 3下跌；
     * 4下跌初始化.
     */
    public int priceStatus;
    /**
     * Public and unguarded, like the other quote fields, so any holder can overwrite it.
     */
    public double yestodayPrice;
    public long tm;
    /**
     * A boxed Double, so unlike the primitive quote fields it is null until assigned.
     */
    public Double volume;

    /**
     * Leaves strings null, numbers 0, volume null and both flags false.
     */
    public SymbolInfo() {

    }

    /**
     * Sets only the code and name. Every other field keeps its default.
     */
    public SymbolInfo(String symbol, String symbolName) {
        this.symbol = symbol;
        this.symbolName = symbolName;
    }

    /**
     * DetailSymbolInfo overrides this and its setter with its own field, so on a subclass instance
     * this field is never read or written through them.
     */
    public String getSymbolType() {
        return symbolType;
    }

    public void setSymbolType(String symbolType) {
        this.symbolType = symbolType;
    }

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

    public String getShowSymbol() {
        return showSymbol;
    }

    public void setShowSymbol(String showSymbol) {
        this.showSymbol = showSymbol;
    }


    public int getDigits() {
        return digits;
    }

    public void setDigits(int digits) {
        this.digits = digits;
    }

    public int getTrade() {
        return trade;
    }

    public void setTrade(int trade) {
        this.trade = trade;
    }

    public int getCountryType() {
        return countryType;
    }

    public void setCountryType(int countryType) {
        this.countryType = countryType;
    }

    /**
     * Also overridden in DetailSymbolInfo, which keeps a separate field of the same name.
     */
    public String getSymbolFutuType() {
        return symbolFutuType;
    }

    public void setSymbolFutuType(String symbolFutuType) {
        this.symbolFutuType = symbolFutuType;
    }
}
