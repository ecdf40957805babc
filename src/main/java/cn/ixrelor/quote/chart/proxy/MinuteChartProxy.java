/*
 * Draws an intraday line of closing prices with a translucent fill beneath it. The line is laid
 * out on a fixed grid of one day's slots, so it grows from the left as candles arrive. When a
 * previous close has been set through setYesterdayPrice, the price range is centred on it and a
 * dashed reference line marks it. getCrossInfo then reports the change against that close.
 */
package cn.ixrelor.quote.chart.proxy;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

import cn.ixrelor.quote.util.PriceFormat;
import cn.ixrelor.quote.util.TimeFormat;

import com.ixrelor.base.bean.socket.KCandleObj;

/**
 * 分时图：收盘价连线加填充，横轴为一整天（1440 分钟 / 周期）的格位，有昨收时价格区间以昨收为中心。
 */
public class MinuteChartProxy extends ChartProxy {
    private double yesterdayPrice;

    public MinuteChartProxy(Context context, View chartView) {
        super(context, chartView);
    }

    public void setYesterdayPrice(double yesterdayPrice) {
        this.yesterdayPrice = yesterdayPrice;
    }

    @Override
    protected void computeWindow() {
        startIndex = 0;
        // Slots for a full day: cycle 1 gives 1440 and cycle 5 gives 288. More candles than that
        // widen the grid so that all of them fit.
        visibleCount = Math.max(size(), 1440 / parseCycle());
    }

    @Override
    protected void computeRange() {
        double max = -Double.MAX_VALUE;
        double min = Double.MAX_VALUE;
        for (int i = 0; i < size(); i++) {
            double close = getCandle(i).getClose();
            max = Math.max(max, close);
            min = Math.min(min, close);
        }
        if (max < min) {
            max = 1;
            min = 0;
        }
        if (yesterdayPrice > 0) {
            // Builds a symmetric range around the previous close with 10% headroom. A previous
            // close of 100 with closes from 98 to 103 gives d = 3 × 1.1 = 3.3, so the range is
            // 96.7..103.3 and the reference line sits at mid-height.
            double d = Math.max(Math.abs(max - yesterdayPrice), Math.abs(min - yesterdayPrice)) * 1.1;
            maxValue = yesterdayPrice + d;
            minValue = yesterdayPrice - d;
        } else {
            // Without a previous close, the range is the lowest and highest close plus 5% on each
            // side.
            double pad = (max - min) * 0.05;
            maxValue = max + pad;
            minValue = min - pad;
        }
    }

    @Override
    protected void drawMain(Canvas canvas) {
        Path line = new Path();
        for (int i = 0; i < size(); i++) {
            float x = getXByIndex(i);
            float y = getYByValue(getCandle(i).getClose());
            if (i == 0) line.moveTo(x, y);
            else line.lineTo(x, y);
        }
        Path area = new Path(line);
        float bottom = chartTop + chartHeight;
        area.lineTo(getXByIndex(size() - 1), bottom);
        area.lineTo(getXByIndex(0), bottom);
        area.close();
        paint.setStyle(Paint.Style.FILL);
        // The fill keeps lineColor's RGB with alpha 0x22, about 13% opacity.
        paint.setColor((lineColor & 0x00FFFFFF) | 0x22000000);
        canvas.drawPath(area, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(density);
        paint.setColor(lineColor);
        canvas.drawPath(line, paint);
        // The shared paint is set back to FILL after the stroke, so later drawing with it does not
        // inherit STROKE.
        paint.setStyle(Paint.Style.FILL);
        if (yesterdayPrice > 0) {
            float y = getYByValue(yesterdayPrice);
            dashLine(canvas, leftOffset, y, totalWidth - rightAxisWidth, y, textColor);
        }
    }

    @Override
    protected String formatAxisTime(long time) {
        return TimeFormat.formatTime(time, "HH:mm");
    }

    /** 信息条：时间、价格，及相对昨收（无昨收时相对第一根开盘）的涨跌与幅度 */
    @Override
    public String getCrossInfo() {
        KCandleObj candle = getCrossCandle();
        if (candle == null) return "";
        // Change is measured from the previous close, or else from the first candle's open. A base
        // of 100 and a close of 102 give a change of 2 and 2%. A zero base shows "--" instead of
        // dividing by zero.
        double base = yesterdayPrice > 0 ? yesterdayPrice : getCandle(0).getOpen();
        double diff = candle.getClose() - base;
        String percent = base == 0 ? "--" : PriceFormat.formatNumber(diff / base * 100) + "%";
        return TimeFormat.formatTime(candle.getCtm(), "HH:mm") + "  价格 " + PriceFormat.formatPrice(candle.getClose(), decimalDigits)
                + "  涨跌 " + PriceFormat.formatPrice(diff, decimalDigits) + "  幅度 " + percent;
    }
}
