/*
 * Specialises the cross line for a TopStickGridChart, with the area limited to the upper region,
 * so touches below getTopKlineEndY are refused at DOWN. Moves report the entity at the finger's x,
 * and drags away from the line pan through moveLeft or moveRight.
 */
package cn.brirevio.artist.widget.quote.chart;

import android.content.Context;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;

import cn.brirevio.artist.data.hq.ChatInfo;

/**
 * Cross line over a TopStickGridChart.
 */
public class StickCrossLineChart extends CrossLineChart<TopStickGridChart, StickCrossLineChart.LineMoveListener> {
	/**
	 * moveNotify gets the candle under the finger while the line moves; cancelNotify comes on
	 * release.
	 */
	public interface LineMoveListener extends CancelListener {
		void moveNotify(MotionEvent event, ChatInfo entity);
	}

	public StickCrossLineChart(Context context) {
		super(context);
	}

	public StickCrossLineChart(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setStickGridChart(TopStickGridChart chart) {
		link(chart);
	}

	@Override
	protected RectF area(TopStickGridChart chart) {
		// The bottom is getTopKlineEndY, not the end of the lower area as in the HSStock overlays.
		return new RectF(chart.getKLineStartX(), chart.getTopKlineStartY(), chart.getKLineEndX(), chart.getTopKlineEndY());
	}

	@Override
	protected void notifyMove(MotionEvent e, LineMoveListener listener, TopStickGridChart chart) {
		listener.moveNotify(e, chart.getIntersectionEntity(e.getX()));
	}

	@Override
	protected boolean pan(TopStickGridChart chart, boolean toOlder, float offset) {
		return toOlder ? chart.moveLeft(offset) : chart.moveRight(offset);
	}
}
