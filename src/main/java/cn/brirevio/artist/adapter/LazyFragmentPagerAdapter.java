/*
 * Adds nothing to FragmentPagerAdapter beyond its constructor. Subclasses supply getItem and
 * getCount, and the FragmentManager keeps the fragments once created.
 */
package cn.brirevio.artist.adapter;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * Fragment pages for LazyViewPager and ViewPager: a page's fragment is asked for (getItem) only
 * when the pager first shows or preloads it, and kept afterwards.
 */
public abstract class LazyFragmentPagerAdapter extends FragmentPagerAdapter {

	public LazyFragmentPagerAdapter(FragmentManager fm) {
		super(fm);
	}
}
