/*
 * A singleton for app-wide settings: the API root that request paths are appended to, and a
 * first-launch flag kept in the private app_config preferences.
 */
package com.ixrelor.base.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixrelor.base.AppContext;

/**
 * 应用配置：接口地址与启动状态。
 */
public class AppConfig {

    /**
     * 接口根地址：每个接口为 BASE_URL + 路径，请求对象的字段即参数。
     */
    public static final String BASE_URL = "http://app.api.example/";

    private static final AppConfig INSTANCE = new AppConfig();
    private static final String KEY_FIRST_LAUNCH = "first_launch";

    private AppConfig() {
    }

    public static AppConfig getInstance() {
        return INSTANCE;
    }

    /**
     * 首次启动返回 true，并记下已启动，此后返回 false。
     */
    public boolean isFirstLaunch() {
        SharedPreferences sp = AppContext.getContext().getSharedPreferences("app_config", Context.MODE_PRIVATE);
        // The key is absent on the very first call, so the default true is read. apply updates the
        // in-memory value at once, so a second call in the same process already reads false.
        boolean first = sp.getBoolean(KEY_FIRST_LAUNCH, true);
        if (first) {
            sp.edit().putBoolean(KEY_FIRST_LAUNCH, false).apply();
        }
        return first;
    }
}
