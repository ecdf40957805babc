/*
 * Specialises the cross line for a TimeLineChart. Its area spans the chart's K-line x range from
 * the top of the upper area to the bottom of the lower one, so both regions respond. Each move
 * reports the chart's entity at the finger's x. pan is not overridden, so drags away from the line
 * never pan.
 */
package cn.brirevio.artist.widget.quote.chart;

import android.content.Context;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;

import cn.brirevio.artist.data.hq.MinuteEntity;

/**
 * Cross line over an A-share TimeLineChart (time-share line and volume).
 */
public class HSStockLineCrossLineChart extends CrossLineChart<TimeLineChart, HSStockLineCrossLineChart.LineMoveListener> {
	/**
	 * moveNotify gets the minute under the finger while the line moves; cancelNotify comes on
	 * release.
	 */
	public interface LineMoveListener extends CancelListener {
		void moveNotify(MotionEvent event, MinuteEntity entity);
	}

	public HSStockLineCrossLineChart(Context context) {
		super(context);
	}

	public HSStockLineCrossLineChart(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setLineChart(TimeLineChart chart) {
		link(chart);
	}

	@Override
	protected RectF area(TimeLineChart chart) {
		return new RectF(chart.getKLineStartX(), chart.getTopKlineStartY(), chart.getKLineEndX(), chart.getButtomKlineEndY());
	}

	@Override
	protected void notifyMove(MotionEvent e, LineMoveListener listener, TimeLineChart chart) {
		listener.moveNotify(e, chart.getIntersectionEntity(e.getX()));
	}
}
