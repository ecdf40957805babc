/*
 * Plain holder for the detail page's price bar: yesterday's close and the items shown.
 * KLineContract.Presenter.formatPriceInfo trims the items and colours the price items against
 * yesterdayClose.
 */
package com.ixrelor.hq.bean;

import com.ixrelor.base.bean.MenuBean;

import java.util.List;

/**
 * 详情页的报价栏：昨收与各项（name 名称，text 数值；type 1 为价格，按昨收着色）。
 */
public class QuotePriceInfo {
    /**
     * Compared with each price item's parsed value to choose red or green.
     */
    private double yesterdayClose;
    private List<MenuBean> titles;

    public double getYesterdayClose() {
        return yesterdayClose;
    }

    public void setYesterdayClose(double yesterdayClose) {
        this.yesterdayClose = yesterdayClose;
    }

    public List<MenuBean> getTitles() {
        return titles;
    }

    public void setTitles(List<MenuBean> titles) {
        this.titles = titles;
    }
}
