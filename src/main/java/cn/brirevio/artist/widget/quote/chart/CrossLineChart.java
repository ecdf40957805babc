/*
 * Overlay that shares each gesture with a linked chart C. A touch is first checked against the
 * chart's data area, then a GestureDetector classifies each step as vertical (given back to the
 * scrolling parent) or horizontal (kept here). Horizontal touches either move the cross line,
 * reporting through notifyMove to the listener L, or pan the chart through the pan hook and
 * invalidate it. Subclasses supply area and notifyMove, and may override pan. touchPoint is set
 * here only by a tap or through setTouchPoint, and onDraw clamps the line into the area.
 */
package cn.brirevio.artist.widget.quote.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

import cn.brirevio.artist.widget.quote.CLongPressListener;

/**
 * Transparent overlay laid over a chart of the same size. While "near" it draws a cross line at
 * the touch point and reports the entity under the finger; a touch within 40 px of the last line
 * drags it, a touch elsewhere hides it (or shows it when hidden). Other horizontal drags pan the
 * chart underneath. A quick tap counts as a click.
 */
public abstract class CrossLineChart<C extends View, L extends CrossLineChart.CancelListener> extends View {
	/** cancelNotify comes when the finger is released. */
	public interface CancelListener {
		void cancelNotify();
	}


	/**
	 * Pixel radius around lastPositionX in which a touch grabs the line; a quarter of it (10 px)
	 * is also the pan step threshold.
	 */
	private static final int NEAR_DISTANCE = 40;
	/**
	 * A release within this many milliseconds of the down, with no pan in between, counts as a
	 * tap.
	 */
	private static final int TAP_TIMEOUT = 1000;

	protected PointF touchPoint;
	/**
	 * Whether the cross line is active; onDraw draws and DOWN or MOVE notify the listener only
	 * while it is true.
	 */
	private boolean near;
	/**
	 * The x of the line when the last gesture ended while near; the grab test on DOWN measures
	 * from here.
	 */
	private float lastPositionX;
	private CLongPressListener longPressListener;
	private final GestureDetector detector;
	private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * Recomputed on every detector scroll step and reset on each DOWN; while it is true, events go
	 * to the parent.
	 */
	private boolean vertical;
	private boolean moved;
	private long downTime;
	private float lastX;
	private C chart;
	private L moveListener;

	public CrossLineChart(Context context) {
		this(context, null);
	}

	public CrossLineChart(Context context, AttributeSet attrs) {
		super(context, attrs);
		linePaint.setColor(Color.parseColor("#3a7fc2"));
		linePaint.setStrokeWidth(2);
		// Receives every accepted event, so long-press timing and scroll direction follow the
		// whole gesture.
		detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public void onLongPress(MotionEvent e) {
				if (longPressListener != null) {
					longPressListener.performLongClicked(CrossLineChart.this, e);
				}
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
				vertical = Math.abs(dy) > Math.abs(dx);
				// Returning false leaves the event unconsumed; only the direction is recorded.
				return false;
			}
		});
	}

	/** Data area of the linked chart. */
	protected abstract RectF area(C chart);

	/** Tells the move listener which entity of the chart lies under the event. */
	protected abstract void notifyMove(MotionEvent e, L listener, C chart);

	/** Pans the chart; returns true when its window moved. */
	protected boolean pan(C chart, boolean toOlder, float offset) {
		// The default does no panning, so horizontal drags away from the line change nothing.
		return false;
	}

	/** Sets the chart this line lies over. */
	protected void link(C chart) {
		this.chart = chart;
	}

	public void setMoveListener(L moveListener) {
		this.moveListener = moveListener;
	}

	/** Data area of the linked chart, or null while none is linked. */
	private RectF getArea() {
		return chart == null ? null : area(chart);
	}

	private void notifyMove(MotionEvent e) {
		if (moveListener != null && chart != null) {
			notifyMove(e, moveListener, chart);
		}
	}

	private void notifyCancel() {
		if (moveListener != null) {
			moveListener.cancelNotify();
		}
	}

	private void pan(boolean toOlder, float offset) {
		if (chart != null && pan(chart, toOlder, offset)) {
			chart.invalidate();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent e) {
		int action = e.getAction() & MotionEvent.ACTION_MASK;
		if (action == MotionEvent.ACTION_DOWN) {
			vertical = false;
		}
		RectF area = getArea();
		// A gesture that starts outside the data area is refused as a whole; with no linked chart,
		// every DOWN is accepted.
		if (area != null && action == MotionEvent.ACTION_DOWN && !area.contains(e.getX(), e.getY())) {
			return false;
		}
		// The detector runs before the vertical test, so its onScroll for this MOVE already
		// counts.
		detector.onTouchEvent(e);
		ViewParent parent = getParent();
		if (vertical) {
			// Vertical drags belong to the scrolling parent.
			if (parent != null) {
				// Allowing interception lets a scrolling parent take over from the next event.
				parent.requestDisallowInterceptTouchEvent(false);
			}
			if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
				notifyCancel();
			}
			return super.onTouchEvent(e);
		}
		if (parent != null) {
			// Horizontal work stops the parent from intercepting.
			parent.requestDisallowInterceptTouchEvent(true);
		}
		float x = e.getX();
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			downTime = System.currentTimeMillis();
			lastX = x;
			moved = false;
			boolean wasNear = near;
			// With the line hidden, any DOWN shows it. With the line shown at 200, a DOWN at 230
			// keeps it (distance 30 < 40), while a DOWN at 250 hides it and the drag pans instead.
			near = Math.abs(lastPositionX - x) < NEAR_DISTANCE || !wasNear;
			if (near) {
				notifyMove(e);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (near) {
				notifyMove(e);
			} else if (Math.abs(x - lastX) > NEAR_DISTANCE / 4) {
				moved = true;
				pan(x > lastX, Math.abs(x - lastX));
				lastX = x;
			}
			break;
		case MotionEvent.ACTION_UP:
			// A tap sets touchPoint to the release point and calls performClick, whether or not
			// the line is near.
			if (!moved && System.currentTimeMillis() - downTime < TAP_TIMEOUT) {
				touchPoint = new PointF(x, e.getY());
				performClick();
			}
			if (near) {
				// Stored only while near, so the next DOWN tests against where the line was left.
				lastPositionX = x;
			}
			// The listener gets cancelNotify on every UP, tap or not.
			notifyCancel();
			break;
		default:
			break;
		}
		// Always true, so the overlay keeps receiving the rest of the gesture.
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (!near || touchPoint == null) {
			return;
		}
		RectF area = getArea();
		if (area == null) {
			// Without a linked chart, the whole view bounds are used.
			area = new RectF(0, 0, getWidth(), getHeight());
		}
		// Clamping keeps both lines inside the area: a touch x of 5 with area.left 20 draws the
		// vertical line at 20.
		float x = Math.max(area.left, Math.min(touchPoint.x, area.right));
		float y = Math.max(area.top, Math.min(touchPoint.y, area.bottom));
		canvas.drawLine(x, area.top, x, area.bottom, linePaint);
		canvas.drawLine(area.left, y, area.right, y, linePaint);
	}

	public PointF getTouchPoint() {
		return touchPoint;
	}

	public void setTouchPoint(PointF touchPoint) {
		this.touchPoint = touchPoint;
	}

	public boolean isNear() {
		return near;
	}

	public void setNear(boolean near) {
		this.near = near;
	}

	public void setLastPositionX(float lastPositionX) {
		this.lastPositionX = lastPositionX;
	}

	public void setLongPressListener(CLongPressListener longPressListener) {
		this.longPressListener = longPressListener;
	}
}
