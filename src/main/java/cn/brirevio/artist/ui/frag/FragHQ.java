/*
 * Quote tab that pages through five market lists in a lazy view pager with a tab strip: a
 * watchlist, three FragFinance pages keyed by market, and a stock page. Fragments are created by
 * position and matched by index to the adapter's titles, whose length gives the page count.
 * Selecting a page stops refresh on the previously selected fragment and starts it on the new one,
 * and during scrolling the pager asks its parents not to intercept touches.
 */
package cn.brirevio.artist.ui.frag;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import cn.brirevio.artist.R;
import cn.brirevio.artist.adapter.LazyFragmentPagerAdapter;
import cn.brirevio.artist.base.FragBase;
import cn.brirevio.artist.widget.LazyPagerSlidingTabStrip;
import cn.brirevio.artist.widget.LazyViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 行情Tab界面
 */
public class FragHQ extends FragBase {
    public static final String TAG = "FragHQ";
    private LazyViewPager viewPager;
    private LazyPagerSlidingTabStrip mSlidingTab;
    private HqFragPagerAdapter mAdapter;
    private List<Fragment> fragments = new ArrayList<Fragment>();
    private int lastPageIndex = 0;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void initBlock() {
        setContentView(R.layout.frag_hq);
        // Must run before the adapter exists, because getItem reads the list directly.
        initFragment();
        mSlidingTab = (LazyPagerSlidingTabStrip) findViewById(R.id.tab_strip);
        mSlidingTab.setIsDate(false);
        viewPager = (LazyViewPager) findViewById(R.id.viewpager);
        mAdapter = new HqFragPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(mAdapter);
        mSlidingTab.setViewPager(viewPager);
    }

    public void initFragment() {
        // Order must match the titles array, so the third FragFinance, for example, sits under the
        // fifth title.
        fragments.add(new FragOptinal());
        fragments.add(FragFinance.newInstance("commodity"));
        fragments.add(FragFinance.newInstance("forex"));
        fragments.add(new FragStockHS());
        fragments.add(FragFinance.newInstance("indice"));
    }

    @Override
    public void setListener() {
        mSlidingTab.setOnPageChangeListener(new LazyViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int state) {
                // Any non-zero scroll state asks parents not to intercept touches, and state 0
                // hands interception back to them.
                viewPager.requestDisallowInterceptTouchEvent(state != 0);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Every entry must be a FragBase, or the cast throws; lastPageIndex starts at 0
                // for the first page.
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

    class HqFragPagerAdapter extends LazyFragmentPagerAdapter {
        String[] titles = { "自选", "商品", "外汇", "沪深", "指数" };

        public HqFragPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public int getCount() {
            // The page count is the title count, so fragments must hold at least this many
            // entries.
            return titles.length;
        }

    }
}
