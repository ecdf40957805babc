package cn.brirevio.artist.widget.quote.chart;

import android.content.Context;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;

import cn.brirevio.artist.data.hq.MinuteEntity;

/**
 * Cross line over an A-share TimeLineChart (time-share line and volume).
 */
public class HSStockLineCrossLineChart extends CrossLineChart {
	private TimeLineChart lineChart;
	private LineMoveListener moveListener;

	/**
	 * moveNotify gets the minute under the finger while the line moves; cancelNotify comes on
	 * release.
	 */
	public interface LineMoveListener {
		void moveNotify(MotionEvent event, MinuteEntity entity);

		void cancelNotify();
	}

	public HSStockLineCrossLineChart(Context context) {
		super(context);
	}

	public HSStockLineCrossLineChart(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setLineChart(TimeLineChart lineChart) {
		this.lineChart = lineChart;
	}

	public void setMoveListener(LineMoveListener moveListener) {
		this.moveListener = moveListener;
	}

	@Override
	protected RectF getArea() {
		if (lineChart == null) {
			return null;
		}
		return new RectF(lineChart.getKLineStartX(), lineChart.getTopKlineStartY(),
				lineChart.getKLineEndX(), lineChart.getButtomKlineEndY());
	}

	@Override
	protected void notifyMove(MotionEvent e) {
		if (moveListener != null && lineChart != null) {
			moveListener.moveNotify(e, lineChart.getIntersectionEntity(e.getX()));
		}
	}

	@Override
	protected void notifyCancel() {
		if (moveListener != null) {
			moveListener.cancelNotify();
		}
	}
}
