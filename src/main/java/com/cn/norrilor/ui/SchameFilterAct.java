/*
 * Receives an intent that carries a link and loads the account configuration. It then hands the
 * intent's data URI to ARouter and finishes at once. The callback only logs each navigation
 * outcome and its path, tagged with this class's simple name.
 */
package com.cn.norrilor.ui;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavigationCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.ixrelor.account.AccountManager;
import com.ixrelor.base.utils.LogUtils;

/**
 功能介绍: 该Activity用于接收外部URI,交给ARouter跳转后立即关闭
 */
public class SchameFilterAct extends AppCompatActivity {
    protected NavigationCallback navigationCallback = new NavigationCallback() {
        @Override
        public void onFound(Postcard postcard) {
            LogUtils.debug(getTagName(), "onFound: " + postcard.getPath());
        }

        @Override
        public void onLost(Postcard postcard) {
            LogUtils.debug(getTagName(), "onLost: " + postcard.getPath());
        }

        @Override
        public void onArrival(Postcard postcard) {
            LogUtils.debug(getTagName(), "onArrival: " + postcard.getPath());
        }

        @Override
        public void onInterrupt(Postcard postcard) {
            LogUtils.debug(getTagName(), "onInterrupt: " + postcard.getPath());
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 链接也可启动进程：与 SplashAct 一样载入应用配置
        AccountManager.getInstance().getConfig();
        Uri schame = getIntent().getData();
        ARouter.getInstance().build(schame).navigation(this, navigationCallback);
        // finish is called right after navigation starts, whether the route was found, lost or
        // interrupted, so this activity never stays open.
        finish();
    }

    private String getTagName() {
        return this.getClass().getSimpleName();
    }
}
