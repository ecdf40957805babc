/*
 * Adds or subtracts two doubles through BigDecimals built from their shortest decimal text, so
 * add(0.1, 0.2) works on exactly 0.1 and 0.2 and returns 0.3, not 0.30000000000000004.
 */
package com.ixrelor.base.utils;

import java.math.BigDecimal;

/**
 * 精确的小数加减（避免 0.1 + 0.2 之类的二进制误差）。
 */
public final class ArithUtils {

    private ArithUtils() {
    }

    public static double add(double a, double b) {
        return new BigDecimal(Double.toString(a)).add(new BigDecimal(Double.toString(b))).doubleValue();
    }

    public static double sub(double a, double b) {
        return new BigDecimal(Double.toString(a)).subtract(new BigDecimal(Double.toString(b))).doubleValue();
    }
}
