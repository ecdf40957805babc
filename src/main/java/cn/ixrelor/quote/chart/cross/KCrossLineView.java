/*
 * Draws one line of text from ChartProxy.getCrossInfo, centered in a bar 20 dp tall, with an 11 dp
 * grey paint. ChartProxy.setCrossLineView links the two, and invalidateChart redraws this bar
 * whenever the chart redraws, so the text follows the crosshair.
 */
package cn.ixrelor.quote.chart.cross;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import cn.ixrelor.quote.chart.proxy.ChartProxy;

/**
 * 图表上方的信息条：显示十字线所在K线（无十字线时为最新一根）的时间与价格。
 */
public class KCrossLineView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ChartProxy chartProxy;

    public KCrossLineView(Context context) {
        this(context, null);
    }

    public KCrossLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(11 * getResources().getDisplayMetrics().density);
        paint.setColor(0xFF666666);
    }

    public void setChartProxy(ChartProxy chartProxy) {
        this.chartProxy = chartProxy;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height is fixed at 20 dp unless the parent's spec imposes another; the width follows
        // the parent.
        int height = (int) (20 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (chartProxy == null) return;
        String text = chartProxy.getCrossInfo();
        // An empty string, returned when there are no candles, leaves the bar blank.
        if (text.isEmpty()) return;
        RectF rect = new RectF(0, 0, getWidth(), getHeight());
        chartProxy.drawCenterText(canvas, text, rect, paint);
    }
}
