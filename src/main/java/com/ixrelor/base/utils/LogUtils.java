/*
 * Logs at debug level; a null message is written as the text "null".
 */
package com.ixrelor.base.utils;

import android.util.Log;

/**
 * 调试日志
 */
public final class LogUtils {

    private LogUtils() {
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
