/*
 * Splash page callbacks: ads first if they loaded, then the countdown start.
 */
package com.cn.norrilor.mvp.view;

import com.ixrelor.base.bean.GlobalAdsInfo;

import java.util.List;

public interface SplashView {

    void showAds(List<GlobalAdsInfo> adsInfos);

    /** 广告加载完成（或失败）后开始倒计时。 */
    void startCountdown();
}
