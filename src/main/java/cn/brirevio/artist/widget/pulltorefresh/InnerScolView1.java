/*
 * Keeps a drag inside this ScrollView while it can still scroll in the finger's direction, and
 * lets the parent intercept once it reaches that end.
 */
package cn.brirevio.artist.widget.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * A ScrollView nested in another scrolling view: it keeps the drag while it can still scroll that
 * way and hands it to the parent at its ends.
 */
public class InnerScolView1 extends ScrollView {
	private float lastY;

	public InnerScolView1(Context context) {
		super(context);
	}

	public InnerScolView1(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (getParent() != null) {
			if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
				getParent().requestDisallowInterceptTouchEvent(true);
			} else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
				// A finger moving down (y rising) scrolls the content toward its top, so this
				// checks canScrollVertically(-1); an unchanged y counts as upward.
				int direction = ev.getY() > lastY ? -1 : 1;
				getParent().requestDisallowInterceptTouchEvent(canScrollVertically(direction));
			}
		}
		// This is stored on every event, DOWN included, so the first MOVE compares with the
		// touch-down point.
		lastY = ev.getY();
		return super.dispatchTouchEvent(ev);
	}
}
