/*
 * Formats prices to a given number of decimals with half-up rounding, and other numbers to two
 * decimals.
 */
package cn.ixrelor.quote.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 价格按品种小数位显示，其余数值保留两位小数。
 */
public class PriceFormat {

    public static String formatPrice(double price, int digits) {
        // NaN and infinities would make BigDecimal throw, so they show as "--". Negative digits
        // are clamped to zero decimals.
        if (Double.isNaN(price) || Double.isInfinite(price)) return "--";
        return new BigDecimal(price).setScale(Math.max(digits, 0), RoundingMode.HALF_UP).toPlainString();
    }

    public static String formatNumber(double number) {
        return formatPrice(number, 2);
    }
}
