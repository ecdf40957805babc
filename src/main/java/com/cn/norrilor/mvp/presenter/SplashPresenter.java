/*
 * Loads splash ads and always starts the countdown, whether ads arrive or the request fails.
 */
package com.cn.norrilor.mvp.presenter;

import com.cn.norrilor.mvp.SplashModel;
import com.cn.norrilor.mvp.view.SplashView;
import com.ixrelor.base.mvp.BasePresenter;

public class SplashPresenter extends BasePresenter<SplashView, SplashModel> {

    /** 启动页广告；无论有无广告都开始倒计时。 */
    public void loadAds() {
        model.loadAds("splash").subscribe(list -> {
            // Ads are shown before the countdown starts, and a detached view gets neither call.
            if (view == null) return;
            view.showAds(list);
            view.startCountdown();
        }, e -> {
            if (view != null) view.startCountdown();
        });
    }
}
