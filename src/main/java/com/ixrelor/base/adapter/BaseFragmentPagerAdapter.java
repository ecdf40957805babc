/*
 * Feeds a ViewPager with fragment pages and titles. setData installs the two lists; getItem asks
 * getFragment, which tries three sources in order: the fragment already attached at that position,
 * then the list entry, then createFragment. instantiateItem records each attached page in a map
 * keyed by position. setData clears that map, and getItemId and getItemPosition then make the
 * pager drop pages that are not in the new list.
 */
package com.ixrelor.base.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of fragments with titles: either the lists given to setData, or pages that a subclass
 * makes in createFragment (or getFragment) and counts in getCount. getFragment gives the page
 * shown at a position.
 */
public class BaseFragmentPagerAdapter extends FragmentPagerAdapter {

    private List<String> titles = new ArrayList<>();
    private List<? extends Fragment> fragments = new ArrayList<>();
    private final SparseArray<Fragment> shown = new SparseArray<>();

    public BaseFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /** Titles and fragments pair by index; replaces any pages shown before. */
    public void setData(List<String> titles, List<? extends Fragment> fragments) {
        // Null lists become empty ones, so getCount returns 0 and the lookups never meet null.
        this.titles = titles == null ? new ArrayList<>() : titles;
        this.fragments = fragments == null ? new ArrayList<>() : fragments;
        shown.clear();
        notifyDataSetChanged();
    }

    /** The page at position: the one shown there, else the one to show. */
    public Fragment getFragment(int position) {
        Fragment f = shown.get(position);
        if (f != null) return f;
        // Positions beyond the fragment list go to createFragment, which returns null here unless
        // a subclass overrides it.
        return position < fragments.size() ? fragments.get(position) : createFragment(position);
    }

    public Fragment createFragment(int position) {
        return null;
    }

    @Override
    public Fragment getItem(int position) {
        return getFragment(position);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The super call may return a fragment the FragmentManager already holds rather than one
        // from getItem. Recording it keeps getFragment pointing at the page that is actually
        // attached.
        Object item = super.instantiateItem(container, position);
        shown.put(position, (Fragment) item);
        return item;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return position < titles.size() ? titles.get(position) : null;
    }

    // Pages given with setData are told apart by instance, so new lists replace the old pages.
    @Override
    public long getItemId(int position) {
        return position < fragments.size() ? System.identityHashCode(fragments.get(position)) : position;
    }

    @Override
    public int getItemPosition(Object object) {
        // A fragment missing from the current list gets POSITION_NONE, which tells the pager to
        // remove it after notifyDataSetChanged.
        int i = fragments.indexOf(object);
        return i >= 0 ? i : POSITION_NONE;
    }
}
