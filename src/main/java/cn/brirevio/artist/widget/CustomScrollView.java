/*
 * Lets mostly horizontal drags go to child views while keeping vertical scrolling. The down
 * position is stored on every ACTION_DOWN. On each move, interception is refused once the
 * horizontal travel exceeds both the touch slop and the vertical travel; otherwise ScrollView
 * decides as usual.
 */
package cn.brirevio.artist.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ScrollView;

/**
 * ScrollView that takes over a drag only when it is mainly vertical, so horizontal swipes reach a
 * ViewPager inside it.
 */
public class CustomScrollView extends ScrollView {
	private final int touchSlop;
	private float downX;
	private float downY;

	public CustomScrollView(Context context) {
		this(context, null);
	}

	public CustomScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			downX = ev.getX();
			downY = ev.getY();
		} else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
			float dx = Math.abs(ev.getX() - downX);
			float dy = Math.abs(ev.getY() - downY);
			// With a slop of 16, a move of dx 30, dy 10 is left to the child, while dx 30, dy 40
			// falls through to ScrollView.
			if (dx > touchSlop && dx > dy) {
				return false;
			}
		}
		return super.onInterceptTouchEvent(ev);
	}
}
