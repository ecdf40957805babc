/*
 * Turns trade records' numeric string codes into display text. Every code goes through parse, so
 * null, blank or non-numeric input becomes 0 and falls to the default branch.
 */
package com.ixrelor.trade.util;

import cn.brirevio.artist.R;

import com.ixrelor.base.utils.NumberFormatUtils;

/**
 * 交易记录的显示文字。entrust_bs：1 买，2 卖；futures_direction：1 开仓，2 平仓，4 平今。
 */
public final class TradeFormatter {

    private TradeFormatter() {
    }

    public static String formatPrice(double price) {
        // Always two decimals, whatever the symbol's own precision.
        return NumberFormatUtils.formatDecimal(price, 2);
    }

    /** 手数文字，如 "2.0" 为 "2"。 */
    public static String formatAmount(String amount) {
        try {
            return NumberFormatUtils.formatAmount(Double.parseDouble(amount));
        } catch (NumberFormatException | NullPointerException e) {
            // Unparseable text is shown as given, and null as an empty string.
            return amount == null ? "" : amount;
        }
    }

    /** 持仓方向：买为多，卖为空。 */
    public static String getEntrustBsText(String entrustBs) {
        // Any value other than exactly "1" reads as short, including null or " 1" with a space.
        return "1".equals(entrustBs) ? "多" : "空";
    }

    public static int getEntrustBsBackground(String entrustBs) {
        return "1".equals(entrustBs) ? R.drawable.bg_trade_long : R.drawable.bg_trade_short;
    }

    /** 开仓为买多、卖空，平仓为买平、卖平。 */
    public static String getEntrustBsText(String entrustBs, String direction) {
        return getEntrustBsText(parse(entrustBs), parse(direction));
    }

    public static String getEntrustBsText(int entrustBs, int direction) {
        // Example: (1, 4) gives 买平 and (2, 1) gives 卖空. Any entrustBs other than 1, including 0
        // from a failed parse, counts as sell.
        if (direction == 2 || direction == 4) return entrustBs == 1 ? "买平" : "卖平";
        return entrustBs == 1 ? "买多" : "卖空";
    }

    public static String getOpenCloseText(String direction) {
        switch (parse(direction)) {
            case 1:
                return "开仓";
            case 2:
                return "平仓";
            case 4:
                return "平今";
            default:
                return "--";
        }
    }

    /** 委托状态：2 已报，6 已撤，8 已成，9 废单。 */
    public static String getEntrustStatusText(String status) {
        switch (parse(status)) {
            case 2:
                return "已报";
            case 6:
                return "已撤";
            case 8:
                return "已成";
            case 9:
                return "废单";
            default:
                return "--";
        }
    }

    private static int parse(String s) {
        try {
            // Trims first, so " 8 " gives 8. Null reaches the NullPointerException branch and
            // returns 0.
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException | NullPointerException e) {
            return 0;
        }
    }
}
