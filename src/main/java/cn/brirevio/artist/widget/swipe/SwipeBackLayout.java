/*
 * Lets ViewDragHelper move a child horizontally, but only when the gesture begins at the left
 * edge. The callback keeps the child between 0 and the layout width. On release it settles the
 * child either fully out or back to 0. Settling runs through computeScroll, and once the child's
 * left reaches the width, the hosting Activity, if the context is one, is finished.
 */
package cn.brirevio.artist.widget.swipe;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Frame whose content can be dragged right from the left edge; let go past a third of the width
 * (or flung) it slides out and finishes the activity, otherwise it slides back.
 */
public class SwipeBackLayout extends FrameLayout {
	private final ViewDragHelper dragHelper;

	public SwipeBackLayout(Context context) {
		this(context, null);
	}

	public SwipeBackLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		dragHelper = ViewDragHelper.create(this, new ViewDragHelper.Callback() {
			@Override
			public boolean tryCaptureView(View child, int pointerId) {
				// Capture needs the left edge tracking enabled below; a touch away from the edge
				// leaves the child to its own handlers.
				return dragHelper.isEdgeTouched(ViewDragHelper.EDGE_LEFT, pointerId);
			}

			@Override
			public int clampViewPositionHorizontal(View child, int left, int dx) {
				// Left stays in 0..width, so the content never moves left of its place or past the
				// right edge.
				return Math.max(0, Math.min(left, getWidth()));
			}

			@Override
			public int getViewHorizontalDragRange(View child) {
				return getWidth();
			}

			@Override
			public void onViewReleased(View child, float xvel, float yvel) {
				// Example: with a 900 px width, letting go at left 301 slides it out and 300
				// slides it back; a fast enough rightward fling slides it out from any position.
				boolean out = child.getLeft() > getWidth() / 3 || xvel > dragHelper.getMinVelocity() * 4;
				dragHelper.settleCapturedViewAt(out ? getWidth() : 0, 0);
				invalidate();
			}

			@Override
			public void onViewPositionChanged(View child, int left, int top, int dx, int dy) {
				// Reached when settling to getWidth() ends; a context that is not an Activity is
				// left running.
				if (left >= getWidth() && getContext() instanceof Activity) {
					((Activity) getContext()).finish();
				}
			}
		});
		dragHelper.setEdgeTrackingEnabled(ViewDragHelper.EDGE_LEFT);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return dragHelper.shouldInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		dragHelper.processTouchEvent(ev);
		// Always consuming keeps the rest of the gesture coming to the drag helper after it has
		// started.
		return true;
	}

	@Override
	public void computeScroll() {
		if (dragHelper.continueSettling(true)) {
			ViewCompat.postInvalidateOnAnimation(this);
		}
	}
}
