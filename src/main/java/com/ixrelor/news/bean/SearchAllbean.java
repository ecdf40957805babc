/*
 * Carries the combined search reply that ComprehensivePresenter.searchAll parses with fastjson.
 * The snake_case accessors match the reply's keys, and either list stays null when its key is
 * absent.
 */
package com.ixrelor.news.bean;

import java.util.List;

/** 综合搜索结果：命中的品种与一页资讯。 */
public class SearchAllbean {

    private List<SymbolListBean> symbol_list;
    private List<InformationListBean> information_list;

    public List<SymbolListBean> getSymbol_list() {
        return symbol_list;
    }

    public void setSymbol_list(List<SymbolListBean> symbol_list) {
        this.symbol_list = symbol_list;
    }

    public List<InformationListBean> getInformation_list() {
        return information_list;
    }

    public void setInformation_list(List<InformationListBean> information_list) {
        this.information_list = information_list;
    }
}
