/*
 * Holds the signed-in user and the app configuration in a lazily created singleton. The user is
 * stored as JSON in the "account" preferences file. getUser parses it again only when the stored
 * string changes, and setUserBean writes or removes it, so the preferences stay the single source
 * of truth. getConfig loads the configuration once on demand and caches it after it arrives.
 */
package com.ixrelor.account;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.ixrelor.account.bean.ConfigBean;
import com.ixrelor.account.bean.UserBean;
import com.ixrelor.account.mvp.AccountModel;
import com.ixrelor.base.AppContext;

/**
 * 当前登录的用户（存于 SharedPreferences "account"，退出登录时清除）与应用配置
 * （协议、客服、消息等页面地址，应用启动时从接口载入）。
 */
public class AccountManager {

    private static final String KEY_USER = "user";
    private static AccountManager instance;

    /**
     * The last JSON string parsed into user. Comparing against it skips parsing again on repeated
     * reads.
     */
    private String userJson;
    private UserBean user;
    private ConfigBean config;
    private boolean configLoading;

    private AccountManager() {
    }

    public static synchronized AccountManager getInstance() {
        if (instance == null) instance = new AccountManager();
        return instance;
    }

    private static SharedPreferences prefs() {
        return AppContext.getContext().getSharedPreferences("account", Context.MODE_PRIVATE);
    }

    /** 已登录的用户，未登录为 null。 */
    public synchronized UserBean getUser() {
        String json = prefs().getString(KEY_USER, null);
        if (json == null) return null;
        // After a write the stored string differs from the cached one, so the next read parses it
        // anew. An unchanged string returns the same UserBean instance.
        if (!json.equals(userJson)) {
            userJson = json;
            user = JSON.parseObject(json, UserBean.class);
        }
        return user;
    }

    /** 登录或资料更新后存入用户；null 即退出登录。 */
    public synchronized void setUserBean(UserBean bean) {
        // apply writes to disk asynchronously, but the in-memory preferences change at once, so a
        // following getUser sees the change.
        if (bean == null) {
            prefs().edit().remove(KEY_USER).apply();
        } else {
            prefs().edit().putString(KEY_USER, JSON.toJSONString(bean)).apply();
        }
    }

    public boolean isLogin() {
        return getUser() != null;
    }

    /** 未登录时打开登录页并返回 true。 */
    public boolean needLogin() {
        if (isLogin()) return false;
        ARouter.getInstance().build("/account/login").navigation();
        return true;
    }

    public void setProvince(String province) {
        UserBean u = getUser();
        if (u == null) return;
        // The cached user is changed in place and then written back, so anyone holding that
        // instance already sees the new value.
        u.setProvince_title(province);
        setUserBean(u);
    }

    public void setCity(String city) {
        UserBean u = getUser();
        if (u == null) return;
        u.setCity_title(city);
        setUserBean(u);
    }

    /** 应用配置；尚未载入时返回 null 并开始载入。 */
    public synchronized ConfigBean getConfig() {
        // configLoading blocks a second request while one is in flight. A failed load resets it
        // and leaves config null, so the next call tries again.
        if (config == null && !configLoading) {
            configLoading = true;
            new AccountModel().loadConfig().subscribe(this::setConfig, e -> setConfig(null));
        }
        // Returns null on the first call and until the request completes.
        return config;
    }

    private synchronized void setConfig(ConfigBean bean) {
        config = bean;
        configLoading = false;
    }
}
