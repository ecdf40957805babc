/*
 * Converts dp to pixels and reports screen size from the application context's display metrics.
 * The metrics are fetched anew on every call rather than cached, so the singleton itself holds no
 * state.
 */
package com.ixrelor.base.utils;

import android.content.res.Resources;
import android.util.DisplayMetrics;

import com.ixrelor.base.AppContext;

/**
 * 屏幕尺寸与 dp 换算。
 */
public final class ScreenUtil {

    private static final ScreenUtil INSTANCE = new ScreenUtil();

    private ScreenUtil() {
    }

    public static ScreenUtil getInstance() {
        return INSTANCE;
    }

    private static DisplayMetrics metrics() {
        return AppContext.getContext().getResources().getDisplayMetrics();
    }

    public int dp2px(float dp) {
        // Adding 0.5 before the int cast rounds to the nearest pixel: 3 dp at density 1.5 gives
        // 4.5 + 0.5 = 5 px.
        return (int) (dp * metrics().density + 0.5f);
    }

    public int getWidth() {
        return metrics().widthPixels;
    }

    public int getHeight() {
        return metrics().heightPixels;
    }

    public int getStatusBarHeight() {
        Resources res = AppContext.getContext().getResources();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the system dimen is not found, and the height then falls
        // back to 24 dp converted to pixels.
        return id > 0 ? res.getDimensionPixelSize(id) : dp2px(24);
    }
}
