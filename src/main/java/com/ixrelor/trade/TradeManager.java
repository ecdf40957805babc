/*
 * Gives the trading session singleton under another name; it returns the same instance as
 * AccountManager.getInstance().
 */
package com.ixrelor.trade;

/**
 * 交易会话在与应用用户同名冲突处（如主页）的入口：就是 {@link AccountManager}。
 */
public final class TradeManager {

    private TradeManager() {
    }

    public static AccountManager getInstance() {
        return AccountManager.getInstance();
    }
}
