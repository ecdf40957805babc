package cn.brirevio.artist.widget.quote.chart;

import android.content.Context;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;

import cn.brirevio.artist.data.hq.ChatInfo;

/**
 * Cross line over a TopAreaLineChat.
 */
public class LineCrossLineChart extends CrossLineChart {
	private TopAreaLineChat areaLineChat;
	private LineMoveListener moveListener;

	/**
	 * moveNotify gets the entity under the finger while the line moves; cancelNotify comes on
	 * release.
	 */
	public interface LineMoveListener {
		void moveNotify(MotionEvent event, ChatInfo entity);

		void cancelNotify();
	}

	public LineCrossLineChart(Context context) {
		super(context);
	}

	public LineCrossLineChart(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAreaLineChat(TopAreaLineChat areaLineChat) {
		this.areaLineChat = areaLineChat;
	}

	public void setMoveListener(LineMoveListener moveListener) {
		this.moveListener = moveListener;
	}

	@Override
	protected RectF getArea() {
		if (areaLineChat == null) {
			return null;
		}
		return new RectF(areaLineChat.getLineStartX(), areaLineChat.getLineStartY(),
				areaLineChat.getLineEndX(), areaLineChat.getLineEndY());
	}

	@Override
	protected void notifyMove(MotionEvent e) {
		if (moveListener != null && areaLineChat != null) {
			moveListener.moveNotify(e, areaLineChat.getIntersectionEntity(e.getX()));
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
		if (areaLineChat == null) {
			return false;
		}
		boolean changed = toOlder ? areaLineChat.moveLeft(offset) : areaLineChat.moveRight(offset);
		if (changed) {
			areaLineChat.invalidate();
		}
		return changed;
	}
}
