/*
 * Computes position profit as price difference times lots times contract size, negated for short
 * positions and optionally multiplied by a rate.
 */
package com.ixrelor.demotrade.util;

/** 期货持仓的盈亏：(现价 - 开仓价) × 手数 × 合约乘数，空头取反。 */
public final class ProfitCalculator {

    private ProfitCalculator() {
    }

    /** entrustBs "1" 为多，其余为空。 */
    public static double calculateProfit(String entrustBs, double openPrice, double curPrice, double amount, double contractSize) {
        return calculate(openPrice, curPrice, "1".equals(entrustBs) ? 0 : 1, amount, contractSize, null);
    }

    /** direction 0 为多，1 为空；rate 为盈亏币种到人民币的汇率，null 为 1。 */
    public static double calculate(double openPrice, double curPrice, int direction, double amount, double contractSize, Double rate) {
        // E.g. open 100, current 105, 2 lots, size 10: long gives 100 and short gives -100; a rate
        // of 7 turns the long result into 700.
        double profit = (curPrice - openPrice) * amount * contractSize * (direction == 0 ? 1 : -1);
        return rate == null ? profit : profit * rate;
    }
}
