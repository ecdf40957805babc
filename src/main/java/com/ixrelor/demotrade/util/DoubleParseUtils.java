package com.ixrelor.demotrade.util;

/** 数字文字的解析。 */
public final class DoubleParseUtils {

    private DoubleParseUtils() {
    }

    /** 空或无法解析时为 def。 */
    public static double parseDouble(String text, double def) {
        try {
            return Double.parseDouble(text.trim());
        } catch (NumberFormatException | NullPointerException e) {
            return def;
        }
    }
}
