/*
 * Hosts a tab strip and pager with one page per category passed in the arguments. Each page is an
 * HQCategoryItemFrag built from that category's id and this fragment's type, and its tab title is
 * the category name. refreshData passes a refresh on to the page currently shown, if that page can
 * take one.
 */
package com.ixrelor.hq.ui.frag;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import butterknife.BindView;

import com.ixrelor.base.adapter.BaseFragmentPagerAdapter;
import com.ixrelor.base.callback.DataCallback;
import com.ixrelor.base.ui.frag.BaseLazyFrag;
import com.ixrelor.base.ui.view.CustomViewPager;
import com.ixrelor.base.ui.view.slidingtab.SlidingTabLayout;
import com.ixrelor.hq.R;
import com.ixrelor.hq.bean.QuoteCategoryItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 行情分类Fragment
 */
public class HQCategoryFrag extends BaseLazyFrag implements DataCallback{

    @BindView(R.id.sliding_tab_strip)
    SlidingTabLayout slidingTabStrip;
    @BindView(R.id.viewpager)
    CustomViewPager viewpager;

    private ArrayList<QuoteCategoryItem> categories;
    private int type;

    private CategoryPagerAdapter pagerAdapter;

    /**
     * Stores the type under "type" and the list under "category"; readArguments reads them back
     * with the same keys.
     */
    public static HQCategoryFrag newInstance(int type, ArrayList<QuoteCategoryItem> categories){
        HQCategoryFrag fragment = new HQCategoryFrag();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putParcelableArrayList("category", categories);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_hq_item;
    }

    @Override
    protected void initView() {
        setupViewPager();
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void readArguments() {
        type = getArguments().getInt("type");
        categories = getArguments().getParcelableArrayList("category");
    }

    @Override
    public void onLazyLoad() {
        super.onLazyLoad();

    }

    /**
     * Titles are copied from the category names once, at construction, so the page count is fixed
     * at the list size.
     */
    class CategoryPagerAdapter extends BaseFragmentPagerAdapter {

        private String[] titles;
        private List<QuoteCategoryItem> categories;

        public CategoryPagerAdapter(FragmentManager fragmentManager, List<QuoteCategoryItem> categories) {
            super(fragmentManager);
            this.categories = categories;
            this.titles = new String[categories.size()];
            for (int i = 0; i < categories.size(); i++) {
                titles[i] = categories.get(i).getCategoryName();
            }
        }

        @Override
        public Fragment createFragment(int i) {
            // Pages are made on demand from the category at index i together with the outer type.
            return HQCategoryItemFrag.newInstance(categories.get(i).getCategory(), type);
        }

        @Override
        public int getCount() {
            return titles == null ? 0 :titles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }

    private void setupViewPager(){
        // With no categories, no adapter is set, and refreshData later returns early because
        // pagerAdapter is null.
        if (categories == null || categories.isEmpty()) return;
        pagerAdapter = new CategoryPagerAdapter(getChildFragmentManager(), categories);
        viewpager.setAdapter(pagerAdapter);
        // The offscreen limit equals the page count, so every page stays alive once built.
        // Example: 4 categories give a limit of 4.
        viewpager.setOffscreenPageLimit(categories.size());
        slidingTabStrip.setViewPager(viewpager);
    }

    @Override
    public void refreshData() {
        if (pagerAdapter == null
                || viewpager == null) return;
        Fragment currentItem = pagerAdapter.getFragment(viewpager.getCurrentItem());
        // Only a page that is added, not detached and implements DataCallback is refreshed;
        // otherwise the call does nothing.
        if (currentItem != null
                && currentItem.isAdded()
                && !currentItem.isDetached()
                && currentItem instanceof DataCallback) {
            ((DataCallback) currentItem).refreshData();
        }
    }
}
