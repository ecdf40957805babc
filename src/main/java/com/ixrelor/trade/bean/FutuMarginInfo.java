/*
 * Mutable holder for the margin figures of one futures contract, with every value stored as a
 * String. It covers exchange and product type, contract identifiers, hedge type, side, margin
 * ratios, opening margin and position. Setters store whatever they are given, and nothing here
 * checks the coded values listed in the field docs. open_margin is not recomputed from quantity,
 * price and ratio, so every such calculation happens outside this class.
 */
package com.ixrelor.trade.bean;

/**
 * 描述：期货保证金
 */
public class FutuMarginInfo {
    /**
     * 期货交易所类型
     */
    private String futu_exch_type;

    /**
     * 期货产品类别
     */
    private String futu_product_type;

    /**
     * 1位产品代码加1位年份加2位月份
     */
    private String contract_code;

    /**
     * 1：股指期货
     * 2：商品期货
     */
    private String contract_type;

    /**
     * 1: 保值  2：投机
     */
    private String hedge_type;

    /**
     * 期货代码类型   期货代码类型, 1位交易所代码加1位期货类型加1位年份码加 2位月份码
     */
    private String futucode_type;

    /**
     * 期货代码
     */
    private String futu_code;

    /**
     * 买卖方向  1：买  2：卖
     */
    private String entrust_bs;

    /**
     * 保证金比率（%）       由保证金金额反推
     */
    private String business_ratio;

    /**
     * 开仓金额（不含手续费）
     * 买入    数量*价格*合约乘数*保证金比率
     * 卖出    数量*价格*保证金比率
     */
    private String open_margin;

    /**
     * 重新计算的保证金比率
     */
    private String open_ratio;

    /**
     * 账户结存    结算价值，如果还没有结算，则结算价值=转入的金额。出金，借款和期初设置时，不处理  结算价值
     */
    private String amount_balance;

    /**
     * 仓位
     */
    private String position_str;

    public String getFutu_exch_type() {
        return futu_exch_type;
    }

    public void setFutu_exch_type(String futu_exch_type) {
        this.futu_exch_type = futu_exch_type;
    }

    /**
     * hedge_type holds the code as text, for example "1" or "2", and is returned unchanged.
     */
    public String getHedge_type() {
        return hedge_type;
    }

    public void setHedge_type(String hedge_type) {
        this.hedge_type = hedge_type;
    }

    public String getFutu_product_type() {
        return futu_product_type;
    }

    public void setFutu_product_type(String futu_product_type) {
        this.futu_product_type = futu_product_type;
    }

    public String getFutucode_type() {
        return futucode_type;
    }

    public void setFutucode_type(String futucode_type) {
        this.futucode_type = futucode_type;
    }

    public String getFutu_code() {
        return futu_code;
    }

    public void setFutu_code(String futu_code) {
        this.futu_code = futu_code;
    }

    /**
     * entrust_bs is returned as stored; a value other than the documented 1 or 2 is not rejected.
     */
    public String getEntrust_bs() {
        return entrust_bs;
    }

    public void setEntrust_bs(String entrust_bs) {
        this.entrust_bs = entrust_bs;
    }

    public String getOpen_ratio() {
        return open_ratio;
    }

    /**
     * Setting open_ratio does not touch open_margin, nor the other way round, so whoever fills the
     * object must keep them consistent.
     */
    public void setOpen_ratio(String open_ratio) {
        this.open_ratio = open_ratio;
    }

    public String getOpen_margin() {
        return open_margin;
    }

    public void setOpen_margin(String open_margin) {
        this.open_margin = open_margin;
    }

    public String getPosition_str() {
        return position_str;
    }

    public void setPosition_str(String position_str) {
        this.position_str = position_str;
    }
}
