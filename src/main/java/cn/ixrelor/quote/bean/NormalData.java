/*
 * Wraps the indicator bars and lines as given, keeping the array references, not copies.
 */
package cn.ixrelor.quote.bean;

/**
 * 副图指标数据：subData 为柱（MACD 柱），subLineData 为各条线（DIF、DEA），下标与K线一一对应。
 */
public class NormalData {
    private final double[] subData;
    private final double[][] subLineData;

    public NormalData(double[] subData, double[][] subLineData) {
        this.subData = subData;
        this.subLineData = subLineData;
    }

    public double[] getSubData() {
        return subData;
    }

    public double[][] getSubLineData() {
        return subLineData;
    }
}
