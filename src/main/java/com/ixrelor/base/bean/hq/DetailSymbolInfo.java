/*
 * Extends SymbolInfo with the trading terms of one symbol: contract size, currencies, price step,
 * swap and commission settings, volume limits, allowed direction and trading mode. Apart from
 * three helpers that test string values, the class only stores and returns values, and its setters
 * accept any input without checks. The subclass keeps its own symbolType and symbolFutuType fields
 * and overrides the matching accessors. Through those accessors, a DetailSymbolInfo therefore
 * never reads or writes the same-named fields in SymbolInfo. Being Serializable through its
 * superclass, every non-transient field here is serialized with the inherited ones.
 */
package com.ixrelor.base.bean.hq;

import java.io.Serializable;

/**
 * 商品详情实体类
 *
 */
public class DetailSymbolInfo extends SymbolInfo implements Serializable {
    /**
     * 商品类型DDD.
     */
    private String symbolType;
    /**
     * Exists only in this class, so it has no counterpart in SymbolInfo.
     */
    private String symbolSubType;
    /**
     * Shadows SymbolInfo's private field of the same name. The overriding accessors below use this
     * one.
     */
    private String symbolFutuType;


    /**
     * Only the exact string "0" gives "¥". Any other value, including null, gives "$".
     */
    public String getMoneyMark() {
        if ("0".equals(moneyType)) {
            return "¥";
        } else {
            return "$";
        }
    }

    /**
     * 交易属性（期货/CFD）.
     */
    private String tradeProperty;
    /**
     * 交易所
     */
    private String exchageType;
    /**
     * 合约乘数
     */
    private double contractSize;
    /**
     * 货币单位.
     */
    private String moneyType;
    /**
     * 止盈止损值
     */
    private int stopsLevel;

    /** 是否为期货 */
    public boolean isFutures() {
        // Exact, case-sensitive match, so a null or "futures" value returns false.
        return "Futures".equals(tradeProperty);
    }

    /**
     * Same exact match as isFutures. When tradeProperty matches neither string, both methods
     * return false.
     */
    public boolean isCFD() {
        return "CFD".equals(tradeProperty);
    }

    /**
     * 价格步长
     */
    private double priceStep;
    /**
     * 期货多仓隔夜利息
     */
    private double swapLong;
    /**
     * 期货空仓隔夜利息
     */
    private double swapShort;
    /**
     * 期货多仓隔夜利息比例
     */
    private double swapLongRatio;
    /**
     * 期货空仓隔夜利息比例
     */
    private double swapShortRatio;
    /**
     * 隔夜利息计算模式
     */
    private int swapMode;
    /**
     * 佣金收取方式
     */
    private int commissionMode;
    /**
     * 开平仓佣金百分比
     */
    private double openCloseCommissionRatio = 0;
    /**
     * 平今仓佣金百分比
     */
    private double closeTodayCommissionRatio = 0;
    /**
     * 开平仓佣金数额
     */
    private double commission = 0;
    /**
     * 平今仓佣金数额
     */
    private double closeTodayCommission = 0;
    /**
     * 隔夜利息清算周期
     */
    private int swapRollover3days;
    /**
     * 保证金计算中的除数
     */
    private double marginDivider;
    /**
     * 交易品类
     * 0：只能交易“买”
     * 1：只能交易“卖”
     *2：买卖都可交易
     *
     */
    private int longOnly;
    /**
     * 支持某品种的最大交易量
     */
    private double maxVolume;
    /**
     * 支持某品种的最小交易量
     */
    private double minVolume;

    /**
     * 保证金币种
     */
    private String marginCurrency;
    /**
     * 盈利币种
     */
    private String profitCurrency;
    /**
     * 是否支持平今仓
     */
    private boolean canCloseToday;


    /**
     * 品种交易模式
     *  0：系统成交
        1：抢单成交
     */
    private int mlType;


    /**
     * Leaves every field at its default: null strings, 0 numbers, false flags, including the
     * explicit zeros on the commission fields.
     */
    public DetailSymbolInfo(){
        super();
    }

    /**
     * Passes symbol and name to SymbolInfo. The type fields of this class stay null until their
     * setters run.
     */
    public DetailSymbolInfo(String symbol, String symbolName) {
        super(symbol, symbolName);
    }

    /**
     * Returns this class's field, not the superclass one, even when the object is used as a
     * SymbolInfo.
     */
    @Override
    public String getSymbolType() {
        return symbolType;
    }

    /**
     * Stores only in this class's field. The SymbolInfo field of the same name stays untouched.
     */
    @Override
    public void setSymbolType(String symbolType) {
        this.symbolType = symbolType;
    }

    public String getSymbolSubType() {
        return symbolSubType;
    }

    public void setSymbolSubType(String symbolSubType) {
        this.symbolSubType = symbolSubType;
    }

    /**
     * Overrides the superclass getter, so the value comes from this class's shadowing field.
     */
    @Override
    public String getSymbolFutuType() {
        return symbolFutuType;
    }

    /**
     * Stores only here. SymbolInfo's own symbolFutuType keeps whatever value it had.
     */
    @Override
    public void setSymbolFutuType(String symbolFutuType) {
        this.symbolFutuType = symbolFutuType;
    }

    public String getTradeProperty() {
        return tradeProperty;
    }

    public void setTradeProperty(String tradeProperty) {
        this.tradeProperty = tradeProperty;
    }

    public String getExchageType() {
        return exchageType;
    }

    public void setExchageType(String exchageType) {
        this.exchageType = exchageType;
    }

    /**
     * Returns 0.0 until set, since no constructor assigns it.
     */
    public double getContractSize() {
        return contractSize;
    }

    public void setContractSize(double contractSize) {
        this.contractSize = contractSize;
    }

    public String getMoneyType() {
        return moneyType;
    }

    public void setMoneyType(String moneyType) {
        this.moneyType = moneyType;
    }

    public int getStopsLevel() {
        return stopsLevel;
    }

    public void setStopsLevel(int stopsLevel) {
        this.stopsLevel = stopsLevel;
    }

    public double getPriceStep() {
        return priceStep;
    }

    public void setPriceStep(double priceStep) {
        this.priceStep = priceStep;
    }

    public double getSwapLong() {
        return swapLong;
    }

    public void setSwapLong(double swapLong) {
        this.swapLong = swapLong;
    }

    public double getSwapShort() {
        return swapShort;
    }

    public void setSwapShort(double swapShort) {
        this.swapShort = swapShort;
    }

    public double getSwapLongRatio() {
        return swapLongRatio;
    }

    public void setSwapLongRatio(double swapLongRatio) {
        this.swapLongRatio = swapLongRatio;
    }

    public double getSwapShortRatio() {
        return swapShortRatio;
    }

    public void setSwapShortRatio(double swapShortRatio) {
        this.swapShortRatio = swapShortRatio;
    }

    public int getSwapMode() {
        return swapMode;
    }

    public void setSwapMode(int swapMode) {
        this.swapMode = swapMode;
    }

    public int getCommissionMode() {
        return commissionMode;
    }

    public void setCommissionMode(int commissionMode) {
        this.commissionMode = commissionMode;
    }

    /**
     * Returns 0 until set, the value of its explicit initializer.
     */
    public double getOpenCloseCommissionRatio() {
        return openCloseCommissionRatio;
    }

    public void setOpenCloseCommissionRatio(double openCloseCommissionRatio) {
        this.openCloseCommissionRatio = openCloseCommissionRatio;
    }

    public double getCloseTodayCommissionRatio() {
        return closeTodayCommissionRatio;
    }

    public void setCloseTodayCommissionRatio(double closeTodayCommissionRatio) {
        this.closeTodayCommissionRatio = closeTodayCommissionRatio;
    }

    public double getCommission() {
        return commission;
    }

    public void setCommission(double commission) {
        this.commission = commission;
    }

    public double getCloseTodayCommission() {
        return closeTodayCommission;
    }

    public void setCloseTodayCommission(double closeTodayCommission) {
        this.closeTodayCommission = closeTodayCommission;
    }

    public int getSwapRollover3days() {
        return swapRollover3days;
    }

    public void setSwapRollover3days(int swapRollover3days) {
        this.swapRollover3days = swapRollover3days;
    }

    /**
     * Returns 0.0 until set. Nothing here guards against that value.
     */
    public double getMarginDivider() {
        return marginDivider;
    }

    public void setMarginDivider(double marginDivider) {
        this.marginDivider = marginDivider;
    }

    /**
     * Returns the raw int as stored, so values outside 0 to 2 pass through unchanged.
     */
    public int getLongOnly() {
        return longOnly;
    }

    public void setLongOnly(int longOnly) {
        this.longOnly = longOnly;
    }

    /**
     * No check ties this to minVolume, so min can exceed max if set that way.
     */
    public double getMaxVolume() {
        return maxVolume;
    }

    public void setMaxVolume(double maxVolume) {
        this.maxVolume = maxVolume;
    }

    public double getMinVolume() {
        return minVolume;
    }

    public void setMinVolume(double minVolume) {
        this.minVolume = minVolume;
    }

    public String getMarginCurrency() {
        return marginCurrency;
    }

    public void setMarginCurrency(String marginCurrency) {
        this.marginCurrency = marginCurrency;
    }

    public String getProfitCurrency() {
        return profitCurrency;
    }

    public void setProfitCurrency(String profitCurrency) {
        this.profitCurrency = profitCurrency;
    }

    /**
     * False until set.
     */
    public boolean isCanCloseToday() {
        return canCloseToday;
    }

    public void setCanCloseToday(boolean canCloseToday) {
        this.canCloseToday = canCloseToday;
    }

    /**
     * Returns the raw mode int with no range check.
     */
    public int getMlType() {
        return mlType;
    }

    public void setMlType(int mlType) {
        this.mlType = mlType;
    }
}
