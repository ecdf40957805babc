/*
 * Caches the current user's demo accounts in a process-wide singleton whose accessors synchronize
 * on the instance. onLogin clears the cache first and refills it only when the presenter's request
 * completes, so callers see null in between.
 */
package com.ixrelor.demotrade;

import com.ixrelor.demotrade.bean.BindDemoAccountInfo;
import com.ixrelor.demotrade.bean.TbjBindAccountInfo;
import com.ixrelor.demotrade.mvp.DemoTradePresenter;

import java.util.List;

/**
 * 当前用户的模拟账户列表（缓存）；登录后换成新用户的。
 */
public class DemoTradeManager {

    private static final DemoTradeManager INSTANCE = new DemoTradeManager();

    private TbjBindAccountInfo bindAccountInfo;

    private DemoTradeManager() {
    }

    public static DemoTradeManager getInstance() {
        return INSTANCE;
    }

    /** 有账户时才算已取到。 */
    public synchronized boolean hasBindAccountInfo() {
        // An empty list counts the same as no data.
        return getBindAccounts() != null && !getBindAccounts().isEmpty();
    }

    public synchronized TbjBindAccountInfo getBindAccountInfo() {
        return bindAccountInfo;
    }

    public synchronized void setBindAccountInfo(TbjBindAccountInfo info) {
        bindAccountInfo = info;
    }

    public synchronized List<BindDemoAccountInfo> getBindAccounts() {
        return bindAccountInfo == null ? null : bindAccountInfo.getTradeAccount();
    }

    /** 用户登录后丢掉上一个用户的账户，并取新用户的。 */
    public void onLogin() {
        setBindAccountInfo(null);
        // A failed request is ignored and leaves the cache null until the next onLogin.
        new DemoTradePresenter().loadBindAccounts().subscribe(this::setBindAccountInfo, e -> {
        });
    }
}
