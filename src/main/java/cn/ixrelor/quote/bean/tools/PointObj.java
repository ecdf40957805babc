/*
 * Holds one point of a drawn line as a candle time and a price.
 */
package cn.ixrelor.quote.bean.tools;

/**
 * 画线的一个点：K线时间（ctm）与价格。
 */
public class PointObj {
    /**
     * Mapped to a candle by ChartProxy.getIndexByTime, which picks the candle with an equal or the
     * nearest earlier ctm.
     */
    private long time;
    private double value;

    /** 供 JSON 还原保存的画线 */
    public PointObj() {
    }

    public PointObj(long time, double value) {
        this.time = time;
        this.value = value;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public double getValue() {
        return value;
    }

    public void setValue(double value) {
        this.value = value;
    }
}
