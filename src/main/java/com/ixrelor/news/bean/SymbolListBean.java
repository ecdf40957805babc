/*
 * Extends HqSearchBean with the digit count and previous close for a symbol hit in the combined
 * search.
 */
package com.ixrelor.news.bean;

import com.ixrelor.account.bean.HqSearchBean;

/** 综合搜索命中的品种；isAdded 表示已在自选中。 */
public class SymbolListBean extends HqSearchBean {

    private int digits;
    public double yestodayPrice;

    public int getDigits() {
        return digits;
    }

    public void setDigits(int digits) {
        this.digits = digits;
    }
}
