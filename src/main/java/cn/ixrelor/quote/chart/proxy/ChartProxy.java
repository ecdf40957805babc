/*
 * Holds the candles and layout state for one chart and turns candle indexes and prices into view
 * coordinates. draw runs measure first, which lays out the panes and asks the subclass, through
 * computeWindow and computeRange, for the visible window and price range. It then draws grid, main
 * series, MACD pane, axes, last-price line and crosshair. Touches go through a GestureDetector: a
 * long press sets crossIndex and shows the crosshair, and a horizontal drag is passed to
 * onScrollX. Any change calls invalidateChart, which also redraws the cross-info bar and every
 * linked view.
 */
package cn.ixrelor.quote.chart.proxy;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

import cn.ixrelor.quote.R;
import cn.ixrelor.quote.bean.tools.LineObj;
import cn.ixrelor.quote.bean.tools.PointObj;
import cn.ixrelor.quote.bean.tools.Strategy;
import cn.ixrelor.quote.chart.cross.KCrossLineView;
import cn.ixrelor.quote.listener.ChartListener;
import cn.ixrelor.quote.util.PriceFormat;
import cn.ixrelor.quote.util.TimeFormat;

import com.ixrelor.base.bean.socket.KCandleObj;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 图表的数据、布局与坐标换算：上为主图（chartTop 起 chartHeight 高），其下为时间条，再下为副图（MACD）。
 * x 按K线下标换算（每根宽 candleWidth，从 startIndex 起），y 按主图价格区间 [minValue, maxValue] 换算。
 * 子类决定可见窗口、价格区间和主图画法。画线层（DrawToolsView）用同一套换算。
 */
public abstract class ChartProxy {
    /**
     * Compared with subIndicatorType in drawSub to choose the pane title.
     */
    public static final int SUB_MACD = 6;
    /**
     * Four divisions give five horizontal grid lines and five price labels.
     */
    private static final int ROWS = 4;
    private static final int COLUMNS = 4;

    protected final Context context;
    protected final View chartView;
    /**
     * When set, disallowIntercept uses this parent instead of the chart view's direct parent.
     */
    public ViewParent parentView;
    /**
     * Read through a local copy in size, getCandle and getIndexByTime, so each call sees one list
     * even if setCandles replaces it meanwhile.
     */
    protected List<KCandleObj> candles;
    /**
     * Parsed by parseCycle as the candle period in minutes.
     */
    protected String type;
    /**
     * A positive value takes the place of the last candle's close in drawLastPrice.
     */
    protected double lastPrice;
    protected ChartListener chartListener;
    protected KCrossLineView crossLineView;
    /**
     * Recomputed by setCandles into the range 2..6; kept as it is when the new list is null or
     * empty.
     */
    protected int decimalDigits = 2;
    /**
     * A non-null value makes measure reserve a quarter of the height for the lower pane; drawSub
     * copies both arrays to locals before use.
     */
    private volatile double[] subData;
    private volatile double[][] subLineData;
    private int subIndicatorType;
    private final List<View> linkedViews = new ArrayList<>();

    protected final float density;
    /**
     * The fields from here to crossY are all rewritten by measure and updateCross; their starting
     * values only keep the formulas from dividing by zero before the first draw.
     */
    protected float totalWidth;
    protected float leftOffset;
    protected float rightAxisWidth;
    protected float chartTop;
    protected float chartHeight;
    protected float timeBarHeight;
    protected float subTop;
    protected float subHeight;
    protected double maxValue = 1;
    protected double minValue = 0;
    protected int startIndex;
    protected int visibleCount = 1;
    protected float candleWidth = 1;
    /**
     * -1 means no crosshair; otherwise an index into candles.
     */
    protected int crossIndex = -1;
    /**
     * The raw touch y, clamped to the main pane only when drawn.
     */
    protected float crossY;

    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final int upColor;
    protected final int downColor;
    protected final int lineColor;
    protected final int textColor;
    protected final int gridColor = 0xFFE8E8E8;
    private final GestureDetector gestureDetector;

    public ChartProxy(Context context, View chartView) {
        this.context = context;
        this.chartView = chartView;
        density = context.getResources().getDisplayMetrics().density;
        upColor = context.getResources().getColor(R.color.red_tag_color);
        downColor = context.getResources().getColor(R.color.green_tag_color);
        lineColor = context.getResources().getColor(R.color.theme_color);
        textColor = context.getResources().getColor(R.color.text_non_import);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Claiming the down event lets the detector go on to report long presses, double
                // taps and scrolls for this gesture.
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                // Without candles a long press shows nothing and leaves the parent free to
                // intercept.
                if (candles == null || candles.isEmpty()) return;
                // Stops a scrolling parent from taking the following moves while the crosshair is
                // being dragged.
                disallowIntercept(true);
                updateCross(e.getX(), e.getY());
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (chartListener != null) chartListener.toggleOrientation();
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                // Returning false leaves the move unconsumed while the crosshair is shown or the
                // drag is mostly vertical; in that case no disallow request is made, so the parent
                // may still take it.
                if (crossIndex >= 0 || Math.abs(dx) < Math.abs(dy)) return false;
                disallowIntercept(true);
                // onScrollX is false in this class, so a redraw happens only where a subclass
                // actually moves the window.
                if (onScrollX(dx)) invalidateChart();
                return true;
            }
        });
    }

    // ---- 数据 ----

    public void setCandles(List<KCandleObj> candles) {
        this.candles = candles;
        if (candles != null && !candles.isEmpty()) {
            int digits = 0;
            // Only the last 20 candles set the digits. Example: closes 1.2345 and 1.23 give scales
            // 4 and 2, so decimalDigits becomes 4. A whole number such as 123.0 gives 0, which is
            // raised to 2.
            for (int i = Math.max(0, candles.size() - 20); i < candles.size(); i++) {
                KCandleObj c = candles.get(i);
                digits = Math.max(digits, Math.max(scale(c.getClose()), scale(c.getOpen())));
            }
            decimalDigits = Math.min(Math.max(digits, 2), 6);
        }
        // Drops a crosshair that would point past the new list's end; an empty or null list always
        // clears it.
        if (crossIndex >= size()) crossIndex = -1;
    }

    private static int scale(double v) {
        // stripTrailingZeros turns 1200.0 into 1.2E+3 with scale -2, so the floor of 0 stops
        // negative digit counts.
        return Math.max(0, BigDecimal.valueOf(v).stripTrailingZeros().scale());
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setLastPrice(double lastPrice) {
        this.lastPrice = lastPrice;
    }

    /** 横竖屏：分时图不变，K线图改默认根数 */
    public void setLandscape(boolean landscape) {
    }

    public void setChartListener(ChartListener chartListener) {
        this.chartListener = chartListener;
    }

    public void setCrossLineView(KCrossLineView crossLineView) {
        this.crossLineView = crossLineView;
        // The back link lets the bar call getCrossInfo and drawCenterText on this proxy.
        if (crossLineView != null) crossLineView.setChartProxy(this);
    }

    public void setSubData(double[] subData) {
        this.subData = subData;
    }

    public void setSubLineData(double[][] subLineData) {
        this.subLineData = subLineData;
    }

    public void setSubIndicatorType(int subIndicatorType) {
        this.subIndicatorType = subIndicatorType;
    }

    /** 随图表一起重画的视图（画线层） */
    public void addLinkedView(View view) {
        linkedViews.add(view);
    }

    public void invalidateChart() {
        // postInvalidate rather than invalidate, so a data update from a background thread can
        // request the redraw.
        chartView.postInvalidate();
        if (crossLineView != null) crossLineView.postInvalidate();
        for (View v : linkedViews) v.postInvalidate();
    }

    protected int size() {
        List<KCandleObj> list = candles;
        return list == null ? 0 : list.size();
    }

    public KCandleObj getCandle(int index) {
        List<KCandleObj> list = candles;
        if (list == null || index < 0 || index >= list.size()) return null;
        return list.get(index);
    }

    // ---- 坐标换算 ----

    public float getTotalWidth() {
        return totalWidth;
    }

    public float getLeftOffset() {
        return leftOffset;
    }

    public float getRightAxisWidth() {
        return rightAxisWidth;
    }

    public float getChartWidth() {
        // The plot column between the left offset and the right price axis; grid, candles and time
        // labels all use this width.
        return totalWidth - leftOffset - rightAxisWidth;
    }

    public float getChartTop() {
        return chartTop;
    }

    public float getChartHeight() {
        return chartHeight;
    }

    public int getDecimalDigits() {
        return decimalDigits;
    }

    public float getXByIndex(int index) {
        // Returns the center of the candle's slot. Example: leftOffset 6, candleWidth 10,
        // startIndex 100 and index 102 give 6 + 2.5 * 10 = 31.
        return leftOffset + (index - startIndex + 0.5f) * candleWidth;
    }

    /** x 处的K线下标（可能越界，越界时 getCandle 返回 null） */
    public int getIndexByX(float x) {
        // Inverse of getXByIndex with flooring: x = 31 gives 100 + floor(25 / 10) = 102. x left of
        // leftOffset gives indexes below startIndex.
        return startIndex + (int) Math.floor((x - leftOffset) / candleWidth);
    }

    public float getYByValue(double value) {
        // maxValue maps to chartTop and minValue to the pane bottom. Example: chartTop 24,
        // chartHeight 600, range [10, 20], value 15 gives 324. Values outside the range land
        // outside the pane. measure ensures maxValue > minValue, so the divisor is never zero
        // after a draw.
        return (float) (chartTop + (maxValue - value) / (maxValue - minValue) * chartHeight);
    }

    public double getValueByY(float y) {
        if (chartHeight <= 0) return 0;
        // Inverse of getYByValue: y = 324 with the same figures gives 20 - 0.5 * 10 = 15.
        return maxValue - (y - chartTop) / chartHeight * (maxValue - minValue);
    }

    public double getYAxisValue(float y) {
        return getValueByY(y);
    }

    /** 时间对应的K线下标：恰好相等或其前最近一根；早于第一根时为 -1 */
    public int getIndexByTime(long time) {
        // A binary search that needs the candles sorted by ascending ctm. Example: ctm 100, 200,
        // 300 and time 250 give 1, time 300 gives 2, and time 50 gives -1. An empty list makes hi
        // -1 and returns -1.
        List<KCandleObj> list = candles;
        if (list == null) return -1;
        int lo = 0, hi = list.size() - 1, found = -1;
        while (lo <= hi) {
            int mid = (lo + hi) >>> 1;
            if (list.get(mid).getCtm() <= time) {
                found = mid;
                lo = mid + 1;
            } else {
                hi = mid - 1;
            }
        }
        return found;
    }

    /** 点在图上的 [x, y]；点为空或早于全部K线时为 null */
    public float[] getPointPosition(PointObj point) {
        if (point == null) return null;
        int index = getIndexByTime(point.getTime());
        // A time later than the last candle maps to the last candle, so such a point sits on the
        // last slot instead of past it.
        if (index < 0) return null;
        return new float[]{getXByIndex(index), getYByValue(point.getValue())};
    }

    /** 线段两端的坐标；射线从起点经终点延长到主图边缘 */
    public float[][] getLinePoints(LineObj line) {
        if (line == null) return null;
        float[] start = getPointPosition(line.getStartPoint());
        float[] end = getPointPosition(line.getEndPoint());
        if (start == null || end == null) return null;
        // Only rays are extended; other line types keep both end points as they are.
        if (line.getLineType() == Strategy.Ray.getType()) {
            float dx = end[0] - start[0];
            float dy = end[1] - start[1];
            if (dx != 0) {
                // The end is moved to the chart's right or left edge along the same slope.
                // Example: start (100, 200), end (150, 180) and right edge 500 give y = 200 - 20 *
                // 400 / 50 = 40.
                float tx = dx > 0 ? totalWidth - rightAxisWidth : leftOffset;
                end = new float[]{tx, start[1] + dy * (tx - start[0]) / dx};
            } else if (dy != 0) {
                end = new float[]{end[0], dy > 0 ? chartTop + chartHeight : chartTop};
            }
        }
        return new float[][]{start, end};
    }

    /** 测量：[终点减起点的价差, 涨跌幅] */
    public float[] getMeasureInfo(LineObj line) {
        if (line == null || line.getStartPoint() == null || line.getEndPoint() == null) return null;
        double start = line.getStartPoint().getValue();
        double diff = line.getEndPoint().getValue() - start;
        // The ratio is a fraction, not a percentage: 100 to 110 gives [10, 0.1]. A start price of
        // 0 gives a ratio of 0.
        return new float[]{(float) diff, start == 0 ? 0 : (float) (diff / start)};
    }

    public void drawCenterText(Canvas canvas, String text, RectF rect, Paint textPaint) {
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // This resets the caller's paint alignment to LEFT, which the x computation relies on.
        textPaint.setTextAlign(Paint.Align.LEFT);
        float x = rect.centerX() - textPaint.measureText(text) / 2;
        // ascent is negative, so this centers the glyph box: with ascent -28 and descent 7, the
        // baseline sits 10.5 px below the center.
        float y = rect.centerY() - (fm.ascent + fm.descent) / 2;
        canvas.drawText(text, x, y, textPaint);
    }

    // ---- 标记样式（右轴价格框、时间条）----

    public int getMarkTextColor() {
        return 0xFFFFFFFF;
    }

    public int getMarkBackgroundColor() {
        return lineColor;
    }

    public float getMarkStrokeWidth() {
        return density;
    }

    public float getMarkTextSize() {
        return 10 * density;
    }

    /**
     * This sets the shared paint's text size, so callers set their own size after calling it.
     */
    public float getMarkTextHeight() {
        paint.setTextSize(getMarkTextSize());
        Paint.FontMetrics fm = paint.getFontMetrics();
        return fm.descent - fm.ascent;
    }

    public int getTimeBackgroundColor() {
        return 0xFF666666;
    }

    public float getTimeBarHeight() {
        return timeBarHeight;
    }

    public float getTimeTextSize() {
        return 10 * density;
    }

    // ---- 子类 ----

    /** 定可见窗口 startIndex / visibleCount */
    protected abstract void computeWindow();

    /** 定主图价格区间 minValue / maxValue */
    protected abstract void computeRange();

    /**
     * Called with the canvas clipped to the plot column, so anything drawn outside it is cut off.
     */
    protected abstract void drawMain(Canvas canvas);

    /** 时间条上的时间文字 */
    protected abstract String formatAxisTime(long time);

    /** 横向拖动，返回是否移动了窗口 */
    protected boolean onScrollX(float dx) {
        // A subclass that moves startIndex returns true here so the drag redraws the chart.
        return false;
    }

    // ---- 绘制 ----

    public void draw(Canvas canvas) {
        int w = chartView.getWidth();
        int h = chartView.getHeight();
        // An unlaid view has no size to measure, so nothing is drawn.
        if (w == 0 || h == 0) return;
        // Runs before any drawing because every coordinate below depends on the values it sets.
        measure(w, h);
        drawGrid(canvas);
        // The grid is still drawn when there are no candles; the placeholder text is centered in
        // the main pane.
        if (size() == 0) {
            paint.setColor(textColor);
            paint.setTextSize(14 * density);
            drawCenterText(canvas, "暂无数据", new RectF(0, chartTop, w, chartTop + chartHeight), paint);
            return;
        }
        canvas.save();
        // Clipping to the plot column keeps candles and MACD bars off the right axis and the left
        // margin.
        canvas.clipRect(leftOffset, 0, totalWidth - rightAxisWidth, h);
        drawMain(canvas);
        drawSub(canvas);
        canvas.restore();
        // Drawn after restore, so the axis labels, the last-price box and the crosshair boxes can
        // use the right axis area.
        drawAxis(canvas);
        drawLastPrice(canvas);
        drawCross(canvas);
    }

    private void measure(int w, int h) {
        totalWidth = w;
        leftOffset = 2 * density;
        chartTop = 8 * density;
        timeBarHeight = 16 * density;
        paint.setTextSize(getMarkTextSize());
        KCandleObj last = getCandle(size() - 1);
        // The widest label is guessed from the last candle's high or close times ten, which adds
        // one integer digit. Example: 123.45 with 2 digits measures "1234.50".
        String widest = PriceFormat.formatPrice(last == null ? 0 : Math.max(last.getHigh(), last.getClose()) * 10, decimalDigits);
        // The axis is the label width plus 8 dp, but never less than 40 dp.
        rightAxisWidth = Math.max(paint.measureText(widest) + 8 * density, 40 * density);
        // Example at density 3 and a height of 1200: avail = 1200 - 24 - 48 - 6 = 1122. With MACD
        // data the lower pane gets 280.5, the main pane 841.5, and subTop = 24 + 841.5 + 48 =
        // 913.5.
        float avail = h - chartTop - timeBarHeight - 2 * density;
        subHeight = subData != null ? avail * 0.25f : 0;
        chartHeight = avail - subHeight;
        subTop = chartTop + chartHeight + timeBarHeight;
        // computeWindow must run before candleWidth, which divides by visibleCount; computeRange
        // runs after both, so it sees the final window.
        computeWindow();
        candleWidth = getChartWidth() / Math.max(visibleCount, 1);
        computeRange();
        // A flat or inverted range is widened by 1% of maxValue, at least 0.01, on each side: max
        // = min = 100 becomes [99, 101].
        if (!(maxValue > minValue)) {
            double pad = Math.max(Math.abs(maxValue) * 0.01, 0.01);
            maxValue += pad;
            minValue -= pad;
        }
    }

    private void drawGrid(Canvas canvas) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(1);
        paint.setColor(gridColor);
        float right = totalWidth - rightAxisWidth;
        // Horizontal lines are drawn only across the main pane; the vertical lines below also
        // cross the MACD pane when it exists.
        for (int i = 0; i <= ROWS; i++) {
            float y = chartTop + chartHeight * i / ROWS;
            canvas.drawLine(leftOffset, y, right, y, paint);
        }
        for (int i = 0; i <= COLUMNS; i++) {
            float x = leftOffset + getChartWidth() * i / COLUMNS;
            canvas.drawLine(x, chartTop, x, chartTop + chartHeight, paint);
            if (subHeight > 0) canvas.drawLine(x, subTop, x, subTop + subHeight, paint);
        }
        if (subHeight > 0) {
            canvas.drawLine(leftOffset, subTop, right, subTop, paint);
            canvas.drawLine(leftOffset, subTop + subHeight, right, subTop + subHeight, paint);
        }
        paint.setStyle(Paint.Style.FILL);
    }

    private void drawAxis(Canvas canvas) {
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(textColor);
        paint.setTextSize(getMarkTextSize());
        float textHeight = getMarkTextHeight();
        float axisLeft = totalWidth - rightAxisWidth;
        for (int i = 0; i <= ROWS; i++) {
            float y = chartTop + chartHeight * i / ROWS;
            // Each label is the price at its grid line, so it follows the range set by
            // computeRange.
            String text = PriceFormat.formatPrice(getValueByY(y), decimalDigits);
            // The baseline is clamped so the top label is not cut off above chartTop and the
            // bottom label stays inside the pane.
            float baseline = Math.min(Math.max(y + textHeight / 3, chartTop + textHeight / 2), chartTop + chartHeight);
            canvas.drawText(text, axisLeft + 4 * density, baseline, paint);
        }
        for (int i = 0; i <= COLUMNS; i++) {
            float x = leftOffset + getChartWidth() * i / COLUMNS;
            // Clamping to one pixel left of the axis keeps the last column's label on the last
            // visible slot; the max with 0 keeps indexes left of the first candle at 0.
            int index = Math.max(getIndexByX(Math.min(x, axisLeft - 1)), 0);
            // getTimeAt extrapolates for slots past the last candle, so the empty space to the
            // right still gets times.
            String text = formatAxisTime(getTimeAt(index));
            float width = paint.measureText(text);
            // Labels are centered on their grid line but pushed inside the plot column at both
            // ends.
            float left = Math.min(Math.max(x - width / 2, leftOffset), axisLeft - width);
            canvas.drawText(text, left, chartTop + chartHeight + (timeBarHeight + textHeight) / 2 - 2 * density, paint);
        }
    }

    private void drawLastPrice(Canvas canvas) {
        KCandleObj last = getCandle(size() - 1);
        // A positive lastPrice wins; otherwise the last close is used.
        double price = lastPrice > 0 ? lastPrice : last == null ? 0 : last.getClose();
        float y = getYByValue(price);
        // Nothing is drawn for a price of 0 or less, or one outside the main pane's current range.
        if (price <= 0 || y < chartTop || y > chartTop + chartHeight) return;
        dashLine(canvas, leftOffset, y, totalWidth - rightAxisWidth, y, lineColor);
        drawPriceMark(canvas, y, price, getMarkBackgroundColor());
    }

    private void drawPriceMark(Canvas canvas, float y, double price, int background) {
        float half = getMarkTextHeight() / 2 + 2 * density;
        // The box spans the whole right axis and is centered on y, with a height of the text
        // height plus 4 dp.
        RectF rect = new RectF(totalWidth - rightAxisWidth, y - half, totalWidth, y + half);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(background);
        canvas.drawRect(rect, paint);
        paint.setColor(getMarkTextColor());
        paint.setTextSize(getMarkTextSize());
        drawCenterText(canvas, PriceFormat.formatPrice(price, decimalDigits), rect, paint);
    }

    protected void dashLine(Canvas canvas, float x1, float y1, float x2, float y2, int color) {
        // Its own paint keeps the dash effect off the shared paint used for every other drawing.
        Paint dash = new Paint(Paint.ANTI_ALIAS_FLAG);
        dash.setStyle(Paint.Style.STROKE);
        dash.setStrokeWidth(density);
        dash.setColor(color);
        dash.setPathEffect(new DashPathEffect(new float[]{6 * density, 4 * density}, 0));
        Path path = new Path();
        path.moveTo(x1, y1);
        path.lineTo(x2, y2);
        canvas.drawPath(path, dash);
    }

    /** 副图 MACD：柱、DIF、DEA 与标题 */
    private void drawSub(Canvas canvas) {
        double[] bars = subData;
        double[][] lines = subLineData;
        if (subHeight <= 0 || bars == null) return;
        int from = Math.max(startIndex, 0);
        // Only candles in the window are drawn, and never past the end of the bars or the candle
        // list.
        int to = Math.min(Math.min(startIndex + visibleCount, bars.length), size());
        double max = 0;
        for (int i = from; i < to; i++) {
            max = Math.max(max, Math.abs(bars[i]));
            if (lines != null) for (double[] l : lines) if (i < l.length) max = Math.max(max, Math.abs(l[i]));
        }
        // The scale is symmetric around zero, taken from the largest absolute bar or line value in
        // view; an all-zero window uses 1 to avoid dividing by zero.
        if (max == 0) max = 1;
        float top = subTop + getMarkTextHeight();
        float zero = top + (subTop + subHeight - top) / 2;
        // Example: subTop 900, subHeight 300 and a 30 px title give top 930, zero 1065, and half
        // height 135. With max 2 the scale is 67.5, so a bar of 1 reaches y = 997.5.
        float scale = (float) ((subTop + subHeight - top) / 2 / max);
        paint.setStyle(Paint.Style.FILL);
        float barWidth = Math.max(candleWidth * 0.6f, 1);
        for (int i = from; i < to; i++) {
            float x = getXByIndex(i);
            paint.setColor(bars[i] >= 0 ? upColor : downColor);
            float y = zero - (float) bars[i] * scale;
            // The extra pixel keeps a zero bar visible as a one-pixel line.
            canvas.drawRect(x - barWidth / 2, Math.min(y, zero), x + barWidth / 2, Math.max(y, zero) + 1, paint);
        }
        // Lines alternate between orange and the theme color, the first line taking orange.
        int[] colors = {0xFFF5A623, lineColor};
        if (lines != null) {
            paint.setStrokeWidth(density);
            for (int l = 0; l < lines.length; l++) {
                paint.setColor(colors[l % colors.length]);
                for (int i = from + 1; i < Math.min(to, lines[l].length); i++) {
                    canvas.drawLine(getXByIndex(i - 1), zero - (float) lines[l][i - 1] * scale,
                            getXByIndex(i), zero - (float) lines[l][i] * scale, paint);
                }
            }
        }
        // The title values come from the crosshair candle, or from the last visible one when no
        // crosshair is shown.
        int at = crossIndex >= 0 ? crossIndex : to - 1;
        if (at < 0 || at >= bars.length) return;
        StringBuilder title = new StringBuilder(subIndicatorType == SUB_MACD ? "MACD(12,26,9)" : "");
        if (lines != null && lines.length >= 2 && at < lines[0].length) {
            title.append("  DIF:").append(PriceFormat.formatPrice(lines[0][at], decimalDigits))
                    .append("  DEA:").append(PriceFormat.formatPrice(lines[1][at], decimalDigits));
        }
        title.append("  MACD:").append(PriceFormat.formatPrice(bars[at], decimalDigits));
        paint.setColor(textColor);
        paint.setTextSize(getMarkTextSize());
        canvas.drawText(title.toString(), leftOffset + 2 * density, subTop + getMarkTextHeight() - 2 * density, paint);
    }

    private void drawCross(Canvas canvas) {
        KCandleObj candle = getCandle(crossIndex);
        if (candle == null) return;
        float x = getXByIndex(crossIndex);
        // Only the horizontal line and price box are clamped to the main pane; the vertical line
        // always sits on the candle's center.
        float y = Math.min(Math.max(crossY, chartTop), chartTop + chartHeight);
        // The vertical line runs through the MACD pane when it exists.
        float bottom = subHeight > 0 ? subTop + subHeight : chartTop + chartHeight;
        dashLine(canvas, x, chartTop, x, bottom, textColor);
        dashLine(canvas, leftOffset, y, totalWidth - rightAxisWidth, y, textColor);
        // The box shows the price at the touch height, not the candle's close.
        drawPriceMark(canvas, y, getValueByY(y), getTimeBackgroundColor());
        paint.setTextSize(getTimeTextSize());
        String time = TimeFormat.formatTime(candle.getCtm(), "");
        // 12 px of padding around the time text; the box is then kept inside the plot column.
        float width = paint.measureText(time) + 12;
        float left = Math.min(Math.max(x - width / 2, leftOffset), totalWidth - rightAxisWidth - width);
        RectF rect = new RectF(left, chartTop + chartHeight, left + width, chartTop + chartHeight + timeBarHeight);
        paint.setColor(getTimeBackgroundColor());
        canvas.drawRect(rect, paint);
        paint.setColor(getMarkTextColor());
        drawCenterText(canvas, time, rect, paint);
    }

    /** 下标处的时间；最后一根之后按周期（type，分钟）外推 */
    protected long getTimeAt(int index) {
        KCandleObj last = getCandle(size() - 1);
        // Indexes inside the list use the candle's own ctm; negative indexes are read as 0.
        if (index < size() || last == null) return getCandle(Math.max(index, 0)).getCtm();
        long step = 60L * parseCycle();
        // A ctm above this threshold is handled in milliseconds, so the step of 60 * cycle is
        // multiplied by 1000.
        if (last.getCtm() > 100000000000L) step *= 1000;
        // Example: type "5" and a last ctm of 6000 in seconds give 6300 for index size and 6600
        // for index size + 1.
        return last.getCtm() + (index - size() + 1) * step;
    }

    /** 周期分钟数（type），无效时为 1 */
    protected int parseCycle() {
        try {
            // "15" gives 15, and "0" or a negative value gives 1; a null or non-numeric type is
            // caught and also gives 1.
            return Math.max(Integer.parseInt(type), 1);
        } catch (Exception e) {
            return 1;
        }
    }

    /** 十字线所在K线（无十字线时为最后一根），供信息条显示 */
    public KCandleObj getCrossCandle() {
        return crossIndex >= 0 ? getCandle(crossIndex) : getCandle(size() - 1);
    }

    /** 信息条文字：时间、开高低收、涨跌幅（对前一根收盘） */
    public String getCrossInfo() {
        KCandleObj candle = getCrossCandle();
        if (candle == null) return "";
        // Uses the same index as getCrossCandle, so prev is the candle right before the one shown.
        int index = crossIndex >= 0 ? crossIndex : size() - 1;
        KCandleObj prev = getCandle(index - 1);
        // The first candle has no previous close, so its own open is the base. Example: a base of
        // 100 and a close of 102 show 2%.
        double base = prev != null ? prev.getClose() : candle.getOpen();
        String percent = base == 0 ? "--" : PriceFormat.formatNumber((candle.getClose() - base) / base * 100) + "%";
        return TimeFormat.formatTime(candle.getCtm(), "") + "  开 " + PriceFormat.formatPrice(candle.getOpen(), decimalDigits)
                + "  高 " + PriceFormat.formatPrice(candle.getHigh(), decimalDigits)
                + "  低 " + PriceFormat.formatPrice(candle.getLow(), decimalDigits)
                + "  收 " + PriceFormat.formatPrice(candle.getClose(), decimalDigits) + "  " + percent;
    }

    // ---- 触摸 ----

    public boolean onTouchEvent(MotionEvent event) {
        // The detector runs first, so a long press in this same event can set crossIndex before
        // the move check below.
        gestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        if (crossIndex >= 0 && action == MotionEvent.ACTION_MOVE) {
            updateCross(event.getX(), event.getY());
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            // Every gesture end releases the parent and hides the crosshair, whether it came from
            // a long press or not.
            disallowIntercept(false);
            if (crossIndex >= 0) {
                crossIndex = -1;
                invalidateChart();
            }
        }
        // Always true, so this view gets the whole gesture even when the detector consumed
        // nothing.
        return true;
    }

    private void updateCross(float x, float y) {
        // The index is clamped to the visible start and the last candle: a touch right of the last
        // candle picks the last one. A touch left of a negative startIndex picks 0.
        int index = Math.min(Math.max(getIndexByX(x), Math.max(startIndex, 0)), size() - 1);
        crossIndex = index;
        crossY = y;
        invalidateChart();
    }

    protected void disallowIntercept(boolean disallow) {
        // Nothing happens when no parent can be found, for example before the view is attached.
        ViewParent parent = parentView != null ? parentView : chartView.getParent();
        if (parent != null) parent.requestDisallowInterceptTouchEvent(disallow);
    }
}
