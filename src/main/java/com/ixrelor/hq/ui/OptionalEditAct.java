/*
 * Hosts two management pages, OptionalMgrFrag and GroupMgrFrag, in a ViewPager, with two TextView
 * tabs above it and an ok button. Tab clicks and page swipes both go through selectTab, which
 * highlights one tab and moves the pager without animation, so the tabs and the visible page stay
 * in step. The fragments list is built in initView and shared with the inner pager adapter, which
 * reads it by position. Pressing ok calls onConfirm on the fragment currently shown and then
 * closes the screen. An event-bus message with code 10003 calls onRefresh on the fragment
 * currently shown.
 */
package com.ixrelor.hq.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import cn.brirevio.artist.R;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ixrelor.base.adapter.BaseFragmentPagerAdapter;
import com.ixrelor.base.event.EventMessage;
import com.ixrelor.base.ui.act.BaseAct;
import com.ixrelor.base.ui.frag.BaseFrag;
import com.ixrelor.hq.HqResources;
import com.ixrelor.hq.ui.frag.GroupMgrFrag;
import com.ixrelor.hq.ui.frag.OptionalMgrFrag;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/hq/optional/edit", extras = 100)
public class OptionalEditAct extends BaseAct {

    /**
     * Intent extra that picks the starting page: 0 opens the first page and 1 the second. Any
     * other value, such as 5, calls selectTab(false, false), which leaves both tabs unhighlighted
     * and shows page 1.
     */
    public static final String EXTRA_PAGE_INDEX = "page_index";

    @BindView(2131493388)
    TextView optionalMgr;
    @BindView(R.id.group_mgr)
    TextView groupMgr;
    @BindView(2131493379)
    TextView ok;
    @BindView(2131493832)
    ViewPager viewPager;

    /**
     * Index of the shown page; it starts from the intent extra and onPageSelected updates it.
     */
    private int pageIndex = 0;

    /**
     * Pages in pager order, so list index, adapter position and tab all match: 0 is the optional
     * page and 1 is the group page.
     */
    private List<BaseFrag> fragments;

    @Override
    protected int getLayoutId() {
        return HqResources.layout.act_hq_optional_edit;
    }

    @Override
    protected boolean isTitleBarEnabled() {
        return true;
    }

    @Override
    protected boolean isSwipeEnabled() {
        return true;
    }

    @Override
    protected void initView() {
        // Falls back to 0, the first page, when the extra is absent.
        pageIndex = getIntent().getIntExtra(EXTRA_PAGE_INDEX, 0);
        // The list is reused and cleared before it is filled, so calling initView again does not
        // add the two pages twice.
        if (fragments == null)
            fragments = new ArrayList<>();
        fragments.clear();
        fragments.add(new OptionalMgrFrag());
        fragments.add(new GroupMgrFrag());
        viewPager.setAdapter(new OptionalPagerAdapter(getSupportFragmentManager()));
        // A limit equal to the page count keeps both fragments alive while the other one is shown.
        viewPager.setOffscreenPageLimit(fragments.size());
        selectTab(pageIndex == 0, pageIndex == 1);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void bindListeners() {
        // All three views share one handler, which tells them apart by object identity.
        optionalMgr.setOnClickListener(v -> handleClick(v));
        groupMgr.setOnClickListener(v -> handleClick(v));
        ok.setOnClickListener(v -> handleClick(v));

        // Swipes reach selectTab through this listener, so the tab highlight follows the page.
        viewPager.addOnPageChangeListener(pageChangeListener);
    }

    private void handleClick(View v) {
        if (v == optionalMgr) {
            selectTab(true, false);
        } else if (v == groupMgr) {
            selectTab(false, true);
        } else if (v == ok) {
            // Only the page on screen is confirmed, and the screen finishes whether or not any
            // fragment exists.
            if (fragments != null && !fragments.isEmpty())
                fragments.get(viewPager.getCurrentItem()).onConfirm();
            finish();
        }
    }

    /**
     * Only selectFirst decides the page; selectSecond only sets the second tab's highlight. When
     * setCurrentItem changes the page, onPageSelected calls back into selectTab with the same
     * flags. That second call targets the page that is already current, so the loop ends there.
     */
    private void selectTab(boolean selectFirst, boolean selectSecond) {
        optionalMgr.setSelected(selectFirst);
        groupMgr.setSelected(selectSecond);
        if (selectFirst) {
            viewPager.setCurrentItem(0, false);
        } else {
            viewPager.setCurrentItem(1, false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onEvent(EventMessage eventMsg) {
        // Other event codes are ignored, and only the visible page is refreshed.
        if (10003 == eventMsg.getCode()) {
            if (fragments != null && !fragments.isEmpty()) {
                fragments.get(viewPager.getCurrentItem()).onRefresh();
            }
        }
    }

    public class updateReceiver extends BroadcastReceiver{
        @Override
        public void onReceive(Context context, Intent intent) {

        }
    }


    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageSelected(int i) {
            // Every index other than 0 is treated as the second page.
            if (i == 0) {
                selectTab(true, false);
            } else {
                selectTab(false, true);
            }
            pageIndex = i;
        }
    };

    @Override
    public boolean isFinishing() {
        return super.isFinishing();
    }

    /**
     * Reads the activity's fragments list directly, so the page count follows that list and is 0
     * while the list is null.
     */
    private class OptionalPagerAdapter extends BaseFragmentPagerAdapter {

        public OptionalPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getFragment(int position) {
            // Expects position to be below fragments.size().
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            if (fragments == null)
                return 0;
            return fragments.size();
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            // Leaves page titles to the base adapter, because this screen labels its pages with
            // its own TextView tabs.
            return super.getPageTitle(position);
        }
    }

}
