/*
 * Shows the user's orders in two tabs, each a FragMyOrder created with a different status string.
 * Selecting a tab through the tab strip reloads that tab's fragment. A receiver registered in
 * onCreate for the "paySuccessStrategy" action, and unregistered in onDestroy, switches to the
 * first tab and reloads it. The inner pager adapter serves fragments from the shared fragments
 * list, whose order has to match tabTitles.
 */
package cn.brirevio.artist.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import cn.brirevio.artist.R;
import cn.brirevio.artist.base.BaseActivity;
import cn.brirevio.artist.ui.frag.FragMyOrder;
import cn.brirevio.artist.utils.DispalyUtils;
import cn.brirevio.artist.widget.CTitleBar;
import cn.brirevio.artist.widget.CustomViewPager;
import cn.brirevio.artist.widget.SlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

public class MyOrderActivity extends BaseActivity {

    private CTitleBar mTitle;
    private CustomViewPager mViewPager;
    private SlidingTabStrip mSlidingTabStrip;
    /**
     * Index of the selected tab, applied to the pager when initFragment sets the adapter.
     */
    private int currentIndex = 0;
    private MyOrderPagerAdapter mMyOrderPagerAdapter;
    /**
     * Index 0 holds the all-orders fragment and index 1 the awaiting-payment one, in the same
     * order as tabTitles.
     */
    private List<Fragment> fragments;
    public String[] tabTitles = {"全部", "待支付"};
    /**
     * Created in onCreate and removed in onDestroy, so it listens only while the activity exists.
     */
    private BroadcastReceiver mReceiver = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_order);
        mReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                mViewPager.setCurrentItem(0);
                // The null check covers a broadcast that arrives before initFragment has built the
                // list.
                if (fragments != null) {
                    ((FragMyOrder) fragments.get(0)).loadOrderData(true);
                }
            }
        };
        this.registerReceiver(mReceiver, new IntentFilter("paySuccessStrategy"));
    }

    @Override
    public void onDestroy() {
        // Unregisters the receiver registered in onCreate before the activity goes away.
        unregisterReceiver(mReceiver);
        super.onDestroy();
    }

    @Override
    public void initBlock() {
        mTitle = (CTitleBar) findViewById(R.id.c_titlebar);
        mViewPager = (CustomViewPager) findViewById(R.id.viewpager);
        mViewPager.setCanScroll(false);
        mSlidingTabStrip = (SlidingTabStrip) findViewById(R.id.slidingtab);
        mSlidingTabStrip.setTextSize(DispalyUtils.switch2sp(getBaseContext(), 16));
        initFragment();
    }

    @Override
    public void setListener() {
        mTitle.setOnClickListener(new CTitleBar.OnTitleButtonClickListener() {

            @Override
            public void onTitleButtonClicked(int buttonType) {
                switch (buttonType) {
                    case 2:
                        finish();
                        break;
                    default:
                        break;
                }
            }
        });

        mSlidingTabStrip.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int index) {
                // Records the tab and reloads that tab's fragment from its first page each time
                // the tab is selected.
                currentIndex = index;
                if (fragments != null) {
                    ((FragMyOrder) fragments.get(index)).loadOrderData(true);
                }
            }

        });
    }

    /**
     * Fragment order here must match tabTitles, because getCount uses the titles' length while
     * getItem indexes this list.
     */
    private void initFragment() {
        if (fragments == null) {
            fragments = new ArrayList<Fragment>();
        }
        // The first tab is created with status "2" and the second with "1".
        FragMyOrder allOrder = FragMyOrder.newInstance("2");
        FragMyOrder waitPayOrder = FragMyOrder.newInstance("1");
        fragments.add(allOrder);
        fragments.add(waitPayOrder);

        mMyOrderPagerAdapter = new MyOrderPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(mMyOrderPagerAdapter);
        // Applies currentIndex, which is 0 on first creation, before the tab strip is bound to the
        // pager.
        mViewPager.setCurrentItem(currentIndex);
        mSlidingTabStrip.setViewPager(mViewPager);

    }

    /**
     * Serves the pre-built fragments from the activity's list and the titles from tabTitles.
     */
    class MyOrderPagerAdapter extends FragmentStatePagerAdapter {

        public MyOrderPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the pre-built instance from the shared list rather than creating a new
            // fragment.
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return tabTitles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles[position];
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return super.instantiateItem(container, position);
        }

        /**
         * POSITION_NONE makes the pager treat every page as changed when the data set changes, so
         * it rebuilds them.
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }
}
