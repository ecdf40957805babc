/*
 * Maps a bank name to an icon resource by substring. The first match wins, and a null or unmatched
 * name gets the default icon.
 */
package com.ixrelor.trade.util;

import cn.brirevio.artist.R;

/** 银行的图标。 */
public final class BankUtils {

    private BankUtils() {
    }

    public static int getBankIcon(String bankName) {
        if (bankName != null && bankName.contains("工商")) return R.drawable.ic_bank_icbc;
        if (bankName != null && bankName.contains("建设")) return R.drawable.ic_bank_ccb;
        return R.drawable.ic_bank_default;
    }
}
