/*
 * A plain ViewPager subclass; its nested OnPageChangeListener only exposes ViewPager's listener
 * type under this class's name and adds no methods.
 */
package cn.brirevio.artist.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * ViewPager used with LazyFragmentPagerAdapter and LazyPagerSlidingTabStrip.
 */
public class LazyViewPager extends ViewPager {

	public interface OnPageChangeListener extends ViewPager.OnPageChangeListener {
	}

	public LazyViewPager(Context context) {
		super(context);
	}

	public LazyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
