/*
 * Hosts three pages in a lazy view pager with a tab strip: a calendar opened on the current date
 * and two FragActivity pages. The fragments list and the adapter's titles array are matched by
 * index, and getCount comes from titles, so both must keep the same length. On each page change,
 * refresh is stopped on the previously selected fragment and started on the new one, tracked
 * through lastPageIndex.
 */
package cn.brirevio.artist.ui.frag;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import cn.brirevio.artist.R;
import cn.brirevio.artist.adapter.LazyFragmentPagerAdapter;
import cn.brirevio.artist.base.FragBase;
import cn.brirevio.artist.widget.LazyPagerSlidingTabStrip;
import cn.brirevio.artist.widget.LazyViewPager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class FragFind extends FragBase {
    public static final String TAG = FragFind.class.getSimpleName();
    private LazyViewPager mViewPager;
    private LazyPagerSlidingTabStrip mSlidingTab;
    private List<Fragment> fragments = new ArrayList<Fragment>();
    private FindFragPagerAdapter mAdapter;
    /**
     * Starts at 0, matching the pager's first page; it indexes fragments, so it must stay within
     * the list.
     */
    private int lastPageIndex = 0;

    @Override
    public void initBlock() {
        setContentView(R.layout.frag_find);
        // The list is filled before the adapter is created, since getItem reads it directly.
        initFragment();

        mSlidingTab = (LazyPagerSlidingTabStrip) findViewById(R.id.tab_strip);
        mSlidingTab.setIsDate(false);
        mViewPager = (LazyViewPager) findViewById(R.id.viewpager);
        mAdapter = new FindFragPagerAdapter(getChildFragmentManager());
        mViewPager.setAdapter(mAdapter);
        mSlidingTab.setViewPager(mViewPager);
    }

    @Override
    public void setListener() {
        mSlidingTab.setOnPageChangeListener(new LazyViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Every entry must be a FragBase, or this cast throws.
                FragBase lastFrag = (FragBase) fragments.get(lastPageIndex);
                if (lastFrag != null)
                    lastFrag.stopRefresh();
                FragBase currFrag = (FragBase) fragments.get(position);
                if (currFrag != null)
                    currFrag.startRefresh();
                lastPageIndex = position;
            }
        });
    }

    @Override
    public String getFragTag() {
        return TAG;
    }

    private void initFragment() {
        // The date is formatted as year-month-day using the default locale and time zone.
        fragments.add(FragFinanceCalender.newInstance(new SimpleDateFormat("yyyy-MM-dd").format(new Date())));
        fragments.add(new FragActivity());
        fragments.add(new FragActivity());

    }

    class FindFragPagerAdapter extends LazyFragmentPagerAdapter {
        String[] titles = { "财经日历", "精彩活动", "交易课程" };

        public FindFragPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            // The page count comes from the titles, not from fragments.size().
            return titles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }
}
