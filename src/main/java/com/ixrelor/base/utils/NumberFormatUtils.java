/*
 * Rounds doubles half-up through BigDecimals built from Double.toString, so the decimal digits a
 * user sees are the ones rounded. 2.675 gives 2.68, even though its binary value lies slightly
 * below 2.675.
 */
package com.ixrelor.base.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 数字格式化（四舍五入）。NaN 与无穷大原样输出，不抛异常。
 */
public final class NumberFormatUtils {

    private NumberFormatUtils() {
    }

    /**
     * 保留 digits 位小数，如 (18, 2) → "18.00"。
     */
    public static String formatDecimal(double value, int digits) {
        if (Double.isNaN(value) || Double.isInfinite(value)) return String.valueOf(value);
        // A negative digits value is treated as 0, and toPlainString avoids exponent form.
        return new BigDecimal(Double.toString(value)).setScale(Math.max(digits, 0), RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * 保留两位小数的文本。
     */
    public static String format(double value) {
        return formatDecimal(value, 2);
    }

    /**
     * 四舍五入到两位小数的数值。
     */
    public static double formatDecimal(double value) {
        return round(value, 2);
    }

    public static double round(double value, int digits) {
        if (Double.isNaN(value) || Double.isInfinite(value)) return value;
        return new BigDecimal(Double.toString(value)).setScale(Math.max(digits, 0), RoundingMode.HALF_UP).doubleValue();
    }

    /**
     * 数量：最多两位小数，去掉末尾的 0，如 10.0 → "10"，1.50 → "1.5"。
     */
    public static String formatAmount(double value) {
        if (Double.isNaN(value) || Double.isInfinite(value)) return String.valueOf(value);
        BigDecimal d = new BigDecimal(Double.toString(value)).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros();
        // Zero is answered directly; otherwise toPlainString turns a stripped 1E+2 back into
        // "100".
        return d.signum() == 0 ? "0" : d.toPlainString();
    }

    /**
     * 正数带 "+"，如 (0.7, 2) → "+0.70"。
     */
    public static String formatSigned(double value, int digits) {
        // Zero, negatives and NaN get no "+"; negatives carry their own "-".
        return (value > 0 ? "+" : "") + formatDecimal(value, digits);
    }

    /**
     * 输入的数字文本保留 digits 位小数；不是数字时原样返回。
     */
    public static String formatText(String text, int digits) {
        try {
            // parseDouble accepts surrounding spaces and forms such as "1e3"; null or non-numeric
            // text is returned as given.
            return formatDecimal(Double.parseDouble(text), digits);
        } catch (NumberFormatException | NullPointerException e) {
            return text;
        }
    }
}
