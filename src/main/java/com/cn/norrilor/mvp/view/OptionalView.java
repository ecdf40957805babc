/*
 * Callbacks the optional page presenter uses to deliver groups, ads, tips and search hints.
 * showGroups receives null when the group request fails.
 */
package com.cn.norrilor.mvp.view;

import com.ixrelor.base.bean.GlobalAdsInfo;
import com.ixrelor.hq.bean.GroupBean;
import com.ixrelor.hq.bean.TipsBean;

import java.util.List;

public interface OptionalView {

    void showGroups(List<GroupBean> list);

    void showAds(List<GlobalAdsInfo> list);

    void onTipsLoaded(List<TipsBean> list);

    void onPopupTipsLoaded(List<TipsBean> list);

    void showSearchHints(List<String> tips);

    void refreshData();

    void onPageRefresh();
}
