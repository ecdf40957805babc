package cn.brirevio.artist.widget.quote.chart;

import android.content.Context;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;

import cn.brirevio.artist.data.hq.response.day.DayEntity;

/**
 * Cross line over an A-share StickGridChart (candles and volume).
 */
public class HSStockStickCrossLineChart extends CrossLineChart {
	private StickGridChart stickGridChart;
	private LineMoveListener moveListener;

	/**
	 * moveNotify gets the candle under the finger and the one before it; cancelNotify comes on
	 * release.
	 */
	public interface LineMoveListener {
		void moveNotify(MotionEvent event, DayEntity currentEntity, DayEntity lastEntity);

		void cancelNotify();
	}

	public HSStockStickCrossLineChart(Context context) {
		super(context);
	}

	public HSStockStickCrossLineChart(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setStickGridChart(StickGridChart stickGridChart) {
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
				stickGridChart.getKLineEndX(), stickGridChart.getButtomKlineEndY());
	}

	@Override
	protected void notifyMove(MotionEvent e) {
		if (moveListener != null && stickGridChart != null) {
			moveListener.moveNotify(e, stickGridChart.getIntersectionEntity(e.getX()),
					stickGridChart.getLastIntersectionEntity(e.getX()));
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
