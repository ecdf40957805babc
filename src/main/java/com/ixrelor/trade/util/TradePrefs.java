/*
 * Thin getters and setters over the private trade_prefs SharedPreferences file. Each call fetches
 * the prefs afresh and writes with apply, so a write is visible to later reads at once while the
 * disk write happens in the background. Flags default to false and strings to empty.
 */
package com.ixrelor.trade.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixrelor.base.AppContext;

/** 交易登录页记下的设置：记住密码、已保存的账号与密码、风险揭示书与免责声明的同意状态。 */
public final class TradePrefs {

    private TradePrefs() {
    }

    public static boolean isRememberPwd() {
        return prefs().getBoolean("remember_pwd", false);
    }

    public static void setRememberPwd(boolean remember) {
        prefs().edit().putBoolean("remember_pwd", remember).apply();
    }

    public static boolean isRiskAgreed() {
        return prefs().getBoolean("risk_agreed", false);
    }

    public static void setRiskAgreed(boolean agreed) {
        prefs().edit().putBoolean("risk_agreed", agreed).apply();
    }

    public static boolean isDisclaimerAgreed() {
        return prefs().getBoolean("disclaimer_agreed", false);
    }

    public static void setDisclaimerAgreed(boolean agreed) {
        prefs().edit().putBoolean("disclaimer_agreed", agreed).apply();
    }

    public static String getSavedAccount() {
        // An empty string, never null, means nothing was saved, so callers can test isEmpty.
        return prefs().getString("account", "");
    }

    public static void saveAccount(String account) {
        prefs().edit().putString("account", account).apply();
    }

    public static String getSavedPassword() {
        // Empty when no password was saved.
        return prefs().getString("password", "");
    }

    public static void savePassword(String password) {
        prefs().edit().putString("password", password).apply();
    }

    private static SharedPreferences prefs() {
        return AppContext.getContext().getSharedPreferences("trade_prefs", Context.MODE_PRIVATE);
    }
}
