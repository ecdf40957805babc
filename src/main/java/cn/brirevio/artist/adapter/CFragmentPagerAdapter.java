/*
 * FragmentPagerAdapter uses item ids to look up fragments it has already created; here each id
 * mixes the adapter name with the page's title and position.
 */
package cn.brirevio.artist.adapter;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * FragmentPagerAdapter whose fragment tags also carry getAdapterName() and the page title, so two
 * adapters swapped on one pager (time-share and K line, or the pages of other dates) never hand
 * back each other's fragments.
 */
public abstract class CFragmentPagerAdapter extends FragmentPagerAdapter {

	public CFragmentPagerAdapter(FragmentManager fm) {
		super(fm);
	}

	public String getAdapterName() {
		return getClass().getName();
	}

	@Override
	public long getItemId(int position) {
		// For page 2 titled Day, the string Day#2 is hashed and added to the class-name hash
		// shifted up 32 bits.
		return ((long) getAdapterName().hashCode() << 32) + (getPageTitle(position) + "#" + position).hashCode();
	}
}
