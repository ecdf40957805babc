/*
 * Static helpers for trade rows: parse and format numbers, turn direction, open/close, order-kind
 * and status codes into labels and backgrounds, and compute floating profit. The parity rule (even
 * buy, odd sell) is shared by the text, background and profit methods. The profit methods hand
 * that parity to ProfitCalculator.calculate, and calculateProfit first looks up a conversion rate
 * among the cached ticks.
 */
package com.ixrelor.demotrade.util;

import com.ixrelor.base.bean.hq.AppCacheDataContext;
import com.ixrelor.base.bean.hq.TickInfo;
import com.ixrelor.demotrade.AppResources;

import java.math.BigDecimal;

/**
 * 数字文字的解析，以及交易行里方向、状态的文字与底色和盈亏计算。
 * 方向 entrustBs 偶数为买（多），奇数为卖（空）；差价合约的 2-5 为挂单类型（见 TradeCmd）。
 */
public final class DoubleParseUtils {

    /**
     * Indexed by cmd 0 to 5; getOperationText gives an empty string for any other cmd.
     */
    private static final String[] OPERATIONS = {"买涨", "买跌", "限价买涨", "限价买跌", "止损买涨", "止损买跌"};

    private DoubleParseUtils() {
    }

    /** 空或无法解析时为 def。 */
    public static double parseDouble(String text, double def) {
        try {
            // Null text fails at trim and empty or non-numeric text fails in parseDouble; both
            // return def, while " 2.5 " gives 2.5.
            return Double.parseDouble(text.trim());
        } catch (NumberFormatException | NullPointerException e) {
            return def;
        }
    }

    /** 价格文字：去掉末尾无用的 0，如 3.50 → "3.5"。 */
    public static String formatPrice(double price) {
        // Going through Double.toString keeps the short decimal form instead of the binary
        // expansion; 100.0 strips to 1E+2 and toPlainString prints "100".
        return new BigDecimal(Double.toString(price)).stripTrailingZeros().toPlainString();
    }

    public static String getEntrustBsText(int entrustBs) {
        return entrustBs % 2 == 0 ? "多" : "空";
    }

    /** 买卖加开平，如 买开、卖平今；direction 1 开，2 平，4 平今，8 加仓。 */
    public static String getEntrustTypeText(int entrustBs, int direction) {
        // Any direction other than 2 or 4, including 1 and 8, reads as open; e.g. entrustBs 3 with
        // direction 4 gives "卖平今".
        String open = direction == 2 ? "平" : direction == 4 ? "平今" : "开";
        return (entrustBs % 2 == 0 ? "买" : "卖") + open;
    }

    /** 差价合约的操作：买涨、买跌与四种挂单。 */
    public static String getOperationText(int cmd) {
        return cmd >= 0 && cmd < OPERATIONS.length ? OPERATIONS[cmd] : "";
    }

    /** 买为红底，卖为绿底。 */
    public static int getEntrustBsBackground(int entrustBs) {
        return entrustBs % 2 == 0 ? AppResources.DemoTradeDrawables.shape_tv_red : AppResources.DemoTradeDrawables.shape_tv_green;
    }

    /** 委托状态的图标：0 已报，1 已成，2 已撤。 */
    public static int getEntrustStatusIcon(String status) {
        if ("1".equals(status)) return AppResources.DemoTradeDrawables.course_pay_success_icon;
        if ("2".equals(status)) return AppResources.DemoTradeDrawables.course_load_error;
        return AppResources.DemoTradeDrawables.course_wait_pay_iocn;
    }

    /** 浮动盈亏，见 ProfitCalculator.calculate；rate 为 null 时不折算。 */
    public static double calcProfit(double openPrice, double curPrice, int entrustBs, double amount, double contractSize, Double rate) {
        // entrustBs % 2 becomes the direction: 0 (even) is long, anything else is short, including
        // -1 for negative odd codes.
        return ProfitCalculator.calculate(openPrice, curPrice, entrustBs % 2, amount, contractSize, rate);
    }

    /** 浮动盈亏，按 profitCurrency 品种的最新买价折算（没有该品种的行情时不折算）。 */
    public static double calculateProfit(double openPrice, double curPrice, int entrustBs, double amount, double contractSize, String profitCurrency) {
        // With no cached tick for profitCurrency the rate is null and the profit is returned
        // unconverted.
        TickInfo rate = AppCacheDataContext.getTickInfo(profitCurrency);
        return calcProfit(openPrice, curPrice, entrustBs, amount, contractSize, rate == null ? null : rate.getBid());
    }
}
