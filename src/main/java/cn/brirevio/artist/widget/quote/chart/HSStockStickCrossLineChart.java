/*
 * Specialises the cross line for a StickGridChart. Its area covers both the upper and lower
 * regions across the K-line x range. Each move reports the entity at the finger's x together with
 * the chart's last intersection entity, and drags away from the line pan through moveLeft when
 * toOlder and moveRight otherwise.
 */
package cn.brirevio.artist.widget.quote.chart;

import android.content.Context;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;

import cn.brirevio.artist.data.hq.response.day.DayEntity;

/**
 * Cross line over an A-share StickGridChart (candles and volume).
 */
public class HSStockStickCrossLineChart extends CrossLineChart<StickGridChart, HSStockStickCrossLineChart.LineMoveListener> {
	/**
	 * moveNotify gets the candle under the finger and the one before it; cancelNotify comes on
	 * release.
	 */
	public interface LineMoveListener extends CancelListener {
		void moveNotify(MotionEvent event, DayEntity currentEntity, DayEntity lastEntity);
	}

	public HSStockStickCrossLineChart(Context context) {
		super(context);
	}

	public HSStockStickCrossLineChart(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setStickGridChart(StickGridChart chart) {
		link(chart);
	}

	@Override
	protected RectF area(StickGridChart chart) {
		return new RectF(chart.getKLineStartX(), chart.getTopKlineStartY(), chart.getKLineEndX(), chart.getButtomKlineEndY());
	}

	@Override
	protected void notifyMove(MotionEvent e, LineMoveListener listener, StickGridChart chart) {
		listener.moveNotify(e, chart.getIntersectionEntity(e.getX()), chart.getLastIntersectionEntity(e.getX()));
	}

	@Override
	protected boolean pan(StickGridChart chart, boolean toOlder, float offset) {
		// The chart's boolean result decides whether CrossLineChart invalidates it; a false result
		// leaves it without a redraw request.
		return toOlder ? chart.moveLeft(offset) : chart.moveRight(offset);
	}
}
