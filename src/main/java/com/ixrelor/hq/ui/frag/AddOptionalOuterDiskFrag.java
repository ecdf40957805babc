/*
 * Sets up the foreign-market add-to-watchlist screen as a tab strip over a pager that holds one
 * ClassOuterDiskFrag per quote category. initData reads back the arguments stored by newInstance,
 * rebuilds the page list and attaches OuterDiskPagerAdapter. That adapter's count, pages and
 * titles index the fragments and categories fields in step. There is no hot-symbol list here, so
 * initView and initListener have nothing to set up.
 */
package com.ixrelor.hq.ui.frag;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import butterknife.BindView;

import com.ixrelor.base.adapter.BaseFragmentPagerAdapter;
import com.ixrelor.base.ui.frag.BaseFrag;
import com.ixrelor.base.ui.view.slidingtab.SlidingTabLayout;
import com.ixrelor.hq.HqResources;
import com.ixrelor.hq.R2;
import com.ixrelor.hq.bean.QuoteCategoryItem;
import com.ixrelor.hq.mvp.AddOptionalPresenter;
import com.ixrelor.hq.mvp.presenter.AddOptionalOuterDiskPresenter;
import com.ixrelor.hq.mvp.view.AddOptionalOuterDiskView;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能:添加自选，国外
 */
public class AddOptionalOuterDiskFrag extends BaseFrag<AddOptionalOuterDiskPresenter, AddOptionalPresenter> implements AddOptionalOuterDiskView {

    @BindView(R2.id.tab_layout)
    SlidingTabLayout tabLayout;
    @BindView(R2.id.viewPager)
    ViewPager viewPager;

    private ArrayList<QuoteCategoryItem> categories;
    /**
     * Refilled from categories in initData and cleared first, so running it again gives one page
     * per category rather than duplicates.
     */
    private List<BaseFrag> fragments;
    private OuterDiskPagerAdapter pagerAdapter;
    private int type;
    private int groupId;
    @Override
    protected int getLayoutId() {
        return HqResources.layout.frag_add_optional_outer_disk;
    }

    @Override
    protected void initView() {}

    @Override
    protected void initData() {
        type = getArguments().getInt("type");
        groupId = getArguments().getInt("groupId");
        categories = getArguments().getParcelableArrayList("category");
        if (fragments == null) {
            fragments = new ArrayList<>();
        }
        fragments.clear();
        for (int i = 0; i < categories.size(); i++) {
            fragments.add(ClassOuterDiskFrag.newInstance(type, categories.get(i).getCategory(), groupId));
        }
        if (pagerAdapter == null) {
            // Created once and reattached; it reads fragments directly, so it serves whatever list
            // initData last built.
            pagerAdapter = new OuterDiskPagerAdapter(getChildFragmentManager());
        }
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setViewPager(viewPager);
        // With the limit equal to the category count, no created page is torn down for being
        // offscreen.
        viewPager.setOffscreenPageLimit(categories.size());
    }

    @Override
    protected void initListener() {}

    /**
     * 国外行业分类适配器
     */
    public class OuterDiskPagerAdapter extends BaseFragmentPagerAdapter {

        public OuterDiskPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getFragment(int position) {
            return fragments.get(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return super.instantiateItem(container, position);
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            // Tab i is titled from categories entry i, the same entry that built page i.
            return categories.get(position).getCategoryName();
        }
    }

    /**
     * These keys must match the ones read in initData.
     */
    public static AddOptionalOuterDiskFrag newInstance(int type, ArrayList<QuoteCategoryItem> data, int groupId) {
        AddOptionalOuterDiskFrag fragment = new AddOptionalOuterDiskFrag();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putInt("groupId", groupId);
        bundle.putParcelableArrayList("category", data);
        fragment.setArguments(bundle);
        return fragment;
    }
}
