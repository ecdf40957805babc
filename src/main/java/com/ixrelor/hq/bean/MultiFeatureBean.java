/*
 * Wraps either an article or a stat so that one list can hold both kinds of row.
 */
package com.ixrelor.hq.bean;

import com.ixrelor.base.bean.MenuBean;
import com.ixrelor.base.bean.MultiItemEntity;

/** 详情页功能面板的一行：0 相关文章（article），1 一项数据统计（stat）。 */
public class MultiFeatureBean implements MultiItemEntity {
    public SymbolInformationBean article;
    public MenuBean stat;

    public MultiFeatureBean(SymbolInformationBean article) {
        this.article = article;
    }

    public MultiFeatureBean(MenuBean stat) {
        this.stat = stat;
    }

    @Override
    public int getItemType() {
        // The type follows the constructor used. A null article always yields type 1, even when
        // stat is null too.
        return article != null ? 0 : 1;
    }
}
