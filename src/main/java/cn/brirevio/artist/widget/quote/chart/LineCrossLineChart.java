/*
 * Specialises the cross line for a TopAreaLineChat. It uses the chart's own line bounds, not
 * K-line bounds, as the touch and draw area, and reports the entity at the finger's x on each
 * move.
 */
package cn.brirevio.artist.widget.quote.chart;

import android.content.Context;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;

import cn.brirevio.artist.data.hq.ChatInfo;

/**
 * Cross line over a TopAreaLineChat.
 */
public class LineCrossLineChart extends CrossLineChart<TopAreaLineChat, LineCrossLineChart.LineMoveListener> {
	/**
	 * moveNotify gets the entity under the finger while the line moves; cancelNotify comes on
	 * release.
	 */
	public interface LineMoveListener extends CancelListener {
		void moveNotify(MotionEvent event, ChatInfo entity);
	}

	public LineCrossLineChart(Context context) {
		super(context);
	}

	public LineCrossLineChart(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAreaLineChat(TopAreaLineChat chart) {
		link(chart);
	}

	@Override
	protected RectF area(TopAreaLineChat chart) {
		return new RectF(chart.getLineStartX(), chart.getLineStartY(), chart.getLineEndX(), chart.getLineEndY());
	}

	@Override
	protected void notifyMove(MotionEvent e, LineMoveListener listener, TopAreaLineChat chart) {
		listener.moveNotify(e, chart.getIntersectionEntity(e.getX()));
	}

	@Override
	protected boolean pan(TopAreaLineChat chart, boolean toOlder, float offset) {
		// toOlder (finger moving right) maps to moveLeft; the chart is invalidated only when the
		// call returns true.
		return toOlder ? chart.moveLeft(offset) : chart.moveRight(offset);
	}
}
