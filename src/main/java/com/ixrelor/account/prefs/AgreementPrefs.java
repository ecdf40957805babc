/*
 * Keeps whether the agreement was accepted as one boolean in the private preferences file
 * "agreement".
 */
package com.ixrelor.account.prefs;

import android.content.Context;

import com.ixrelor.base.AppContext;

/** 用户是否已同意用户协议（首次进入主页时询问，同意后不再询问）。 */
public final class AgreementPrefs {

    private static final String FILE = "agreement";
    private static final String KEY_AGREED = "agreed";

    private AgreementPrefs() {
    }

    /**
     * Reads false until setAgreed has written a value.
     */
    public static boolean isAgreed() {
        return AppContext.getContext().getSharedPreferences(FILE, Context.MODE_PRIVATE).getBoolean(KEY_AGREED, false);
    }

    public static void setAgreed(boolean agreed) {
        // apply() updates the in-memory value at once and writes to disk in the background.
        AppContext.getContext().getSharedPreferences(FILE, Context.MODE_PRIVATE).edit().putBoolean(KEY_AGREED, agreed).apply();
    }
}
