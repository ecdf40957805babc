/*
 * Routes every touch through a GestureDetector before the list sees it. A mostly horizontal drag
 * that starts on a ScrollLinerLayout row marks the gesture as a swipe, and from then on the list
 * only receives a cancel, so it neither scrolls nor clicks. At most one row is open at a time,
 * held in openRow. Taps and right swipes both go through closeOpenRow, which snaps that row back
 * and reports onBack.
 */
package cn.brirevio.artist.widget.slidelistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

/**
 * ListView whose rows (ScrollLinerLayout) open their delete action on a left swipe, for rows the
 * OnDeleteListioner allows; a right swipe or a tap closes it again (onBack). Taps are reported to
 * the ListViewonSingleTapUpListenner with the row position.
 */
public class DelSlideListView extends ListView {
	private final GestureDetector detector;
	private OnDeleteListioner deleteListioner;
	private ListViewonSingleTapUpListenner singleTapUpListenner;
	/**
	 * The one row currently slid to screen 1, or null when none is open; opening another row
	 * always closes this one first.
	 */
	private ScrollLinerLayout openRow;
	/**
	 * Set on the first horizontal scroll over a row and cleared on each ACTION_DOWN, so it lasts
	 * for exactly one gesture.
	 */
	private boolean swiping;

	public DelSlideListView(Context context) {
		this(context, null);
	}

	public DelSlideListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onSingleTapUp(MotionEvent e) {
				if (singleTapUpListenner != null) {
					singleTapUpListenner.onSingleTapUp();
				}
				// A tap while a row is open only closes it; returning true makes onTouchEvent
				// cancel the list's own handling, so no onSingleTap is reported for that tap.
				if (closeOpenRow()) {
					return true;
				}
				// Positions passed out exclude header views: with one header, list position 3 is
				// reported as 2.
				int position = pointToPosition((int) e.getX(), (int) e.getY());
				if (singleTapUpListenner != null && position != INVALID_POSITION) {
					singleTapUpListenner.onSingleTap(position - getHeaderViewsCount());
				}
				return false;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
				// A null first event, or a drag at least as vertical as it is horizontal, is left
				// to the list.
				if (e1 == null || Math.abs(dx) <= Math.abs(dy)) {
					return false;
				}
				int position = pointToPosition((int) e1.getX(), (int) e1.getY());
				// getChildAt takes an index among the visible children, hence the subtraction of
				// getFirstVisiblePosition.
				View row = position == INVALID_POSITION ? null
						: getChildAt(position - getFirstVisiblePosition());
				if (!(row instanceof ScrollLinerLayout)) {
					return false;
				}
				swiping = true;
				// dx is the previous x minus the current x, so a positive value means the finger
				// moved left.
				if (dx > 0) {
					int dataPosition = position - getHeaderViewsCount();
					// Comparing with openRow keeps the repeated scroll callbacks of one swipe from
					// re-snapping the same row.
					if (openRow != row && deleteListioner != null && deleteListioner.isCandelete(dataPosition)) {
						closeOpenRow();
						openRow = (ScrollLinerLayout) row;
						openRow.snapToScreen(1);
					}
				} else if (openRow == row) {
					closeOpenRow();
				}
				return true;
			}
		});
	}

	private boolean closeOpenRow() {
		if (openRow == null) {
			return false;
		}
		openRow.snapToScreen(0);
		openRow = null;
		if (deleteListioner != null) {
			deleteListioner.onBack();
		}
		return true;
	}

	public void setDeleteListioner(OnDeleteListioner deleteListioner) {
		this.deleteListioner = deleteListioner;
	}

	public void setSingleTapUpListenner(ListViewonSingleTapUpListenner singleTapUpListenner) {
		this.singleTapUpListenner = singleTapUpListenner;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			swiping = false;
		}
		boolean handled = detector.onTouchEvent(ev);
		if (swiping || handled) {
			// The list itself must not also scroll or click on this gesture.
			MotionEvent cancel = MotionEvent.obtain(ev);
			cancel.setAction(MotionEvent.ACTION_CANCEL);
			super.onTouchEvent(cancel);
			cancel.recycle();
			return true;
		}
		return super.onTouchEvent(ev);
	}
}
