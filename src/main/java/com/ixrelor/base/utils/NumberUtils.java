/*
 * Formats numbers as text. formatMoney builds a DecimalFormat pattern with thousands grouping and
 * a fixed number of decimals, while formatDecimal only forwards to NumberFormatUtils.
 */
package com.ixrelor.base.utils;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * 金额格式化
 */
public final class NumberUtils {

    private NumberUtils() {
    }

    /**
     * 千分位金额，如 (10360.5, 2) → "10,360.50"。
     */
    public static String formatMoney(double value, int digits) {
        // NaN and infinities skip the pattern and come back as "NaN", "Infinity" or "-Infinity".
        if (Double.isNaN(value) || Double.isInfinite(value)) return String.valueOf(value);
        // Zero or negative digits leave the pattern at "#,##0", so (1234.5, 0) rounds half up to
        // "1,235".
        StringBuilder pattern = new StringBuilder("#,##0");
        if (digits > 0) pattern.append('.');
        for (int i = 0; i < digits; i++) pattern.append('0');
        // US symbols keep the comma for grouping and the dot for decimals whatever the device
        // locale is.
        DecimalFormat format = new DecimalFormat(pattern.toString(), DecimalFormatSymbols.getInstance(Locale.US));
        format.setRoundingMode(RoundingMode.HALF_UP);
        return format.format(value);
    }

    public static String formatDecimal(double value, int digits) {
        return NumberFormatUtils.formatDecimal(value, digits);
    }
}
