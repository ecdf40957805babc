/*
 * Measures one child page on demand at the pager's exact width and unlimited height, and returns
 * the height that page asks for; the caller can then size the pager from it.
 */
package cn.brirevio.artist.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * ViewPager that can tell how tall one of its pages wants to be, so the host can size it to the
 * page content.
 */
public class WarpViewPager extends ViewPager {

	public WarpViewPager(Context context) {
		super(context);
	}

	public WarpViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Height of the page view at index when measured at the pager's width; 0 if there is none.
	 */
	public int getChildHeightByIndex(int index) {
		// A child index, not an adapter position. Before layout the pager's width is 0, so the
		// child is measured at zero width.
		View child = getChildAt(index);
		if (child == null) {
			return 0;
		}
		child.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		return child.getMeasuredHeight();
	}
}
