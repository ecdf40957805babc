/*
 * Inherits all tab building, indicator drawing and page syncing from SlidingTabStrip, and adds
 * nothing of its own.
 */
package cn.brirevio.artist.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The tab strip of the LazyViewPager screens.
 */
public class LazyPagerSlidingTabStrip extends SlidingTabStrip {

	public LazyPagerSlidingTabStrip(Context context) {
		super(context);
	}

	public LazyPagerSlidingTabStrip(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
