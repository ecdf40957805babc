/*
 * Sets up the domestic add-to-watchlist screen: a two-column grid of hot symbols above a tabbed
 * pager with one ClassInvolFrag page per quote category. initData reads back the arguments stored
 * by newInstance, rebuilds the page list and attaches InvolPagerAdapter. That adapter's count,
 * pages and titles all index the same two fields. initData then asks the presenter for hot
 * symbols, which come back through showHotSymbols to fill the grid. Tapping a hot symbol opens its
 * K-line detail route. initView must run before initListener, because the click listener is
 * attached to the adapter created there.
 */
package com.ixrelor.hq.ui.frag;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.ixrelor.base.adapter.BaseFragmentPagerAdapter;
import com.ixrelor.base.adapter.BaseRecyclerAdapter;
import com.ixrelor.base.ui.frag.BaseFrag;
import com.ixrelor.base.ui.view.slidingtab.SlidingTabLayout;
import com.ixrelor.hq.HqResources;
import com.ixrelor.hq.R2;
import com.ixrelor.hq.adapter.HotSymbolAdapter;
import com.ixrelor.hq.bean.HotSymbolBean;
import com.ixrelor.hq.bean.QuoteCategoryItem;
import com.ixrelor.hq.mvp.AddOptionalPresenter;
import com.ixrelor.hq.mvp.presenter.AddOptionalInvolPresenter;
import com.ixrelor.hq.mvp.view.AddOptionalInvolView;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能:添加自选，国内
 */

public class AddOptionalInvolFrag extends BaseFrag<AddOptionalInvolPresenter, AddOptionalPresenter> implements AddOptionalInvolView {

    @BindView(R2.id.ll_hot_layout)
    LinearLayout llHotLayout;
    @BindView(R2.id.hot_symbol_recyclerView)
    RecyclerView hotSymbolRecyclerView;
    @BindView(R2.id.tab_layout)
    SlidingTabLayout tabLayout;
    @BindView(R2.id.viewPager)
    ViewPager viewPager;

    /**
     * Category list from the arguments; entry i supplies both the child page at index i and that
     * page's tab title.
     */
    private ArrayList<QuoteCategoryItem> categories;
    /**
     * Child pages in category order; the list is cleared before it is refilled, so running
     * initData again does not append a second set.
     */
    private List<BaseFrag> fragments;
    private InvolPagerAdapter pagerAdapter;

    private int type;
    private int groupId;
    private HotSymbolAdapter hotSymbolAdapter;

    @Override
    protected int getLayoutId() {
        return HqResources.layout.frag_add_optional_invol;
    }

    @Override
    protected void initView() {
        hotSymbolRecyclerView.setLayoutManager(new GridLayoutManager(activity, 2));
        hotSymbolAdapter = new HotSymbolAdapter();
        hotSymbolAdapter.openLoadAnimation(1);
        hotSymbolRecyclerView.setAdapter(hotSymbolAdapter);
    }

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
            fragments.add(ClassInvolFrag.newInstance(type, categories.get(i).getCategory(), groupId));
        }
        // The adapter is created once and reattached, because it reads the fragments field
        // directly and so always serves the refilled list.
        if (pagerAdapter == null) {
            pagerAdapter = new InvolPagerAdapter(getChildFragmentManager());
        }
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setViewPager(viewPager);
        // With the limit equal to the category count, no created category page is destroyed for
        // being offscreen.
        viewPager.setOffscreenPageLimit(categories.size());
        // The answer is delivered through showHotSymbols.
        presenter.loadHotSymbols();
    }

    @Override
    protected void initListener() {
        hotSymbolAdapter.setOnItemClickListener((adapter, view, position) -> onHotItemClick(adapter, view, position));
    }

    /**
     * 热门品种列表点击跳转到详情页
     */
    private void onHotItemClick(BaseRecyclerAdapter adapter, View view, int position) {
        // The cast holds because showHotSymbols fills this grid only with HotSymbolBean items.
        HotSymbolBean info = (HotSymbolBean) adapter.getData()
                .get(position);
        ARouter.getInstance().build("/hq/kline/detail")
                .withString("symbol", info.getSymbol())
                .withString("symbolName", info.getSymbolName())
                .navigation(activity, navigationCallback);
    }

    @Override
    public void showHotSymbols(List<HotSymbolBean> list) {
        // Drops the result if the activity is closing or this fragment is detached, since the
        // bound views may no longer be usable.
        if (activity.isFinishing() || !isAdded()) {
            return;
        }
        // A null or empty list hides the whole hot section rather than showing an empty grid.
        if (list != null && !list.isEmpty()) {
            hotSymbolAdapter.setNewData(list);
            llHotLayout.setVisibility(View.VISIBLE);
        } else {
            llHotLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 国内行业分类适配器
     */
    public class InvolPagerAdapter extends BaseFragmentPagerAdapter {

        public InvolPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // The count comes from fragments and the titles from categories; both were filled from
            // the same list in initData, so index i matches in each.
            return fragments.size();
        }

        @Override
        public Fragment getFragment(int position) {
            return fragments.get(position);
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return categories.get(position).getCategoryName();
        }
    }

    /**
     * 新建实例对象
     */
    public static BaseFrag newInstance(int type, ArrayList<QuoteCategoryItem> data, int groupId) {
        // These keys must match the ones read in initData.
        AddOptionalInvolFrag fragment = new AddOptionalInvolFrag();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putInt("groupId", groupId);
        bundle.putParcelableArrayList("category", data);
        fragment.setArguments(bundle);
        return fragment;
    }
}
