/*
 * Holds one price reminder and turns it into display text and a sort order. describe formats the
 * value by type. compareTo groups reminders by symbol, then by condition, then by value, so a
 * sorted list shows each symbol's reminders together.
 */
package com.ixrelor.hq.bean;

import com.ixrelor.base.utils.NumberFormatUtils;

/**
 * 一条价格提醒：type 1 价格、2 日涨跌幅（%）；direction 0 涨到/涨幅达到，1 跌到/跌幅达到。
 * 按品种排序，同一品种的提醒排在一起。
 */
public class PriceRemindInfo implements Comparable<PriceRemindInfo> {
    private String id;
    private String symbol;
    private String symbolName;
    private int type;
    private int direction;
    private double value;
    /**
     * Decimal places used for price values; percentage values always use 2.
     */
    private int digits;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSymbol() {
        return symbol;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    public String getSymbolName() {
        return symbolName;
    }

    public void setSymbolName(String symbolName) {
        this.symbolName = symbolName;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getDirection() {
        return direction;
    }

    public void setDirection(int direction) {
        this.direction = direction;
    }

    public double getValue() {
        return value;
    }

    public void setValue(double value) {
        this.value = value;
    }

    public int getDigits() {
        return digits;
    }

    public void setDigits(int digits) {
        this.digits = digits;
    }

    /** 如 "价格涨到 2400.50"、"日跌幅达到 2.00%"。 */
    public String describe() {
        return describe(type, direction, value, digits);
    }

    /**
     * Any type other than 2 is described as a price, and any direction other than 0 counts as
     * falling. Example: type 1, direction 1, value 2400.5 and digits 2 give the price-falls prefix
     * followed by the value formatted to 2 places.
     */
    static String describe(int type, int direction, double value, int digits) {
        if (type == 2) return (direction == 0 ? "日涨幅达到 " : "日跌幅达到 ") + NumberFormatUtils.formatDecimal(value, 2) + "%";
        return (direction == 0 ? "价格涨到 " : "价格跌到 ") + NumberFormatUtils.formatDecimal(value, digits);
    }

    @Override
    public int compareTo(PriceRemindInfo o) {
        // String.valueOf turns a null symbol into the text "null", so a null symbol sorts as that
        // text instead of throwing.
        int c = String.valueOf(symbol).compareTo(String.valueOf(o.symbol));
        // type * 2 + direction gives one key per condition: price rise 2, price fall 3, percent
        // rise 4, percent fall 5. Price reminders therefore come before percentage ones.
        if (c == 0) c = type * 2 + direction - (o.type * 2 + o.direction);
        // Reminders with the same condition are ordered by value, ascending.
        return c != 0 ? c : Double.compare(value, o.value);
    }
}
