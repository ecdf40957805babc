/*
 * Input filter that checks the whole text the field would hold after an edit, not only the
 * inserted characters. It rejects the edit when that text breaks the decimal pattern or exceeds
 * the upper bound.
 */
package com.ixrelor.base.utils.filter;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * 小数输入限制：最多 digits 位小数，数值不超过 maxValue（maxValue 不大于 0 时不限）。
 */
public class DecimalInputFilter implements InputFilter {

    /**
     * Two decimals by default. maxValue stays 0 until set, which means no bound.
     */
    private int digits = 2;
    private double maxValue;

    public void setDigits(int digits) {
        this.digits = digits;
    }

    public void setMaxValue(double maxValue) {
        this.maxValue = maxValue;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // The candidate text is dest with the range dstart to dend replaced by source from start
        // to end.
        String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end)
                + dest.subSequence(dend, dest.length());
        if (result.isEmpty()) return null;
        String pattern = digits > 0 ? "\\d*(\\.\\d{0," + digits + "})?" : "\\d*";
        // Returning null keeps the edit and "" drops it. With digits 2, "12." and "." pass while
        // "12.345" and "1a" fail.
        if (!result.matches(pattern)) return "";
        // "." is skipped because Double.parseDouble(".") throws. With maxValue 100, the candidate
        // "100.5" is rejected.
        if (maxValue > 0 && !".".equals(result) && Double.parseDouble(result) > maxValue) return "";
        return null;
    }
}
