/*
 * Holds one category's reply: its contract types, its hot symbols and the remaining symbols, as
 * plain fields with getters and setters. CategoryItemPresenter copies the three lists out
 * unchanged, so any of them is null when the reply does not set it.
 */
package com.ixrelor.hq.bean;

import com.ixrelor.base.bean.hq.SymbolInfo;

import java.util.List;

/** 一个分类的品种：品类、热门品种与其余品种。 */
public class ClassSymbolBean {
    private List<ContractTypesBean> contractTypes;
    private List<SymbolInfo> hot;
    private List<SymbolInfo> symbolInfos;

    public List<ContractTypesBean> getContractTypes() {
        return contractTypes;
    }

    public void setContractTypes(List<ContractTypesBean> contractTypes) {
        this.contractTypes = contractTypes;
    }

    public List<SymbolInfo> getHot() {
        return hot;
    }

    public void setHot(List<SymbolInfo> hot) {
        this.hot = hot;
    }

    public List<SymbolInfo> getSymbolInfos() {
        return symbolInfos;
    }

    public void setSymbolInfos(List<SymbolInfo> symbolInfos) {
        this.symbolInfos = symbolInfos;
    }
}
