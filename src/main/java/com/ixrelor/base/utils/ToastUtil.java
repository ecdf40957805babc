/*
 * Shows a short toast through the application context, so no Activity is needed. Null or empty
 * text shows nothing.
 */
package com.ixrelor.base.utils;

import android.text.TextUtils;
import android.widget.Toast;

import com.ixrelor.base.AppContext;

/**
 * 短提示
 */
public final class ToastUtil {

    private ToastUtil() {
    }

    public static void show(String msg) {
        if (TextUtils.isEmpty(msg)) return;
        Toast.makeText(AppContext.getContext(), msg, Toast.LENGTH_SHORT).show();
    }
}
