/*
 * Static accessors over one private SharedPreferences file (mode 0) that hold the selected candle
 * tab index and the selected indicator. Writes use apply, so they are saved asynchronously.
 */
package cn.ixrelor.quote.setting;

import android.content.SharedPreferences;

import com.ixrelor.base.AppContext;

/**
 * 图表设置：上次选中的K线周期页、选中的智能信号。
 */
public class QuoteSettings {
    private static final String PREFS = "quote_settings";

    private static SharedPreferences prefs() {
        return AppContext.getContext().getSharedPreferences(PREFS, 0);
    }

    public static int getTabIndex() {
        return prefs().getInt("tab_index", 0);
    }

    public static void setTabIndex(int index) {
        prefs().edit().putInt("tab_index", index).apply();
    }

    /** 当前选中的信号（setIndicator 存入，空串为未开启），信号菜单据此分组标记 */
    public static String getSignalGroup() {
        // Reads the same "indicator" key that setIndicator writes; it returns "" when nothing has
        // been saved.
        return prefs().getString("indicator", "");
    }

    public static void setIndicator(String indicator) {
        prefs().edit().putString("indicator", indicator == null ? "" : indicator).apply();
    }
}
