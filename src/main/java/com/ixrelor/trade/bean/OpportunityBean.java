/*
 * Data holder for one trading opportunity, which TradeModule.loadOpportunities builds from the
 * reply's list. fastjson fills each field through the accessor whose name matches the JSON key.
 */
package com.ixrelor.trade.bean;

/**
 * 交易机会：合约、名称与提示。
 */
public class OpportunityBean {
    private String contract;
    private String symbol_name;
    private String desc;

    public String getContract() {
        return contract;
    }

    public void setContract(String contract) {
        this.contract = contract;
    }

    public String getSymbol_name() {
        return symbol_name;
    }

    public void setSymbol_name(String symbol_name) {
        this.symbol_name = symbol_name;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
