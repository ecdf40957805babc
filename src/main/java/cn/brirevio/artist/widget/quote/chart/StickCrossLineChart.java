package cn.brirevio.artist.widget.quote.chart;

import android.content.Context;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;

import cn.brirevio.artist.data.hq.ChatInfo;

/**
 * Cross line over a TopStickGridChart.
 */
public class StickCrossLineChart extends CrossLineChart {
	private TopStickGridChart stickGridChart;
	private LineMoveListener moveListener;

	/**
	 * moveNotify gets the candle under the finger while the line moves; cancelNotify comes on
	 * release.
	 */
	public interface LineMoveListener {
		void moveNotify(MotionEvent event, ChatInfo entity);

		void cancelNotify();
	}

	public StickCrossLineChart(Context context) {
		super(context);
	}

	public StickCrossLineChart(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setStickGridChart(TopStickGridChart stickGridChart) {
		this.stickGridChart = stickGridChart;
	}

	public void setMoveListener(LineMoveListener moveListener) {
		this.moveListener = moveListener;
	}

	@Override
	protected RectF getArea() {
		if (stickGridChart == null) {
			return null;
		}
		return new RectF(stickGridChart.getKLineStartX(), stickGridChart.getTopKlineStartY(),
				stickGridChart.getKLineEndX(), stickGridChart.getTopKlineEndY());
	}

	@Override
	protected void notifyMove(MotionEvent e) {
		if (moveListener != null && stickGridChart != null) {
			moveListener.moveNotify(e, stickGridChart.getIntersectionEntity(e.getX()));
		}
	}

	@Override
	protected void notifyCancel() {
		if (moveListener != null) {
			moveListener.cancelNotify();
		}
	}

	@Override
	protected boolean pan(boolean toOlder, float offset) {
		if (stickGridChart == null) {
			return false;
		}
		boolean changed = toOlder ? stickGridChart.moveLeft(offset) : stickGridChart.moveRight(offset);
		if (changed) {
			stickGridChart.invalidate();
		}
		return changed;
	}
}
