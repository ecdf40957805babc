/*
 * Starts FutuOpenAct with the mobile number in the extra "mobile". No task flag is added, so a
 * non-activity context may be refused.
 */
package com.ixrelor.trade.util;

import android.content.Context;
import android.content.Intent;

import com.ixrelor.trade.ui.FutuOpenAct;

/** 打开期货开户（开户 SDK 的页面），带上用户的手机号。 */
public final class TradeNavigator {

    private TradeNavigator() {
    }

    public static void openAccount(Context context, String mobile) {
        context.startActivity(new Intent(context, FutuOpenAct.class).putExtra("mobile", mobile));
    }
}
