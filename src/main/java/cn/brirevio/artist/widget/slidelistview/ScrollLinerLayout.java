/*
 * Measures the first child to the full row width and lays all children side by side from x = 0, so
 * the rest start just past the right edge. snapToScreen starts a 250 ms Scroller animation of the
 * layout's own scrollX, and computeScroll advances it frame by frame until the Scroller finishes.
 */
package cn.brirevio.artist.widget.slidelistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Scroller;

/**
 * Row of a DelSlideListView: the first child fills the row, the others (the delete action) wait
 * off its right edge. Screen 0 shows the content, screen 1 slides the actions in.
 */
public class ScrollLinerLayout extends LinearLayout {
	private final Scroller scroller;

	public ScrollLinerLayout(Context context) {
		this(context, null);
	}

	public ScrollLinerLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		scroller = new Scroller(context);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			// The first child gets exactly the row width; the others are measured at their natural
			// width, and that width is what getActionsWidth sums.
			int childWidth = i == 0 ? MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY)
					: MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
			child.measure(childWidth, getChildMeasureSpec(heightMeasureSpec, 0, child.getLayoutParams().height));
			height = Math.max(height, child.getMeasuredHeight());
		}
		setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// Example: in a 1080 px row with a 200 px action, the content spans 0..1080 and the action
		// spans 1080..1280.
		int x = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			child.layout(x, 0, x + child.getMeasuredWidth(), b - t);
			x += child.getMeasuredWidth();
		}
	}

	/** Width of the hidden actions. */
	int getActionsWidth() {
		int w = 0;
		for (int i = 1; i < getChildCount(); i++) {
			w += getChildAt(i).getMeasuredWidth();
		}
		return w;
	}

	public void snapToScreen(int whichScreen) {
		// Screen 1 scrolls by the actions' total width, so a 200 px action scrolls the row to
		// scrollX 200 and exactly reveals it.
		int target = whichScreen == 0 ? 0 : getActionsWidth();
		scroller.startScroll(getScrollX(), 0, target - getScrollX(), 0, 250);
		invalidate();
	}

	@Override
	public void computeScroll() {
		// postInvalidate schedules the next frame, which calls this again until
		// computeScrollOffset returns false.
		if (scroller.computeScrollOffset()) {
			scrollTo(scroller.getCurrX(), 0);
			postInvalidate();
		}
	}
}
