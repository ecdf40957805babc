/*
 * Adds no fields or overrides; all behaviour comes from SlidingTabStrip.
 */
package cn.brirevio.artist.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The tab strip of the chart pagers.
 */
public class PagerSlidingTabStrip extends SlidingTabStrip {

	public PagerSlidingTabStrip(Context context) {
		super(context);
	}

	public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
