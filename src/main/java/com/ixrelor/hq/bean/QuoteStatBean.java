/*
 * Plain holder of a symbol's stat items. loadStatDetail turns each item into a feature-panel row.
 */
package com.ixrelor.hq.bean;

import com.ixrelor.base.bean.MenuBean;

import java.util.List;

/** 品种的数据统计：各项 name 名称，text 数值。 */
public class QuoteStatBean {
    private List<MenuBean> items;

    public List<MenuBean> getItems() {
        return items;
    }

    public void setItems(List<MenuBean> items) {
        this.items = items;
    }
}
