/*
 * Receives the category list and search results as plain lists of QuoteCategoryInfo and
 * SymbolInfo.
 */
package com.ixrelor.hq.mvp.view;

import com.ixrelor.base.bean.hq.SymbolInfo;
import com.ixrelor.hq.bean.QuoteCategoryInfo;

import java.util.List;

/** 添加自选页：行情大类及其分类、搜索结果。 */
public interface OptionalSearchView {

    void showCategories(List<QuoteCategoryInfo> categories);

    void showSearchResult(List<SymbolInfo> result);
}
