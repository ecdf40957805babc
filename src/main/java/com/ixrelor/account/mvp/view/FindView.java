/*
 * Receives the ads loaded for the find slot; errors go through showMessage.
 */
package com.ixrelor.account.mvp.view;

import com.ixrelor.base.bean.GlobalAdsInfo;

import java.util.List;

/**
 * 发现页：广告位给出要打开的网页。
 */
public interface FindView extends BaseView {
    void showAds(List<GlobalAdsInfo> adsInfoList);
}
