/*
 * Lists masters in tabs, one tab for each category type the presenter returns. initView sets an
 * empty ListPagerAdapter on the pager, so the screen starts with no pages. initData asks the
 * presenter for the categories, and showMasterCategory hands the types and daytypes to the adapter
 * and links the tab strip again. Every tab's fragment gets its own type and the same shared
 * daytype list.
 */
package com.ixrelor.tradelive.ui;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ixrelor.base.adapter.BaseFragmentPagerAdapter;
import com.ixrelor.base.ui.act.BaseAct;
import com.ixrelor.base.ui.view.CustomViewPager;
import com.ixrelor.base.ui.view.TitleView;
import com.ixrelor.base.ui.view.slidingtab.SlidingTabLayout;
import com.ixrelor.tradelive.TradeliveRes;
import com.ixrelor.tradelive.bean.MasterCategoryInfo;
import com.ixrelor.tradelive.bean.MasterCategoryItemInfo;
import com.ixrelor.tradelive.mvp.MasterContract;
import com.ixrelor.tradelive.mvp.TradeLiveModel;
import com.ixrelor.tradelive.ui.frag.MasterListFrag;

import java.util.ArrayList;
import java.util.List;

/**
 * 名称 [投资大师列表]
 */
@Route(path = "/tradelive/masterlist")
public class TradeMasterListAct extends BaseAct<MasterContract.MasterListPresenter, TradeLiveModel> implements MasterContract.MasterListView {

    @BindView(2131493449)
    TitleView titleView;

    @BindView(2131493392)
    SlidingTabLayout slidingTabStrip;

    @BindView(2131493637)
    CustomViewPager viewpager;

    ListPagerAdapter pagerAdapter;

    @Override
    protected int getLayoutId() {
        return TradeliveRes.layout.act_tradelive_master_list;
    }

    @Override
    protected void initView() {
        // Sets an empty adapter on the pager; getCount reports 0 until showMasterCategory delivers
        // data.
        pagerAdapter = new ListPagerAdapter(getSupportFragmentManager());
        viewpager.setAdapter(pagerAdapter);
        slidingTabStrip.setViewPager(viewpager);
    }

    @Override
    protected void initData() {
        // The answer arrives through showMasterCategory.
        presenter.getMasterCategory();
    }

    @Override
    protected void initListener() {
        titleView.setOnTitleViewOnClickListener(new TitleView.OnTitleViewOnClickListener() {
            @Override
            public void onClick(int position) {
                if (position == 0) {
                    setResult(RESULT_CANCELED);
                    finish();
                }
            }
        });
    }

    @Override
    public void showMasterCategory(MasterCategoryInfo masterCategoryInfo) {
        // Uses pagerAdapter, so initView must have run first; setData notifies the pager, and
        // re-linking the strip then builds one tab for each new item.
        pagerAdapter.setData(masterCategoryInfo.getTypes(), masterCategoryInfo.getDaytypes());
        slidingTabStrip.setViewPager(viewpager);
    }

    class ListPagerAdapter extends BaseFragmentPagerAdapter {

        /**
         * Drives the page count and titles; null until setData is called.
         */
        private List<MasterCategoryItemInfo> items = null;

        /**
         * Shared by every page's fragment rather than split per position.
         */
        private ArrayList<MasterCategoryItemInfo> dayItems = null;

        public ListPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        public void setData(List<MasterCategoryItemInfo> items, ArrayList<MasterCategoryItemInfo> dayItem) {
            this.items = items;
            this.dayItems = dayItem;
            // Makes the pager ask getCount again and rebuild its pages from the new lists.
            notifyDataSetChanged();
        }

        @Override
        public Fragment createFragment(int position) {
            // Pages are only requested once getCount is non-zero, which needs a non-empty items
            // list.
            if (items == null || items.isEmpty()) {
                return null;
            }
            // Example: with items [A, B], position 1 builds a fragment for B's type, and both
            // fragments get the same dayItems.
            return MasterListFrag.newInstance(items.get(position).getType(), dayItems);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            if (items == null || items.isEmpty()) {
                return "";
            }
            // The tab at each position is titled by the item at that position.
            return items.get(position).getTitle();
        }

        @Override
        public int getCount() {
            // Zero before setData, so the pager shows no pages.
            return items == null ? 0 : items.size();
        }
    }
}
