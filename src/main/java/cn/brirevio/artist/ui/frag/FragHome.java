/*
 * Hosts a tabbed pager with one FragStrategy page for each channel the user has chosen, titled
 * with the channel's name. setListener wires the more-columns button, which opens ChannelActivity
 * through the parent fragment, and then builds the pages via setChangelView. That loads the
 * channel list from ChannelManage, and initFragment creates the fragments, the adapter and the tab
 * binding. fragments and userChannelList are kept the same length and order, because the adapter
 * counts and titles pages from one and returns them from the other. pageListener stops refreshing
 * on the page being left and starts it on the page selected.
 */
package cn.brirevio.artist.ui.frag;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.brirevio.artist.R;
import cn.brirevio.artist.base.FragBase;
import cn.brirevio.artist.data.ChannelItem;
import cn.brirevio.artist.data.ChannelManage;
import cn.brirevio.artist.ui.ChannelActivity;
import cn.brirevio.artist.ui.NewMainActivity;
import cn.brirevio.artist.utils.DispalyUtils;
import cn.brirevio.artist.widget.SlidingTabStrip;

import java.util.ArrayList;

public class FragHome extends FragBase {

    public static final String TAG = "FragHome";


    private SlidingTabStrip mColumnHorizontalScrollView;
    LinearLayout mRadioGroup_content;
    LinearLayout ll_more_columns;
    RelativeLayout rl_column;
    private ImageView button_more_columns;
    private ViewPager mViewPager;

    /**
     * Replaced by initColumnData on each rebuild; its size is the adapter's page count.
     */
    private ArrayList<ChannelItem> userChannelList = new ArrayList<>();

    private int columnSelectIndex = 0;
    private int mScreenWidth = 0;
    private int mItemWidth = 0;

    public static final int CHANNEL_REQUEST = 1;
    public static final int CHANNEL_RESULT = 10;

    private HomeFragPagerAdapter mAdapetr;
    public ImageView shade_left;
    public ImageView shade_right;
    private int lastPageIndex = 0;
    /**
     * True until the first build, which opens page 0; every later build opens the last channel
     * instead.
     */
    private boolean isNewest = true;

    @Override
    public String getFragTag() {
        return TAG;
    }

    @Override
    public void initBlock() {
        mScreenWidth = DispalyUtils.getWindowWidth(NewMainActivity.mInstance);
        setContentView(R.layout.frag_home);

        mColumnHorizontalScrollView = (SlidingTabStrip) findViewById(R.id.mColumnHorizontalScrollView);
        mColumnHorizontalScrollView.setIsDate(false);
        button_more_columns = (ImageView) findViewById(R.id.button_more_columns);
        mViewPager = (ViewPager) findViewById(R.id.viewpager);
    }

    /**
     * Filled by initFragment in the same order as userChannelList; getItem and pageListener index
     * into it by page position.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();


    private void initFragment() {
        // Cleared first so a rebuild after channel editing keeps no pages from the old list.
        fragments.clear();// 清空
        int count = userChannelList.size();

        for (int i = 0; i < count; i++) {
            boolean isShow = false;
            // Only the first page is created with isShow true.
            if (i == 0) {
                isShow = true;
            }
            fragments.add(FragStrategy.newInstance(userChannelList.get(i).getType(), userChannelList.get(i).getTypeId(), isShow));
        }
        // Each rebuild makes a new adapter on the child fragment manager and replaces the pager's
        // previous one.
        mAdapetr = new HomeFragPagerAdapter(getChildFragmentManager());
        mViewPager.setAdapter(mAdapetr);


        mColumnHorizontalScrollView.setViewPager(mViewPager);
        if (isNewest) {
            mViewPager.setCurrentItem(0);
            isNewest = !isNewest;
            lastPageIndex = 0;
        } else {
            // Set before the page change, which the listener of the previous build still hears:
            // an index from a longer channel list is past the new fragments.
            lastPageIndex = userChannelList.size() - 1;
            mViewPager.setCurrentItem(userChannelList.size() - 1);
        }
        // The listener goes on the tab strip, which was bound to the pager just above.
        mColumnHorizontalScrollView.setOnPageChangeListener(pageListener);
    }


    public ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            mViewPager.setCurrentItem(position);
            // Stops the page being left before starting the selected one, and lastPageIndex then
            // records the new position for the next change. Both are cast to FragBase, so every
            // page must be one.
            FragBase last = (FragBase) (fragments.get(lastPageIndex));
            if (null != last) {
                last.stopRefresh();
            }
            FragBase now = (FragBase) (fragments.get(position));
            if (null != now) {
                now.startRefresh();
            }
            lastPageIndex = position;
        }

        @Override
        public void onPageScrolled(int position, float positionOffset,
                                   int positionOffsetPixels) {
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }
    };

    @Override
    public void setListener() {
        button_more_columns.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent_channel = new Intent(NewMainActivity.mInstance, ChannelActivity.class);
                // FragMain handles the result (request 1, result 10) and rebuilds the tabs
                getParentFragment().startActivityForResult(intent_channel, CHANNEL_REQUEST);
            }
        });
        // Pages are first built here, once the views found in initBlock exist.
        setChangelView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Records the current page count each time the fragment resumes.
        columnSelectIndex = fragments.size();
    }

    public void setChangelView() {
        initColumnData();
        initFragment();
    }


    private void initColumnData() {
        // The cast requires getUserChannel to return an ArrayList at runtime.
        userChannelList = (ArrayList<ChannelItem>) ChannelManage.getManage(NewMainActivity.mInstance).getUserChannel();
    }

    class HomeFragPagerAdapter extends FragmentStatePagerAdapter {
        public HomeFragPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int pos) {
            // Returns the prebuilt fragment rather than creating one, so the pager shows the
            // instances held in fragments.
            return (Fragment) fragments.get(pos);
        }

        @Override
        public int getCount() {
            // The count comes from the channel list; initFragment builds exactly one fragment per
            // channel, so getItem stays in range.
            return userChannelList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return userChannelList.get(position).getName();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return super.instantiateItem(container, position);
        }
    }


}
