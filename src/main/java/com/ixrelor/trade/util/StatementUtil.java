/*
 * Keeps reading and confirmation flags in one private SharedPreferences file. The agreement and
 * statement read flags are global. Confirmation is keyed by account and day, so a new day or
 * another account starts unconfirmed.
 */
package com.ixrelor.trade.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixrelor.base.AppContext;
import com.ixrelor.trade.AccountManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** 协议与声明的阅读状态；交易账号每日结算单的确认状态。 */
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

    /** 待确认的结算单日期（当日，yyyyMMdd）。 */
    public static String getStatementDate() {
        // Uses the device clock and default time zone, so the date rolls over at local midnight.
        return new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date());
    }

    /** 当前交易账号是否已确认该日的结算单。 */
    public static boolean isStatementConfirmed(String date) {
        // Reads with the current account number, while setConfirmed takes the account as a
        // parameter. Both must name the same account for a stored flag to be found.
        return prefs().getBoolean(confirmKey(AccountManager.getInstance().getAccountNo(), date), false);
    }

    /** 记下该交易账号当日结算单的确认状态。 */
    public static void setConfirmed(String account, boolean confirmed) {
        // Always writes today's key, so a confirmation cannot be recorded for any other day.
        prefs().edit().putBoolean(confirmKey(account, getStatementDate()), confirmed).apply();
    }

    private static String confirmKey(String account, String date) {
        // Example: account A1 on day D gives confirmed_A1_D. A null account becomes the text null
        // inside the key.
        return "confirmed_" + account + "_" + date;
    }

    private static SharedPreferences prefs() {
        return AppContext.getContext().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }
}
