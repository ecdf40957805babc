/*
 * Draws user-placed chart annotations on top of a candle chart and edits them by touch. The shapes
 * are trend lines, rays, horizontal and vertical lines, a channel of two parallel lines, Fibonacci
 * retracement levels and a measuring rectangle. Each LineObj holds PointObj values (candle time
 * plus price), and a ChartProxy maps them to screen positions on every draw and maps touches back
 * to candles and prices. onTouchEvent starts the first line on press through startLine, works out
 * which anchor (start, end or channel midpoint) the press grabbed, moves it while dragging and
 * clears the drag flags on release; onDraw then chooses the draw routine from the current
 * Strategy. setChartProxy and setStrategy must both be called first, because onTouchEvent ignores
 * every event while either is null.
 */
package cn.ixrelor.quote.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

import cn.ixrelor.quote.bean.tools.LineObj;
import cn.ixrelor.quote.bean.tools.PointObj;
import cn.ixrelor.quote.bean.tools.PositionStatu;
import cn.ixrelor.quote.bean.tools.Strategy;
import cn.ixrelor.quote.chart.proxy.ChartProxy;
import cn.ixrelor.quote.util.DimenUtil;
import cn.ixrelor.quote.util.PriceFormat;
import cn.ixrelor.quote.util.TimeFormat;

import com.ixrelor.base.bean.socket.KCandleObj;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps one drawing at a time in lines: index 0 is the primary line, and index 1 exists only for
 * the channel's parallel line.
 */
public class DrawToolsView extends View {
    //无操作
    public final static int STATE_NONE = 0;
    //两只手指
    public final static int STATE_POINTER_DOWN = 1;
    //拖动
    public final static int STATE_UNUSED = 2;
    //按下
    public final static int STATE_TOUCH_DOWN = 3;
    /**
     * Set to STATE_TOUCH_DOWN on the first finger, STATE_POINTER_DOWN on a second finger and
     * STATE_NONE when a pointer lifts or the touch is outside. A move edits lines only while the
     * state is STATE_TOUCH_DOWN, so once a second finger has come down, dragging stops until the
     * next fresh press.
     */
    int touchState = STATE_NONE;
    /**
     * Minimum distance in pixels on either axis, measured from downX/downY, before a move is
     * applied. Because downX/downY are reset after each applied move, every step must exceed it: a
     * move of 8 px is ignored, while a move of 12 px is applied.
     */
    protected float touchSlop = 10;
    /**
     * Position of the last press or applied move. The horizontal bounds check in ACTION_MOVE reads
     * this stored value before it is updated, so it tests where the previous step landed, not the
     * current event.
     */
    protected float touchX;
    protected float touchY;
    /**
     * Reference point for the touchSlop test; set on press and again after each applied move.
     */
    float downX;
    float downY;
    /**
     * When set, asked to stop intercepting touches from press until release or cancel, so the drag
     * stays with this view.
     */
    public ViewParent parent;


    /**
     * Needed by every drawing and touch path. Only drawLineObj checks it for null, so it must be
     * set before a strategy is set and the view draws.
     */
    private ChartProxy chartProxy;
    /**
     * Null means onDraw paints nothing and onTouchEvent ignores every event.
     */
    private Strategy strategy = null;
    /**
     * Null until startLine creates it. startLine acts only while it is null, so a press on an
     * existing drawing never starts a second one. A second finger during an unfinished Trendline,
     * Aisle or Ray drawing sets it back to null.
     */
    private List<LineObj> lines;
    /**
     * Set true on release once a Fibonacci or measure line has its end point. After that, a plain
     * move (no anchor grabbed) no longer moves the end point for those strategies; only grabbing
     * an anchor still edits it.
     */
    private boolean drawingFinished = false; //画线或斐波那契是否绘制完成

    /**
     * dashColor strokes crosshairs, anchorColor rings anchors, levelTextColor paints Fibonacci
     * levels and labels (and is the line color for Fibonacci and Measure), and defaultLineColor is
     * the line color for the other strategies.
     */
    private int dashColor = Color.parseColor("");
    private int anchorColor = Color.parseColor("");
    private int levelTextColor = Color.parseColor("");
    private int defaultLineColor = Color.parseColor("");
    /**
     * Also sets the anchor ring thickness, since drawAnchor shrinks the inner white disc by this
     * amount.
     */
    private float strokeWidth = 3.0f;
    /**
     * With strokeWidth 3, the anchor is an outer disc of radius 10 overdrawn by a white disc of
     * radius 7, leaving a ring 3 px wide.
     */
    private float anchorRadius = 10f;

    /**
     * The press sets at most one of these: the end is tested only when the start misses, and a
     * midpoint hit clears both. ACTION_MOVE reads them in the order start, end, midpoint. The draw
     * methods also read them to show crosshairs while a drag is active. All three are cleared on
     * release or cancel.
     */
    private boolean startPointDragged;
    private boolean endPointDragged;
    private boolean midPointDragged;
    /**
     * Width of the left-pointing triangle on the horizontal line's price tag; the triangle is also
     * this tall.
     */
    public float handleSize=10;

    public DrawToolsView(Context context) {
        super(context);
    }

    public DrawToolsView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public DrawToolsView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * Picks the routine from the strategy, reading only the first line except for Trendline, Ray,
     * Fibonacci (which draws every line as a base) and Aisle. An unknown or null strategy draws
     * nothing.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (strategy == Strategy.Trendline || strategy == Strategy.Ray) {
            drawLines(canvas);
        } else if (strategy == Strategy.Vertical) {
            // Vertical and horizontal lines use only the first line's start point.
            drawVerticalLine(canvas, lines == null || lines.isEmpty() ? null : lines.get(0));
        } else if (strategy == Strategy.Horizontal) {
            drawHorizontalLine(canvas, lines == null || lines.isEmpty() ? null : lines.get(0));
        } else if (strategy == Strategy.Aisle) {
            drawAllLines(canvas);
        } else if (strategy == Strategy.FibonacciClose || strategy == Strategy.FibonacciHigh) {
            //已有的线
            drawLines(canvas);
            //绘制斐波那切
            drawFibonacciLevels(canvas, lines == null || lines.isEmpty() ? null : lines.get(0));
        } else if (strategy == Strategy.Measure || strategy == Strategy.MeasureFree) {
            drawRectangle(canvas, lines == null || lines.isEmpty() ? null : lines.get(0));
        }
    }

    /**
     * Asks the proxy for the two screen endpoints of the line and draws the segment between them.
     * Any result other than exactly two pairs draws nothing. Anchors are placed at the stored
     * start and end points, not at the returned endpoints. Only Trendline, Fibonacci and Ray get
     * anchors here; Aisle and Measure draw their own.
     */
    public void drawLineObj(Canvas canvas, LineObj lineObj) {
        if (lineObj == null) return;
        float[][] points = null;
        if (chartProxy != null) {
            points = chartProxy.getLinePoints(lineObj);
        }
        if (points != null && points.length == 2) {
            Paint paint = getPaint();
            paint.setColor(lineObj.getLineColors());
            paint.setStrokeWidth(strokeWidth);
            canvas.drawLine(points[0][0], points[0][1], points[1][0], points[1][1], paint);
            if (strategy == Strategy.Trendline || strategy == Strategy.FibonacciClose || strategy == Strategy.FibonacciHigh || strategy == Strategy.Ray) {
                // chartProxy is non-null here, because points can only be non-null when the proxy
                // returned them.
                drawAnchor(canvas, chartProxy.getPointPosition(lineObj.getStartPoint()));
                drawAnchor(canvas, chartProxy.getPointPosition(lineObj.getEndPoint()));
            }
        }
    }

    /**
     * Plain colored segment between two screen points; drawRectangle uses it for the four edges.
     */
    public void drawSegment(Canvas canvas, float[] start, float[] end, int color) {
        if (start == null || end == null) return;
        Paint paint = getPaint();
        paint.setColor(color);
        paint.setStrokeWidth(strokeWidth);
        canvas.drawLine(start[0], start[1], end[0], end[1], paint);

    }

    /**
     * Draws only when the point lies strictly inside the plot area, so anchors scrolled under an
     * axis or off the chart vanish rather than overlap it.
     */
    public void drawAnchor(Canvas canvas, float[] marker) {
        // paint the anchor points
        Paint paint = getPaint();
        paint.setColor(anchorColor);
        paint.setStrokeWidth(strokeWidth);

        if (marker != null && isInChartX(marker[0]) && isInChartY(marker[1])) {
            canvas.drawCircle(marker[0], marker[1], anchorRadius, paint);
            // The second, smaller white disc covers the center of the first and leaves a ring of
            // width strokeWidth.
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.WHITE);
            canvas.drawCircle(marker[0], marker[1], anchorRadius - strokeWidth, paint);
        }
    }

    /**
     * 斐波那切
     */
    public void drawFibonacciLevels(Canvas canvas, LineObj lineObj) {
        // Both ends must map to the screen, otherwise nothing is drawn, including the crosshairs.
        if (lineObj == null || chartProxy.getPointPosition(lineObj.getStartPoint()) == null || chartProxy.getPointPosition(lineObj.getEndPoint()) == null) return;
        double maxY;
        double minY;
        // The later point in time becomes maxY and the earlier one minY, so levels are always
        // measured from the later point back toward the earlier one. With the earlier point at 100
        // and the later at 120, yDiff is 20 and the levels are 115.28, 112.36, 110, 107.64 and
        // 104.28. If the later point is 80 instead, yDiff is -20 and the levels rise from 80:
        // 84.72, 87.64 and so on. When the times map to the same index, the start point counts as
        // the later one.
        if (chartProxy.getIndexByTime(lineObj.getStartPoint().getTime()) < chartProxy.getIndexByTime(lineObj.getEndPoint().getTime())) {
            maxY = lineObj.getEndPoint().getValue();
            minY = lineObj.getStartPoint().getValue();
        } else {
            maxY = lineObj.getStartPoint().getValue();
            minY = lineObj.getEndPoint().getValue();
        }

        // Signed difference; a negative value flips the levels above the later point.
        double yDiff = (maxY - minY);
        // 23.6%线段
        String text236 = "" + PriceFormat.formatPrice((maxY - yDiff * 0.236d), chartProxy.getDecimalDigits()) + "";
        // Each of the five ratios 0.236, 0.382, 0.5, 0.618 and 0.786 gives a price of maxY minus
        // ratio times yDiff. The price is formatted with the chart's decimal digits for the label
        // and also passed as the level's y value.
        drawLevel(canvas, levelTextColor, (float) ( maxY - yDiff * (float) 0.236), text236, lineObj);
        // 38.2%线段
        String text382 = "" + PriceFormat.formatPrice((maxY - yDiff * (float) 0.382), chartProxy.getDecimalDigits()) + "";
        drawLevel(canvas, levelTextColor, (float) ( maxY - yDiff * (float) 0.382), text382, lineObj);
        // 50%线段（0.5）
        String text500 = "" + PriceFormat.formatPrice((maxY - yDiff * 0.500), chartProxy.getDecimalDigits()) + "";
        drawLevel(canvas, levelTextColor, (float) ( maxY - 0.5 * yDiff), text500, lineObj);
        // 61.8%线段（0.618）
        String text618 = "" + PriceFormat.formatPrice((maxY - (float) 0.618 * yDiff), chartProxy.getDecimalDigits()) + "";
        drawLevel(canvas, levelTextColor, (float) ( maxY - (float) 0.618 * yDiff), text618, lineObj);
        // 78.6%线段
        String text786 = "" + PriceFormat.formatPrice((maxY - yDiff * (float) 0.786), chartProxy.getDecimalDigits()) + "";
        drawLevel(canvas, levelTextColor, (float) ( maxY - yDiff * (float) 0.786), text786, lineObj);

        //绘制二次线
        if (startPointDragged ) {
            // While an end is being dragged, a crosshair marks that end so the user can line it up
            // with candles and prices.
            drawCrosshair(canvas, chartProxy.getPointPosition(lineObj.getStartPoint()));
        }
        if (endPointDragged ) {
            drawCrosshair(canvas, chartProxy.getPointPosition(lineObj.getEndPoint()));
        }
    }

    /**
     * Converts the level price to y and skips it when it falls outside the plot's vertical range.
     * The line starts at the left one of the two end points and runs right to the edge of the
     * right axis. The label is drawn right-aligned, ending 4 px left of that start, with its
     * baseline at y plus half the text size minus 4; at 16 px text that puts the baseline at y +
     * 4.
     */
    public void drawLevel(Canvas canvas, int color, float price, String priceText, LineObj line) {
        Paint paint = getPaint();
        paint.setColor(color);
        paint.setStrokeWidth(strokeWidth);
        float y = chartProxy.getYByValue((double) price);
        if(y<chartProxy.getChartTop() || y>chartProxy.getChartTop()+chartProxy.getChartHeight()){
            return;
        }
        // Both positions are non-null here, because drawFibonacciLevels returns early otherwise.
        float startX = chartProxy.getPointPosition(line.getStartPoint())[0];
        float endX = chartProxy.getPointPosition(line.getEndPoint())[0];
        Paint textPaint = getPaint();
        textPaint.setTextSize(DimenUtil.dp2px(getContext(),8));
        textPaint.setColor(color);
        float textWidth = textPaint.measureText(priceText);
        canvas.drawText(priceText, Math.min(startX, endX) - textWidth - 4, y + (textPaint.getTextSize())/2-4, textPaint);
        canvas.drawLine(Math.min(startX, endX), y, getWidth()-chartProxy.getRightAxisWidth(), y, paint);
    }

    /**
     * 绘制长方形
     *
     * @param canvas
     * @param lineObj
     */
    public void drawRectangle(Canvas canvas, LineObj lineObj) {
        // The fill is drawn first, so crosshairs, anchors, the diagonal, the labels and the four
        // edges all lie on top. The corners are the two points; the other two corners take x from
        // one point and y from the other.
        if (lineObj == null) return;
        float[] start = chartProxy.getPointPosition(lineObj.getStartPoint());
        float[] end = chartProxy.getPointPosition(lineObj.getEndPoint());
        if (start != null && end != null) {
            Paint paint = getPaint();
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.parseColor(""));
            Path path = new Path();
            path.moveTo(start[0], start[1]);
            path.lineTo(end[0], start[1]);
            path.lineTo(end[0], end[1]);
            path.lineTo(start[0], end[1]);
            path.close();
            canvas.drawPath(path, paint);

            // Crosshairs appear only while an anchor is dragged, and the release handler redraws
            // so they disappear.
            if (startPointDragged ) {
                drawCrosshair(canvas, chartProxy.getPointPosition(lineObj.getStartPoint()));
            }
            if (endPointDragged ) {
                drawCrosshair(canvas, chartProxy.getPointPosition(lineObj.getEndPoint()));
            }
            drawAnchor(canvas, chartProxy.getPointPosition(lineObj.getStartPoint()));
            drawAnchor(canvas, chartProxy.getPointPosition(lineObj.getEndPoint()));

            drawLineObj(canvas, lineObj);

            drawMeasureLabels(canvas, lineObj);

            // These four calls trace the rectangle's outline, each corner joined to the two
            // corners that share its x or its y.
            drawSegment(canvas, start, new float[]{end[0], start[1]}, lineObj.getLineColors());
            drawSegment(canvas, start, new float[]{start[0], end[1]}, lineObj.getLineColors());
            drawSegment(canvas, end, new float[]{start[0], end[1]}, lineObj.getLineColors());
            drawSegment(canvas, end, new float[]{end[0], start[1]}, lineObj.getLineColors());
        } else {
            // While only the start exists (the first press before any move), a crosshair marks it
            // instead of a rectangle.
            if (lineObj.getStartPoint() != null && lineObj.getEndPoint() == null) {
                drawCrosshair(canvas, chartProxy.getPointPosition(lineObj.getStartPoint()));
            }
        }
    }

    /**
     * Writes three centered rows beneath the rectangle: the bar count between the points, an
     * angle, and the price change followed by the percentage. The proxy supplies the price and the
     * ratio; the ratio is multiplied by 100, so 0.0125 shows as 1.25.
     */
    private void drawMeasureLabels(Canvas canvas, LineObj lineObj) {
        if (lineObj == null) return;
        Paint textPaint = getPaint();
        textPaint.setTextSize(DimenUtil.dp2px(getContext(),8));
        textPaint.setColor(levelTextColor);
        Paint paint = getPaint();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.parseColor(""));

        // A null result from the proxy means no labels are drawn.
        float[] priceInfo = chartProxy.getMeasureInfo(lineObj);
        if (priceInfo == null) return;
        //价格
        String priceStr = String.valueOf(PriceFormat.formatPrice(priceInfo[0], chartProxy.getDecimalDigits()));
        //涨跌幅
        String priceRange = PriceFormat.formatNumber(priceInfo[1] * 100) + "";

        // The angle is atan(|dx| / |dy|) in degrees, measured from the vertical: dx 100 and dy 100
        // give 45, and dx 173 with dy 100 gives about 60. A purely horizontal drag (dy 0) divides
        // to Infinity and yields 90.
        float[] start = chartProxy.getPointPosition(lineObj.getStartPoint());
        float[] end = chartProxy.getPointPosition(lineObj.getEndPoint());
        //三角函数角度
        double degress = Math.toDegrees(Math.atan(Math.abs(start[0] - end[0]) / Math.abs(start[1] - end[1])));
        //柱数间隔
        int segmentCount = chartProxy.getIndexByTime(lineObj.getStartPoint().getTime()) - chartProxy.getIndexByTime(lineObj.getEndPoint().getTime());

        // segmentCount is the start candle index minus the end index, shown as an absolute value,
        // so indices 40 and 25 give 15 either way round. dw is the width of the widest of the
        // three rows.
        RectF rectF = new RectF();
        float dw = Math.max(textPaint.measureText("" + Math.abs(segmentCount) + ""), textPaint.measureText("" + PriceFormat.formatNumber(degress) + ""));
        dw = Math.max(dw, textPaint.measureText("" + priceStr + "" + priceRange + ""));

        // Despite the name, this is the rectangle's width in pixels.
        float midX = Math.abs(start[0] - end[0]);

        // If the rectangle is wider than the text, the label box spans the rectangle exactly.
        // Otherwise the box is widened equally on both sides by half the shortfall plus 5: width
        // 60 and text 90 give a padding of 20, so the box is 100 wide and centered on the
        // rectangle.
        if(midX>dw){
            rectF.left = Math.min(start[0], end[0]);
            // Rows start 10 px below the lower edge (the larger y), and each row is one text size
            // tall with 5 px gaps between rows.
            rectF.top = Math.max(start[1], end[1])+10;
            rectF.right = Math.max(start[0], end[0]);
            rectF.bottom = Math.max(start[1], end[1])+10 + textPaint.getTextSize();
            chartProxy.drawCenterText(canvas, "" + Math.abs(segmentCount), rectF, textPaint);
            rectF.top = rectF.bottom + 5;
            rectF.bottom = rectF.top + textPaint.getTextSize();
            chartProxy.drawCenterText(canvas, "" + PriceFormat.formatNumber(degress) + "", rectF, textPaint);
            rectF.top = rectF.bottom + 5;
            rectF.bottom = rectF.top + textPaint.getTextSize();
            chartProxy.drawCenterText(canvas, "" + priceStr + "" + priceRange + "", rectF, textPaint);
        }else {
            float pd = (dw - midX) / 2 + 5;
            rectF.left = Math.min(start[0], end[0])-pd;
            rectF.top = Math.max(start[1], end[1])+10;
            rectF.right = Math.max(start[0], end[0])+pd;
            rectF.bottom = Math.max(start[1], end[1])+10 + textPaint.getTextSize();
            chartProxy.drawCenterText(canvas, "" + Math.abs(segmentCount), rectF, textPaint);
            rectF.top = rectF.bottom + 5;
            rectF.bottom = rectF.top + textPaint.getTextSize();
            chartProxy.drawCenterText(canvas, "" + PriceFormat.formatNumber(degress) + "", rectF, textPaint);
            rectF.top = rectF.bottom + 5;
            rectF.bottom = rectF.top + textPaint.getTextSize();
            chartProxy.drawCenterText(canvas, "" + priceStr + "" + priceRange + "", rectF, textPaint);
        }
    }


    /**
     * Strict bounds between the left offset and the start of the right axis; a point exactly on an
     * edge counts as outside.
     */
    public boolean isInChartX(float x) {
        return x < chartProxy.getTotalWidth() - chartProxy.getRightAxisWidth() && x > chartProxy.getLeftOffset();
    }
    /**
     * Strict bounds between the chart top and top plus height.
     */
    public boolean isInChartY(float y) {
        return y < chartProxy.getChartTop()+chartProxy.getChartHeight() && y > chartProxy.getChartTop();
    }


    /**
     * 画通道
     *
     * @param canvas
     */
    public void drawAllLines(Canvas canvas) {
        // With one line, shows that line, its two end anchors and a midpoint anchor that can be
        // dragged out into a parallel. With two lines, shows both lines, the first line's end
        // anchors, and the midpoint anchor of the parallel only. drawLineObj adds no anchors for
        // Aisle, so all channel anchors come from here.
        if (lines == null || lines.isEmpty()) return;
        if (lines.size() == 1) {
            drawLineObj(canvas, lines.get(0));
            drawAnchor(canvas, chartProxy.getPointPosition(lines.get(0).getStartPoint()));
            drawAnchor(canvas, chartProxy.getPointPosition(lines.get(0).getEndPoint()));
            float[] start = chartProxy.getPointPosition(lines.get(0).getStartPoint());
            float[] end = chartProxy.getPointPosition(lines.get(0).getEndPoint());
            if (start != null && end != null) {
                float[] midAnchor = new float[]{(start[0] + end[0]) / 2, (start[1] + end[1]) / 2};
                drawAnchor(canvas, midAnchor);
            }
        } else if (lines.size() == 2) {
            drawLineObj(canvas, lines.get(0));
            drawLineObj(canvas, lines.get(1));
            drawAnchor(canvas, chartProxy.getPointPosition(lines.get(0).getStartPoint()));
            drawAnchor(canvas, chartProxy.getPointPosition(lines.get(0).getEndPoint()));

            float[] start = chartProxy.getPointPosition(lines.get(1).getStartPoint());
            float[] end = chartProxy.getPointPosition(lines.get(1).getEndPoint());
            if (start != null && end != null) {
                float[] midAnchor = new float[]{(start[0] + end[0]) / 2, (start[1] + end[1]) / 2};
                drawAnchor(canvas, midAnchor);
            }
        }

        // Crosshairs follow the first line's ends, because end drags always edit lines.get(0).
        if (startPointDragged ) {
            drawCrosshair(canvas, chartProxy.getPointPosition(lines.get(0).getStartPoint()));
        }
        if (endPointDragged ) {
            drawCrosshair(canvas, chartProxy.getPointPosition(lines.get(0).getEndPoint()));
        }
        //过中点画平行线
        if (lines != null && lines.size() == 2 && midPointDragged) {
            // While the parallel is dragged, the crosshair sits on its midpoint, which tracks the
            // finger's y.
            float[] start = chartProxy.getPointPosition(lines.get(1).getStartPoint());
            float[] end = chartProxy.getPointPosition(lines.get(1).getEndPoint());
            if (start != null && end != null) {
                float[] midAnchor = new float[]{(start[0] + end[0]) / 2, (start[1] + end[1]) / 2};
                drawCrosshair(canvas, midAnchor);
                drawAnchor(canvas, midAnchor);
            }
        }
    }

    /**
     * Draws a dashed horizontal line across the plot width and a dashed vertical line across the
     * plot height through the point, then an anchor on top. With a null point nothing is drawn,
     * since drawAnchor also skips null.
     */
    public void drawCrosshair(Canvas canvas, float[] point) {
        Paint paint = getPaint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        // 10 px dashes with 10 px gaps, phase 1.
        PathEffect effect = new DashPathEffect(new float[]{10, 10, 10, 10}, 1);
        paint.setPathEffect(effect);
        paint.setColor(dashColor);

        if (point != null) {
            Path path = new Path();
            path.moveTo(chartProxy.getLeftOffset(), point[1]);
            path.lineTo(chartProxy.getTotalWidth() - chartProxy.getRightAxisWidth(), point[1]);
            canvas.drawPath(path, paint);
            Path path2 = new Path();
            path2.moveTo(point[0], chartProxy.getChartTop());
            path2.lineTo(point[0], chartProxy.getChartTop() + chartProxy.getChartHeight());
            canvas.drawPath(path2, paint);
        }

        drawAnchor(canvas, point);
    }

    /**
     * 画水平线
     *
     * @param canvas
     */
    public void drawHorizontalLine(Canvas canvas, LineObj line) {
        // The line spans the plot width at the start point's y, and its anchor sits at the plot's
        // horizontal center. ACTION_DOWN tests the same center position to grab the line.
        if (line != null && line.getStartPoint() != null) {
            Paint paint = getPaint();
            paint.setStrokeWidth(strokeWidth);
            paint.setColor(line.getLineColors());
            float[] point = chartProxy.getPointPosition(line.getStartPoint());
            if (point != null) {
                canvas.drawLine(chartProxy.getLeftOffset(), point[1], chartProxy.getTotalWidth() - chartProxy.getRightAxisWidth(), point[1], paint);
                drawAnchor(canvas, new float[]{chartProxy.getChartWidth() / 2 + chartProxy.getLeftOffset(), point[1]});

                //绘制y轴价格
                Paint waterMarkPaint = getPaint();
                // Starts the tag paint from defaults before the proxy's mark stroke, color and
                // fill style are applied.
                waterMarkPaint.clearShadowLayer();
                waterMarkPaint.reset();
                waterMarkPaint.setStrokeWidth(chartProxy.getMarkStrokeWidth());
                waterMarkPaint.setColor(chartProxy.getMarkBackgroundColor());
                waterMarkPaint.setStyle(Paint.Style.FILL);

                Paint waterMarkTextPaint = getPaint();
                waterMarkTextPaint.setColor(chartProxy.getMarkTextColor());
                waterMarkTextPaint.setTextSize(chartProxy.getMarkTextSize());
                waterMarkTextPaint.setStyle(Paint.Style.FILL);

                // The tag price comes from the drawn y, not from the stored value, so the label
                // always matches the line's screen position.
                String priceStr = String.valueOf(PriceFormat.formatPrice(chartProxy.getYAxisValue(point[1]), chartProxy.getDecimalDigits()));
                // mR is the triangle tip. With view width 1080, right axis 120 and handleSize 10,
                // the tip is at 950, the base at 960, and the tag box runs from 960 to the view's
                // right edge at 1080.
                float mR = (getWidth() - chartProxy.getRightAxisWidth())-handleSize;
                float pd = chartProxy.getLeftOffset();

                Path path = new Path();
                path.moveTo(mR+handleSize, point[1]+handleSize/2);
                path.lineTo(mR, point[1]);
                path.lineTo(mR+handleSize, point[1]-handleSize/2);
                path.close();
                canvas.drawPath(path, waterMarkPaint);

                // The box is the proxy's mark text height plus 5 px above and below, centered on
                // the line.
                RectF rectF=new RectF(mR+handleSize,point[1]-chartProxy.getMarkTextHeight()/2-5,getWidth(),point[1]+chartProxy.getMarkTextHeight()/2+5);
                canvas.drawRect(rectF, waterMarkPaint);
                chartProxy.drawCenterText(canvas, priceStr, rectF, waterMarkTextPaint);
            }
        }
    }

    /**
     * 画垂直线
     *
     * @param canvas
     */
    public void drawVerticalLine(Canvas canvas, LineObj lineObj) {
        // The line spans the plot height at the start point's x. Its anchor sits at the vertical
        // center, the same position ACTION_DOWN tests to grab it.
        if (lineObj != null && lineObj.getStartPoint() != null) {
            Paint paint = getPaint();
            paint.setColor(lineObj.getLineColors());
            paint.setStrokeWidth(strokeWidth);
            float[] point = chartProxy.getPointPosition(lineObj.getStartPoint());
            if (point != null) {
                canvas.drawLine(point[0], chartProxy.getChartTop(), point[0], chartProxy.getChartTop() + chartProxy.getChartHeight(), paint);
                drawAnchor(canvas, new float[]{point[0], chartProxy.getChartTop() + chartProxy.getChartHeight() / 2});
                // Finds the candle under the line again from its x to label the time in the bar
                // below the plot; no label is drawn when there is no candle there.
                KCandleObj candle = chartProxy.getCandle(chartProxy.getIndexByX(point[0]));
                if (candle != null) {
                    //绘制摸柱时间背景框
                    Paint paint2 = getPaint();
                    paint2.setColor(chartProxy.getTimeBackgroundColor());
                    paint2.setTextSize(chartProxy.getTimeTextSize());
                    paint2.setStyle(Paint.Style.FILL);

                    String onMoveTime = "" + TimeFormat.formatTimeText(candle.getCtm(), "");
                    // The tag is the text width plus 12 and is centered on the line.
                    float timeWidth = paint2.measureText(onMoveTime) + 12;
                    float left = point[0] - timeWidth / 2;
                    float right = point[0] + timeWidth / 2;
                    // The tag is clamped inside the plot while keeping its width: with x 100,
                    // width 80 and left offset 80, left would be 60, so it becomes 80 and right
                    // becomes 160.
                    if (left < chartProxy.getLeftOffset()) {
                        left = chartProxy.getLeftOffset();
                        right = left + timeWidth * 1;
                    }
                    if (right > (getWidth() - chartProxy.getRightAxisWidth())) {
                        right = (getWidth() - chartProxy.getRightAxisWidth());
                        left = right - timeWidth * 1;
                    }
                    // The box fills the time bar directly under the plot.
                    RectF rectF = new RectF(left, (chartProxy.getChartTop() + chartProxy.getChartHeight()), right, (chartProxy.getChartTop() + chartProxy.getChartHeight() + chartProxy.getTimeBarHeight()));
                    canvas.drawRect(rectF, paint2);

                    //绘制文字
                    paint2.setColor(chartProxy.getMarkTextColor());
                    // The text color is switched on the same paint after the background is filled.
                    chartProxy.drawCenterText(canvas, TimeFormat.formatTime(candle.getCtm(), ""), rectF, paint2);
                }
            }
        }
    }

    /**
     * Draws every line, each through drawLineObj.
     */
    public void drawLines(Canvas canvas) {
        if (lines == null || lines.isEmpty()) return;
        for (int i = 0; i < lines.size(); i++) {
            drawLineObj(canvas, lines.get(i));
        }
    }


    /**
     * Returns a fresh anti-aliased paint on every call, so style, dash effect and text size set by
     * one draw never leak into another.
     */
    public Paint getPaint() {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setAntiAlias(true);
        return paint;
    }

    /**
     * Fibonacci and Measure lines (but not MeasureFree) take levelTextColor; all other strategies
     * take defaultLineColor. The type is left unset when there is no strategy.
     */
    public LineObj getDefaultLineObj() {
        LineObj lineObj = new LineObj();
        if (strategy != null)
            lineObj.setLineType(strategy.getType());
        if(strategy==Strategy.FibonacciClose || strategy==Strategy.FibonacciHigh || strategy == Strategy.Measure)
            lineObj.setLineColors(levelTextColor);
        else
        lineObj.setLineColors(defaultLineColor);
        return lineObj;
    }

    /**
     * Hit box of 50 px either side, with strict bounds: for a point at (300, 200), a touch at
     * (340, 240) hits, while a touch at (350, 200) misses because 50 is not less than 50. A null
     * point or one with no screen position never hits.
     */
    private boolean hitTestPoint(PointObj pointObj, float touchX, float touchY) {
        if (pointObj != null && chartProxy.getPointPosition(pointObj) != null) {
            float[] point = chartProxy.getPointPosition(pointObj);
            if (Math.abs(point[0] - touchX) < 50 && Math.abs(point[1] - touchY) < 50) {
                return true;
            }
        }
        return false;
    }

    /**
     * Press creates or grabs, move edits, release finishes. Returning false from the press means
     * Android delivers no more events for that gesture, so a press that neither starts a line nor
     * grabs an anchor ends interaction until the next press.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (chartProxy == null || strategy == null) return false;
        // Masking removes the pointer index, so a second finger's down or up matches the pointer
        // cases.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                touchState = STATE_TOUCH_DOWN;
                touchX = event.getX();
                touchY = event.getY();
                downX = event.getX(); // 按下时的x坐标
                downY = event.getY();
                if (parent != null) {
                    parent.requestDisallowInterceptTouchEvent(true);
                }
                // A line is started only when the press lies between the plot's left offset and
                // the right axis. startLine does nothing if a drawing already exists.
                boolean started = false;
                //按下时启动新线,当线未完成时不创建
                if (touchX < chartProxy.getTotalWidth() - chartProxy.getRightAxisWidth() && touchX > chartProxy.getLeftOffset()) {
                    started = startLine(touchX, touchY, getPositionStatu());
                }

                //点击的某一个点
                if (lines != null && !lines.isEmpty()) {
                    // Horizontal and vertical lines are grabbed by their center anchor, using the
                    // same formulas as their draw methods; either grab sets startPointDragged.
                    if (strategy == Strategy.Horizontal) {
                        // 计算水平线起点的坐标
                        float[] point = chartProxy.getPointPosition(lines.get(0).getStartPoint());
                        if (point != null && Math.abs(chartProxy.getLeftOffset() + chartProxy.getChartWidth() / 2 - touchX) < 50 && Math.abs(point[1] - touchY) < 50) {
                            // 判断是否在水平线的中点位置
                            startPointDragged = true;
                        }
                    } else if (strategy == Strategy.Vertical) {
                        // 计算垂直线起点的坐标
                        float[] point = chartProxy.getPointPosition(lines.get(0).getStartPoint());
                        if (point != null && Math.abs(point[0] - touchX) < 50 && Math.abs(chartProxy.getChartTop() + chartProxy.getChartHeight() / 2 - touchY) < 50) {
                            // 判断是否在垂直线的中点位置
                            startPointDragged = true;
                        }
                    } else if (strategy == Strategy.Aisle) {
                        //已有一条线判断是否点击其头或尾
                        if (lines.get(0).getEndPoint() != null) {
                            // For the channel, the ends of the first line are grabbable only once
                            // it has an end point. A midpoint hit then overrides any end hit: on
                            // the first line's midpoint while it stands alone, or on the
                            // parallel's midpoint once it exists.
                            startPointDragged = hitTestPoint(lines.get(0).getStartPoint(), touchX, touchY);
                        }
                        if (lines.get(0).getEndPoint() != null) {
                            if (!startPointDragged) {
                                endPointDragged = hitTestPoint(lines.get(0).getEndPoint(), touchX, touchY);
                            }
                            if (lines.size() == 1) {
                                if (chartProxy.getPointPosition(lines.get(0).getStartPoint()) != null && chartProxy.getPointPosition(lines.get(0).getEndPoint()) != null) {
                                    float[] start = chartProxy.getPointPosition(lines.get(0).getStartPoint());
                                    float[] end = chartProxy.getPointPosition(lines.get(0).getEndPoint());
                                    //检测是否点击的是第一条线的中点
                                    float[] midAnchor = new float[]{(start[0] + end[0]) / 2, (start[1] + end[1]) / 2};
                                    if (Math.abs(midAnchor[0] - touchX) < 50 && Math.abs(midAnchor[1] - touchY) < 50) {
                                        startPointDragged = false;
                                        endPointDragged = false;
                                        midPointDragged = true;
                                    }
                                }
                            } else if (lines.size() == 2 && chartProxy.getPointPosition(lines.get(1).getStartPoint()) != null && chartProxy.getPointPosition(lines.get(1).getEndPoint()) != null) {
                                float[] start = chartProxy.getPointPosition(lines.get(1).getStartPoint());
                                float[] end = chartProxy.getPointPosition(lines.get(1).getEndPoint());
                                float[] midAnchor = new float[]{(start[0] + end[0]) / 2, (start[1] + end[1]) / 2};
                                if (Math.abs(midAnchor[0] - touchX) < 50 && Math.abs(midAnchor[1] - touchY) < 50) {
                                    startPointDragged = false;
                                    endPointDragged = false;
                                    midPointDragged = true;
                                }
                            }
                        }
                    } else if (strategy == Strategy.FibonacciClose || strategy == Strategy.Measure || strategy == Strategy.MeasureFree || strategy == Strategy.FibonacciHigh) {
                        //用户点击斐波那契时,判断是否点击的为起始点及结束点,以方便移动
                        startPointDragged = hitTestPoint(lines.get(0).getStartPoint(), touchX, touchY);
                        // For Fibonacci and measure, a press that hits neither end while no end
                        // point exists still counts as a start drag. The first move then goes
                        // through setEndPointAt and places the end point.
                        if (!startPointDragged) {
                            endPointDragged = hitTestPoint(lines.get(0).getEndPoint(), touchX, touchY);
                        }
                        if (!startPointDragged && !endPointDragged) {
                            if (lines.get(0).getEndPoint() == null) {
                                //尚无结束点时按头部拖动处理
                                startPointDragged = true;
                            }
                        }
                    } else {
                        //判断是否点击的是头部或尾部锚点
                        startPointDragged = hitTestPoint(lines.get(0).getStartPoint(), touchX, touchY);
                        // Trendline and Ray: grab the start, otherwise the end.
                        if (!startPointDragged) {
                            endPointDragged = hitTestPoint(lines.get(0).getEndPoint(), touchX, touchY);
                        }
                    }

                    //是否开始拖动
                    if (startPointDragged || endPointDragged || midPointDragged) {
                        // Consuming the press keeps the move events coming for the drag.
                        return true;
                    }
                }

                // True only if this press created the first line.
                return started;
            // Ends any drag and hands touch interception back to the parent.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                startPointDragged = false;
                endPointDragged = false;
                midPointDragged = false;
                if (parent != null) {
                    parent.requestDisallowInterceptTouchEvent(false);
                }
                // A Fibonacci or measure drawing counts as finished once its end exists; see
                // drawingFinished.
                if (strategy == Strategy.FibonacciHigh || strategy == Strategy.FibonacciClose || strategy == Strategy.Measure || strategy == Strategy.MeasureFree) {
                    if (lines != null && !lines.isEmpty()) {
                        if (lines.get(0).getEndPoint() != null) {
                            drawingFinished = true;
                        }
                    }
                }

                // These strategies draw crosshairs during drags, so a redraw is needed to remove
                // them.
                if (strategy == Strategy.FibonacciHigh || strategy == Strategy.FibonacciClose || strategy == Strategy.Measure || strategy == Strategy.MeasureFree || strategy == Strategy.Aisle) {
                    postInvalidate();
                    return true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Displacement from the last applied position, compared with touchSlop below.
                float moveX = event.getX() - downX;
                float moveY = event.getY() - downY;
                // Moves are dropped when the previous position lies outside the plot, widened by 5
                // px on the right and 2 px on the left.
                if (touchX > chartProxy.getTotalWidth() - chartProxy.getRightAxisWidth() + 5 || touchX < chartProxy.getLeftOffset() - 2)
                    break;
                if (touchState == STATE_TOUCH_DOWN && (Math.abs(moveX) > touchSlop || Math.abs(moveY) > touchSlop)) {
                    touchX = event.getX();
                    touchY = event.getY();
                    // touchX/touchY are already updated when a multi-finger move is skipped.
                    if (event.getPointerCount() > 1) break;
                    if (startPointDragged) { //头拖动
                        //线未完成时转为拖动尾部
                        if (lines.get(0).getEndPoint() == null && strategy != Strategy.Horizontal && strategy != Strategy.Vertical) {
                            // A start drag with no end point yet (the first drag after creating
                            // the line) turns into placing the end point.
                            setEndPointAt(touchX, touchY);
                            // Until a move lands where an end point can be set, the next move tries again.
                            startPointDragged = lines.get(0).getEndPoint() == null;
                            // Once the end point exists, the rest of the gesture is handled as an
                            // end drag.
                            endPointDragged = !startPointDragged;
                            return true;
                        } else {
                            //检测头部的x坐标
                            int mIndex = chartProxy.getIndexByX(touchX);
                            // The start point snaps its time to the candle under the finger (kept
                            // when there is none) and takes its value from the finger's y.
                            // FibonacciClose then replaces the value with the lower of open and
                            // close, and FibonacciHigh, Measure and Aisle replace it with the
                            // candle's low. The other strategies keep the y value. For a candle
                            // with open 10.2, close 10.5 and low 10.0, FibonacciClose gives 10.2
                            // and FibonacciHigh gives 10.0.
                            double value = chartProxy.getValueByY(touchY);
                            KCandleObj candle = chartProxy.getCandle(mIndex);
                            if (candle != null) {
                                lines.get(0).getStartPoint().setTime(candle.getCtm());
                            }
                            lines.get(0).getStartPoint().setValue(value);
                            //斐波那切高低点、测尺和通道取K线最低价
                            if (strategy != Strategy.FibonacciHigh && strategy != Strategy.Measure && strategy != Strategy.Aisle) {
                                //斐波那契选择收盘指数
                                if (strategy == Strategy.FibonacciClose) {
                                    if (candle != null) {
                                        lines.get(0).getStartPoint().setValue(Math.min(candle.getClose(), candle.getOpen()));
                                    }
                                }
                                //测试尺子自由模式,不贴合头部
                                else if (strategy == Strategy.MeasureFree) {

                                }

                            } else {
                                if (candle != null) {
                                    lines.get(0).getStartPoint().setValue(candle.getLow());
                                }
                            }

                            // Moving an end of the channel's first line discards the parallel, so
                            // it must be dragged out again from the midpoint.
                            if (strategy == Strategy.Aisle) {
                                if (lines != null && lines.size() == 2) {
                                    lines.remove(1);
                                }
                            }
                            postInvalidate();
                        }
                    } else if (endPointDragged) { //尾拖动
                        //检测尾部x坐标
                        int mIndex = chartProxy.getIndexByX(touchX);
                        // Mirrors the start drag: FibonacciClose uses the higher of open and
                        // close, FibonacciHigh, Measure and Aisle use the candle's high, and other
                        // strategies keep the y value. The time changes only when a candle exists.
                        KCandleObj candle = chartProxy.getCandle(mIndex);
                        double value = chartProxy.getValueByY(touchY);
                        lines.get(0).getEndPoint().setValue(value);
                        if (candle != null) {
                            lines.get(0).getEndPoint().setTime(candle.getCtm());
                        }
                        //斐波那切高低点、测尺和通道取K线最高价
                        if (strategy != Strategy.FibonacciHigh && strategy != Strategy.Measure && strategy != Strategy.Aisle) {
                            //斐波那契选择收盘指数
                            if (strategy == Strategy.FibonacciClose) {
                                if (candle != null) {
                                    lines.get(0).getEndPoint().setValue(Math.max(candle.getClose(), candle.getOpen()));
                                }
                            }
                        } else {
                            if (candle != null) {
                                lines.get(0).getEndPoint().setValue(candle.getHigh());
                            }
                        }

                        if (strategy == Strategy.Aisle) {
                            if (lines != null && lines.size() == 2) {
                                lines.remove(1);
                            }
                        }
                        postInvalidate();
                    } else if (midPointDragged) {
                        //拖动平行线
                        if (lines != null && !lines.isEmpty()) {
                            // Shifts the first line in screen space by dy, the finger's y minus
                            // the first line's midpoint y, and converts the shifted ends back to
                            // prices. The times are copied from the first line. With the midpoint
                            // at 300 and the finger at 340, dy is 40, so a start at y 250 maps to
                            // y 290.
                            float[] start = chartProxy.getPointPosition(lines.get(0).getStartPoint());
                            float[] end = chartProxy.getPointPosition(lines.get(0).getEndPoint());
                            float[] mid = new float[]{(start[0] + end[0]) / 2, (start[1] + end[1]) / 2};
                            //拖动间距
                            float dy = touchY - mid[1];
                            // The first move appends the parallel line; later moves only update
                            // its two values.
                            if (lines.size() == 1) {
                                LineObj lineObj = getDefaultLineObj();
                                long startIndex = lines.get(0).getStartPoint().getTime();
                                double startValue = chartProxy.getValueByY(start[1] + dy);
                                lineObj.setStartPoint(new PointObj(startIndex, startValue));
                                long endIndex = lines.get(0).getEndPoint().getTime();
                                double enValue = chartProxy.getValueByY(end[1] + dy);
                                lineObj.setEndPoint(new PointObj(endIndex, enValue));
                                lines.add(lineObj);
                                postInvalidate();
                            } else if (lines.size() == 2) {
                                //平行线修改
                                double startValue = chartProxy.getValueByY(start[1] + dy);
                                lines.get(1).getStartPoint().setValue(startValue);
                                double endValue = chartProxy.getValueByY(end[1] + dy);
                                lines.get(1).getEndPoint().setValue(endValue);
                                postInvalidate();
                            }
                        }
                    } else if (lines != null && lines.get(0) != null && lines.get(0).getStartPoint() != null) {
                        // No anchor is grabbed, so the move extends a line that was just started
                        // (or starts one if none exists). An end point is created only over a
                        // candle, and for value-based strategies only with a positive price.
                        // Horizontal and vertical lines ignore this.
                        if (strategy == Strategy.Horizontal || strategy == Strategy.Vertical) {
                            //水平线 垂直线 不需要尾部
                        } else if (strategy == Strategy.Trendline || strategy == Strategy.Ray) {
                            //趋势线
                            int mIndex = chartProxy.getIndexByX(touchX);
                            // Trendline and Ray follow the finger's y, and an existing end keeps
                            // tracking the finger.
                            KCandleObj candle = chartProxy.getCandle(mIndex);
                            double value = chartProxy.getValueByY(touchY);
                            if (lines.get(0).getEndPoint() == null) {
                                if (candle != null && value > 0) {
                                    PointObj pointObj = new PointObj(candle.getCtm(), value);
                                    lines.get(0).setEndPoint(pointObj);
                                    postInvalidate();
                                }
                            } else {
                                if (lines.get(0).getEndPoint() != null) {
                                    lines.get(0).getEndPoint().setValue(value);
                                    if (candle != null) {
                                        lines.get(0).getEndPoint().setTime(candle.getCtm());
                                    }
                                    postInvalidate();
                                }
                            }
                        } else if (strategy == Strategy.Aisle) {
                            // The channel's first line is extended the same way as a trend line.
                            int mIndex = chartProxy.getIndexByX(touchX);
                            KCandleObj candle = chartProxy.getCandle(mIndex);
                            double value = chartProxy.getValueByY(touchY);
                            if (lines.get(0).getEndPoint() == null) {
                                if (candle != null && value > 0) {
                                    PointObj pointObj = new PointObj(candle.getCtm(), value);
                                    lines.get(0).setEndPoint(pointObj);
                                    postInvalidate();
                                }
                            } else {
                                if (lines.get(0).getEndPoint() != null) {
                                    lines.get(0).getEndPoint().setValue(value);
                                    if (candle != null) {
                                        lines.get(0).getEndPoint().setTime(candle.getCtm());
                                    }
                                    postInvalidate();
                                }
                            }
                        } else if (strategy == Strategy.FibonacciHigh) { //高低点
                            // The end snaps to the candle's high. Once the end exists, it keeps
                            // following only until drawingFinished and only over a candle at an
                            // index above 0.
                            int mIndex = chartProxy.getIndexByX(touchX);
                            KCandleObj candle = chartProxy.getCandle(mIndex);
                            if (lines.get(0).getEndPoint() == null) {
                                double value = candle != null ? candle.getHigh() : -1;
                                if (candle != null && value > 0) {
                                    PointObj pointObj = new PointObj(candle.getCtm(), value);
                                    lines.get(0).setEndPoint(pointObj);
                                    postInvalidate();
                                }
                            } else {
                                if (lines.get(0).getEndPoint() != null && !drawingFinished) {
                                    double value = candle != null ? candle.getHigh() : -1;
                                    if (candle != null && mIndex > 0) {
                                        lines.get(0).getEndPoint().setValue(value);
                                        lines.get(0).getEndPoint().setTime(candle.getCtm());
                                        postInvalidate();
                                    }
                                }
                            }
                        } else if (strategy == Strategy.FibonacciClose) { //收盘
                            // The end snaps to the higher of open and close; the same
                            // drawingFinished and index rules as FibonacciHigh apply.
                            int mIndex = chartProxy.getIndexByX(touchX);
                            KCandleObj candle = chartProxy.getCandle(mIndex);
                            if (lines.get(0).getEndPoint() == null) {
                                double value = candle != null ? Math.max(candle.getClose(), candle.getOpen()) : -1;
                                if (candle != null && value > 0) {
                                    PointObj pointObj = new PointObj(candle.getCtm(), value);
                                    lines.get(0).setEndPoint(pointObj);
                                    postInvalidate();
                                }
                            } else {
                                if (lines.get(0).getEndPoint() != null && !drawingFinished) {
                                    double value = candle != null ? Math.max(candle.getClose(), candle.getOpen()) : -1;
                                    if (candle != null && mIndex > 0) {
                                        lines.get(0).getEndPoint().setValue(value);
                                        lines.get(0).getEndPoint().setTime(candle.getCtm());
                                        postInvalidate();
                                    }
                                }
                            }
                        } else if (strategy == Strategy.Measure) { //测试
                            // The measure end snaps to the candle's high, like FibonacciHigh.
                            int mIndex = chartProxy.getIndexByX(touchX);
                            KCandleObj candle = chartProxy.getCandle(mIndex);
                            if (lines.get(0).getEndPoint() == null) {
                                double value = candle != null ? candle.getHigh() : -1;
                                if (candle != null && value > 0) {
                                    PointObj pointObj = new PointObj(candle.getCtm(), value);
                                    lines.get(0).setEndPoint(pointObj);
                                    postInvalidate();
                                }
                            } else {
                                if (lines.get(0).getEndPoint() != null && !drawingFinished) {
                                    double value = candle != null ? candle.getHigh() : -1;
                                    if (candle != null && mIndex > 0) {
                                        lines.get(0).getEndPoint().setValue(value);
                                        lines.get(0).getEndPoint().setTime(candle.getCtm());
                                        postInvalidate();
                                    }
                                }
                            }

                        } else if (strategy == Strategy.MeasureFree) { //自由测试
                            // The free measure keeps the finger's y value, but the time still
                            // snaps to the candle under the finger.
                            int mIndex = chartProxy.getIndexByX(touchX);
                            KCandleObj candle = chartProxy.getCandle(mIndex);
                            double value = chartProxy.getValueByY(touchY);
                            if (lines.get(0).getEndPoint() == null) {
                                if (candle != null && value > 0) {
                                    PointObj pointObj = new PointObj(candle.getCtm(), value);
                                    lines.get(0).setEndPoint(pointObj);
                                    postInvalidate();
                                }
                            } else {
                                if (lines.get(0).getEndPoint() != null && !drawingFinished) {
                                    if (candle != null && mIndex > 0) {
                                        lines.get(0).getEndPoint().setValue(value);
                                        lines.get(0).getEndPoint().setTime(candle.getCtm());
                                        postInvalidate();
                                    }
                                }
                            }

                        }


                    } else {
                        //开始一条新线
                        startLine(touchX, touchY, getPositionStatu());
                    }

                    //保存当前位置为相对位置
                    downX = event.getX();
                    // The reference moves to the point just applied, so the next step is measured
                    // against touchSlop from here.
                    downY = event.getY();
                    return true;
                }
                break;
            case MotionEvent.ACTION_OUTSIDE:
                touchState = STATE_NONE;
                break;
            // A second finger while a Trendline, Aisle or Ray line lacks its end discards the
            // whole drawing; the state change also stops further moves in this gesture.
            case MotionEvent.ACTION_POINTER_DOWN:
                touchState = STATE_POINTER_DOWN;
                if (strategy == Strategy.Trendline || strategy == Strategy.Aisle || strategy == Strategy.Ray) {
                    //未完成就不开始
                    if (lines != null && !lines.isEmpty()) {
                        if (lines.get(0).getEndPoint() == null) {
                            lines = null;
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                touchState = STATE_NONE;
                break;

        }
        // Paths that did not return earlier leave the event unconsumed.
        return false;
    }

    /**
     * 开启新画线
     */
    private boolean startLine(float touchX, float touchY, PositionStatu type) {
        // Builds the first line with only its start point, taking the value from PositionStatu:
        // None uses the finger's y, High, Low and Close use that candle field, and TopBottom uses
        // the lower of open and close. It requires a candle, a data index above 0 (so the first
        // candle can never start a line) and a positive value; otherwise nothing is created and it
        // returns false.
        if (lines == null) {
            int dataIndex = chartProxy.getIndexByX(touchX);
            KCandleObj candle = chartProxy.getCandle(dataIndex);
            double value = -1;
            if (type == PositionStatu.None) {
                value = chartProxy.getValueByY(touchY);
            } else if (type == PositionStatu.High) {
                value = candle != null ? candle.getHigh() : -1;
            } else if (type == PositionStatu.Low) {
                value = candle != null ? candle.getLow() : -1;
            } else if (type == PositionStatu.Close) {
                value = candle != null ? candle.getClose() : -1;
            } else if (type == PositionStatu.TopBottom) {
                value = candle != null ? Math.min(candle.getClose(), candle.getOpen()) : -1;
            }
            if (candle != null && dataIndex > 0 && value > 0) {

                lines = new ArrayList<>();
                PointObj p1 = new PointObj(candle.getCtm(), value);
                LineObj line = getDefaultLineObj();
                line.setStartPoint(p1);
                lines.add(line);
                postInvalidate();
                return true;
            }
        }

        return false;
    }

    /**
     * Low for FibonacciHigh, Measure and Aisle, TopBottom for FibonacciClose, and None otherwise.
     * This matches the values used when the start point is dragged later.
     */
    public PositionStatu getPositionStatu() {
        PositionStatu type = PositionStatu.None;
        if (strategy == Strategy.FibonacciHigh || strategy == Strategy.Measure || strategy == Strategy.Aisle) {
            type = PositionStatu.Low;
        } else if (strategy == Strategy.FibonacciClose) {
            type = PositionStatu.TopBottom;
        }
        return type;
    }

    public void setChartProxy(ChartProxy chartProxy) {
        this.chartProxy = chartProxy;
    }

    /**
     * 初始化尾部坐标
     *
     * @param x
     * @param y
     */
    public void setEndPointAt(float x, float y) {
        // Sets the end only when it is still missing, requiring a candle, a data index above 0 and
        // a positive value. lines must already hold at least one line. Trendline, Ray, Aisle and
        // MeasureFree use the y value, FibonacciHigh and Measure use the candle's high, and
        // FibonacciClose uses the higher of open and close. Horizontal, Vertical and any other
        // strategy leave the end unset.
        int dataIndex = chartProxy.getIndexByX(x);
        KCandleObj candle = chartProxy.getCandle(dataIndex);
        double value = chartProxy.getValueByY(y);
        if (candle == null) return;
        if (strategy == Strategy.Horizontal || strategy == Strategy.Vertical) {
            //不需要第二个点
        } else if (strategy == Strategy.Trendline || strategy == Strategy.Ray) {
            if (lines.get(0).getEndPoint() == null) {
                if (dataIndex > 0 && value > 0) {
                    PointObj pointObj = new PointObj(candle.getCtm(), value);
                    lines.get(0).setEndPoint(pointObj);
                    postInvalidate();
                }
            }
        } else if (strategy == Strategy.Aisle || strategy == Strategy.MeasureFree) {
            if (lines.get(0).getEndPoint() == null) {
                if (dataIndex > 0 && value > 0) {
                    PointObj pointObj = new PointObj(candle.getCtm(), value);
                    lines.get(0).setEndPoint(pointObj);
                    postInvalidate();
                }
            }
        } else if (strategy == Strategy.FibonacciHigh) { //高低点
            if (lines.get(0).getEndPoint() == null) {
                double vl = candle != null ? candle.getHigh() : -1;
                if (dataIndex > 0 && vl > 0) {
                    PointObj pointObj = new PointObj(candle.getCtm(), vl);
                    lines.get(0).setEndPoint(pointObj);
                    postInvalidate();
                }
            }
        } else if (strategy == Strategy.FibonacciClose) { //收盘
            if (lines.get(0).getEndPoint() == null) {
                double vl = candle != null ? Math.max(candle.getClose(), candle.getOpen()) : -1;
                if (dataIndex > 0 && vl > 0) {
                    PointObj pointObj = new PointObj(candle.getCtm(), vl);
                    lines.get(0).setEndPoint(pointObj);
                    postInvalidate();
                }
            }
        } else if (strategy == Strategy.Measure) { //测尺高低点
            if (lines.get(0).getEndPoint() == null) {
                double vl = candle != null ? candle.getHigh() : -1;
                if (dataIndex > 0 && vl > 0) {
                    PointObj pointObj = new PointObj(candle.getCtm(), vl);
                    lines.get(0).setEndPoint(pointObj);
                    postInvalidate();
                }
            }
        } 
    }

    /**
     * Only changes the mode; existing lines stay and are then drawn and edited under the new
     * strategy.
     */
    public void setStrategy(Strategy strategy) {
        this.strategy = strategy;
    }

    public Strategy getStrategy() {
        return strategy;
    }

    /**
     * Returns the live list, not a copy, so changes through it reach the view directly.
     */
    public List<LineObj> getLines() {
        return lines;
    }

    /**
     * Passing null lets the next press start a new drawing. No redraw is requested here.
     */
    public void setLines(List<LineObj> lines) {
        this.lines = lines;
    }

    /**
     * True when at least one line exists, even one with only a start point.
     */
    public boolean hasLines() {
        return lines != null && !lines.isEmpty();
    }
}
