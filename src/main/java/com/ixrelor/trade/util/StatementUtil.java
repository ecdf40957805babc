package com.ixrelor.trade.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixrelor.base.AppContext;

/** 协议与声明的阅读状态。 */
public final class StatementUtil {

    private static final String FILE = "statement";

    private StatementUtil() {
    }

    public static boolean isAgreementRead() {
        return prefs().getBoolean("agreement_read", false);
    }

    public static void setAgreementRead(boolean read) {
        prefs().edit().putBoolean("agreement_read", read).apply();
    }

    public static boolean isStatementRead() {
        return prefs().getBoolean("statement_read", false);
    }

    public static void setStatementRead(boolean read) {
        prefs().edit().putBoolean("statement_read", read).apply();
    }

    private static SharedPreferences prefs() {
        return AppContext.getContext().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }
}
