/*
 * Shows a price-alert screen with two pages, PriceRemindFrag and PriceRemindHisFrag, in a
 * ViewPager under a sliding tab strip labelled from tabTitles. The adapter is created in
 * onCreateView. initView then fills it with titles and fragments and attaches it to the pager, and
 * after that links the tab strip to the pager. A title-bar click at index 0 closes the screen.
 */
package com.ixrelor.hq.ui;

import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ixrelor.base.adapter.BaseFragmentPagerAdapter;
import com.ixrelor.base.ui.act.BaseAct;
import com.ixrelor.base.ui.frag.BaseFrag;
import com.ixrelor.base.ui.view.TitleView;
import com.ixrelor.base.ui.view.slidingtab.SlidingTabLayout;
import com.ixrelor.hq.HqResources;
import com.ixrelor.hq.ui.frag.PriceRemindFrag;
import com.ixrelor.hq.ui.frag.PriceRemindHisFrag;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 预警
 */
@Route(path = "/hq/price/remind", extras = 100)
public class PriceRemindAct extends BaseAct {

    @BindView(2131493608)
    TitleView titleView;
    @BindView(2131493551)
    SlidingTabLayout slidingTabLayout;
    @BindView(2131493832)
    ViewPager viewPager;

    private BaseFragmentPagerAdapter pagerAdapter;
    private List<BaseFrag> fragments;
    /**
     * Labels in pager order: tabTitles[i] names fragments[i], so the two lists must stay the same
     * length.
     */
    private String[] tabTitles = {"我的预警", "历史预警"};

    @Override
    protected int getLayoutId() {
        return HqResources.layout.act_price_remind;
    }

    @Override
    protected void onCreateView() {
        // The adapter is created here and filled in initView, so this must run first or
        // setData fails on null.
        pagerAdapter = new BaseFragmentPagerAdapter(getSupportFragmentManager());
    }

    @Override
    protected void initView() {
        // The list is reused and cleared first, so a repeated initView does not duplicate the
        // pages.
        if (fragments == null)
            fragments = new ArrayList<>();
        fragments.clear();
        fragments.add(new PriceRemindFrag());
        fragments.add(new PriceRemindHisFrag());
        pagerAdapter.setData(Arrays.asList(tabTitles), fragments);
        viewPager.setAdapter(pagerAdapter);
        // Linked after the pager has its adapter, using the same titles that were given to
        // setData.
        slidingTabLayout.setViewPager(viewPager, tabTitles);
    }

    @Override
    protected void bindListeners() {
        titleView.setOnTitleViewOnClickListener(index -> onTitleClick(index));
    }

    /**
     * Only index 0 acts; clicks at other title-bar indexes are ignored.
     */
    private void onTitleClick(int index) {
        if (index == 0) {
            finish();
        }
    }
}
