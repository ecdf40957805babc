/*
 * Keeps demo-trading preferences in the private "demotrade" SharedPreferences file, opened through
 * the application context on every call.
 */
package com.ixrelor.demotrade;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixrelor.base.AppContext;

/**
 * 模拟交易的本地设置：上次选中的账户、资金是否显示。
 */
public final class DemoTradeSettings {

    private DemoTradeSettings() {
    }

    private static SharedPreferences prefs() {
        return AppContext.getContext().getSharedPreferences("demotrade", Context.MODE_PRIVATE);
    }

    /** 没有选过时为 -1。 */
    public static long getMarginId() {
        return prefs().getLong("margin_id", -1);
    }

    public static void setMarginId(long marginId) {
        // apply writes to disk in the background, while later reads in this process already see
        // the new value.
        prefs().edit().putLong("margin_id", marginId).apply();
    }

    public static boolean isAmountVisible() {
        // Amounts are shown when nothing has been saved yet.
        return prefs().getBoolean("amount_visible", true);
    }

    public static void setAmountVisible(boolean visible) {
        prefs().edit().putBoolean("amount_visible", visible).apply();
    }
}
