/*
 * Draws a candlestick chart over a sliding window of count candles that starts at startIndex, plus
 * optional dashed lines for a position's open, stop-loss and take-profit prices. Pinch gestures
 * resize the window around its right edge, and horizontal scrolls shift it by whole candles.
 * stickToEnd keeps the window on the newest candles until the user moves away from them.
 * computeWindow clamps the window to the data, computeRange takes the price range from the candles
 * inside it, and drawMain paints those same candles.
 */
package cn.ixrelor.quote.chart.proxy;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import cn.ixrelor.quote.util.PriceFormat;
import cn.ixrelor.quote.util.TimeFormat;

import com.ixrelor.base.bean.socket.KCandleObj;

/**
 * K线图：蜡烛、可左右拖动与双指缩放的窗口（默认停在最新一根），可画持仓的开仓/止损/止盈线。
 */
public class KChartProxy extends ChartProxy {
    /**
     * Bounds that pinch zoom can reach for the number of visible candles; setLandscape sets 60 or
     * 90 without checking them.
     */
    private static final int MIN_COUNT = 20;
    private static final int MAX_COUNT = 240;

    private final ScaleGestureDetector scaleDetector;
    /**
     * Window width in candles; computeWindow also copies it into visibleCount.
     */
    private int count = 60;
    /**
     * While true, computeWindow pins the window to the latest candles, so new candles come into
     * view. Scrolling or zooming away from the end clears it.
     */
    private boolean stickToEnd = true;
    /**
     * The part of a candle width left over from earlier scroll events, so that slow drags still
     * add up to whole-candle shifts.
     */
    private float scrollRemainder;
    private int entrustBs;
    private double openPrice;
    private double stopLoss;
    private double takeProfit;

    public KChartProxy(Context context, View chartView) {
        super(context, chartView);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Keeps the right edge fixed while zooming. With startIndex 140 and count 60 the
                // end is 200; a scale factor of 1.5 gives round(60 / 1.5) = 40 candles, so
                // startIndex becomes 160. The count is clamped to 20..240.
                int end = startIndex + count;
                count = Math.min(Math.max(Math.round(count / detector.getScaleFactor()), MIN_COUNT), MAX_COUNT);
                startIndex = end - count;
                // Zooming while the window touches the last candle keeps following new candles;
                // zooming anywhere else stops it.
                stickToEnd = end >= size();
                invalidateChart();
                return true;
            }
        });
    }

    /** 横屏默认多显示些K线 */
    @Override
    public void setLandscape(boolean landscape) {
        // Replaces any pinch-zoomed count: 90 candles in landscape, 60 in portrait.
        count = landscape ? 90 : 60;
    }

    /** 持仓线：方向 1 的开仓线用涨色，其它用跌色；价格不大于 0 的线不画 */
    public void setPositionLines(int entrustBs, double openPrice, double stopLoss, double takeProfit) {
        this.entrustBs = entrustBs;
        this.openPrice = openPrice;
        this.stopLoss = stopLoss;
        this.takeProfit = takeProfit;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector sees every event first. While a pinch is in progress the event is consumed
        // here, with disallowIntercept(true), and never reaches the base class's handling.
        scaleDetector.onTouchEvent(event);
        if (scaleDetector.isInProgress()) {
            disallowIntercept(true);
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void computeWindow() {
        visibleCount = count;
        // With fewer candles than count, maxStart is 0 and the window starts at the first candle.
        // For example, 50 candles with count 60 draws all 50 from index 0.
        int maxStart = Math.max(0, size() - count);
        if (stickToEnd) startIndex = maxStart;
        startIndex = Math.min(Math.max(startIndex, 0), maxStart);
    }

    @Override
    protected boolean onScrollX(float dx) {
        // Scroll distance is converted to candles and accumulated. With candleWidth 10, a dx of 25
        // gives 2.5, so the window shifts 2 candles and 0.5 is kept for the next event. The int
        // cast truncates toward zero, so -2.5 shifts by -2.
        scrollRemainder += dx / candleWidth;
        int shift = (int) scrollRemainder;
        if (shift == 0) return false;
        scrollRemainder -= shift;
        int maxStart = Math.max(0, size() - count);
        int old = startIndex;
        startIndex = Math.min(Math.max(startIndex + shift, 0), maxStart);
        // Reaching the last possible start turns following back on. The return value reports
        // whether the window actually moved.
        stickToEnd = startIndex >= maxStart;
        return startIndex != old;
    }

    @Override
    protected void computeRange() {
        double max = -Double.MAX_VALUE;
        double min = Double.MAX_VALUE;
        for (int i = startIndex; i < Math.min(startIndex + count, size()); i++) {
            KCandleObj c = getCandle(i);
            max = Math.max(max, c.getHigh());
            min = Math.min(min, c.getLow());
        }
        // An empty window leaves max below min, so a 0..1 range is used instead.
        if (max < min) {
            max = 1;
            min = 0;
        }
        // Adds a 5% margin on each side: highs up to 110 and lows down to 100 give a range of
        // 99.5..110.5.
        double pad = (max - min) * 0.05;
        maxValue = max + pad;
        minValue = min - pad;
    }

    @Override
    protected void drawMain(Canvas canvas) {
        paint.setStyle(Paint.Style.FILL);
        // The wick is half a density unit wide and at least 1 px; the body is 70% of the candle
        // width and also at least 1 px.
        paint.setStrokeWidth(Math.max(density / 2, 1));
        float body = Math.max(candleWidth * 0.7f, 1);
        for (int i = startIndex; i < Math.min(startIndex + count, size()); i++) {
            KCandleObj c = getCandle(i);
            float x = getXByIndex(i);
            // A candle whose close equals its open counts as rising.
            paint.setColor(c.getClose() >= c.getOpen() ? upColor : downColor);
            canvas.drawLine(x, getYByValue(c.getHigh()), x, getYByValue(c.getLow()), paint);
            float top = getYByValue(Math.max(c.getOpen(), c.getClose()));
            float bottom = getYByValue(Math.min(c.getOpen(), c.getClose()));
            // The bottom is forced at least 1 px below the top, so a candle with open equal to
            // close still shows a thin body.
            canvas.drawRect(x - body / 2, top, x + body / 2, Math.max(bottom, top + 1), paint);
        }
        // Position lines are painted after the candles so they lie on top. Only direction 1 draws
        // the open line in the rising color.
        drawPositionLine(canvas, openPrice, "开仓", entrustBs == 1 ? upColor : downColor);
        drawPositionLine(canvas, stopLoss, "止损", downColor);
        drawPositionLine(canvas, takeProfit, "止盈", upColor);
    }

    private void drawPositionLine(Canvas canvas, double price, String label, int color) {
        float y = getYByValue(price);
        // A price of 0 or less means no line, which is what a fragment created without position
        // data passes. Lines whose y falls outside the plot's vertical band are skipped too.
        if (price <= 0 || y < chartTop || y > chartTop + chartHeight) return;
        dashLine(canvas, leftOffset, y, totalWidth - rightAxisWidth, y, color);
        paint.setColor(color);
        paint.setTextSize(getMarkTextSize());
        canvas.drawText(label + " " + PriceFormat.formatPrice(price, decimalDigits), leftOffset + 4 * density, y - 3 * density, paint);
    }

    @Override
    protected String formatAxisTime(long time) {
        // Cycles of a day (1440 minutes) or longer label the axis with dates only.
        return TimeFormat.formatTime(time, parseCycle() >= 1440 ? "yyyy-MM-dd" : "MM-dd HH:mm");
    }
}
