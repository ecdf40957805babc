/*
 * Leaves all drawing and touch handling to an attached ChartProxy; until one is set, it draws only
 * its background and handles touches as a plain View.
 */
package cn.ixrelor.quote.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import cn.ixrelor.quote.chart.proxy.ChartProxy;

/**
 * 图表视图：绘制与触摸都交给 ChartProxy。
 */
public class KChartView extends View {
    private ChartProxy chartProxy;

    public KChartView(Context context) {
        super(context);
    }

    public KChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setChartProxy(ChartProxy chartProxy) {
        this.chartProxy = chartProxy;
        // Redraws at once so a proxy set after layout shows without waiting for another change.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (chartProxy != null) chartProxy.draw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With a proxy, its result decides the return value; ChartProxy always returns true, so
        // the whole gesture comes here.
        return chartProxy != null ? chartProxy.onTouchEvent(event) : super.onTouchEvent(event);
    }
}
