/*
 * Hosts a ViewPager of category pages driven by a segment tab strip. The presenter loads the
 * categories, and onCategoriesLoaded builds the pager adapter once and sets the tab titles. Each
 * page is an HQCategoryFrag made from a category's getType and getCategorys values. Tab taps move
 * the pager, and every page change calls refreshData, which passes the call on to the current page
 * when it implements DataCallback. currentTab is the shared state: switchTab stores a requested
 * index while the pager is not ready, and onCategoriesLoaded applies it, falling back to 0 when it
 * is out of range.
 */
package com.ixrelor.hq.ui.frag;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.ixrelor.base.adapter.BaseFragmentPagerAdapter;
import com.ixrelor.base.callback.DataCallback;
import com.ixrelor.base.listener.TabSwitchListener;
import com.ixrelor.base.ui.frag.BaseLazyFrag;
import com.ixrelor.base.ui.view.CustomViewPager;
import com.ixrelor.base.ui.view.slidingtab.SegmentTabLayout;
import com.ixrelor.base.ui.view.slidingtab.listener.OnTabSelectListener;
import com.ixrelor.hq.R;
import com.ixrelor.hq.R2;
import com.ixrelor.hq.bean.QuoteCategoryInfo;
import com.ixrelor.hq.mvp.AddOptionalPresenter;
import com.ixrelor.hq.mvp.QuoteContract;

import java.util.List;

public class HQFrag extends BaseLazyFrag<QuoteContract.CategoryPresenter, AddOptionalPresenter> implements DataCallback, TabSwitchListener, QuoteContract.CategoryView {
    @BindView(R2.id.rl_hq_title)
    RelativeLayout rlHqTitle;
    @BindView(R2.id.sliding_tab_strip)
    SegmentTabLayout slidingTabStrip;
    @BindView(R2.id.viewpager)
    CustomViewPager mViewPager;
    /*编辑*/
    @BindView(R2.id.iv_eidt_optional)
    ImageView ivEidtOptional;
    /*长图 */
    @BindView(R2.id.iv_rect_chart)
    ImageView ivRectChart;
    /*添加*/
    @BindView(R2.id.iv_add_optional)
    ImageView ivAddOptional;

    /**
     * Index of the selected page. It may hold a value set before the pager exists, and it is
     * checked against the category count when categories load.
     */
    private int currentTab;

    private CategoryPagerAdapter pagerAdapter;

    public HQFrag() {
        currentTab = 0;
    }

    @Override
    public int getLayoutId() {
        return R.layout.frag_hq;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
        // The custom pager's scrolling flag is turned off; pages are selected here through
        // setCurrentItem from the tab strip and from switchTab.
        mViewPager.setCanScroll(false);
        requestCategories();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Retries the category load when the fragment is shown again and no categories have
        // arrived yet, for example after a first request that returned nothing.
        if (!hidden && null != presenter && presenter.getCategoryCount() <= 0) {
            presenter.loadCategories();
        }
    }

    @Override
    protected void initListener() {
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The page index is stored before refreshing, so refreshData targets the newly
                // selected page.
                currentTab = position;
                refreshData();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        slidingTabStrip.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Moving the pager fires onPageSelected, which updates currentTab and refreshes
                // the page.
                if (mViewPager != null)
                    mViewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        ivAddOptional.setOnClickListener((view) -> onSearchClick(view));
    }

    private void onSearchClick(View view) {
        // Opens the search route with search_index set to 1; buildRoute and requestCode are
        // inherited.
        buildRoute("/ixrelor/search").withInt("search_index", 1).navigation(activity, requestCode);
    }

    @Override
    public void refreshData() {
        if (pagerAdapter == null) {
            return;
        }
        // A null, unattached or detached page, or one without DataCallback, is skipped, so
        // refreshing before the pages exist is harmless.
        Fragment fr = pagerAdapter.getFragment(currentTab);
        if (null != fr && fr.isAdded() && !fr.isDetached() && fr instanceof DataCallback)
            ((DataCallback) fr).refreshData();
    }

    @Override
    public void onMessage(String s) {
    }

    public void requestCategories() {
        if (null != presenter)
            presenter.loadCategories();
    }

    @Override
    public void onCategoriesLoaded(List<QuoteCategoryInfo> categories) {
        // An empty or null result leaves any existing tabs and pages as they are.
        if (null == categories || categories.isEmpty()) {
            return;
        }
        // The adapter is built only once. A later load with a different list updates the tab
        // titles but not the categories behind the pages.
        if (pagerAdapter == null) {
            pagerAdapter = new CategoryPagerAdapter(getChildFragmentManager(), categories);
        }
        // setAdapter runs only when the pager holds some other adapter, so a reload keeps the
        // existing pages.
        if (mViewPager.getAdapter() != pagerAdapter) {
            mViewPager.setAdapter(pagerAdapter);
        }
        String[] rnoTitles = new String[categories.size()];
        for (int m = 0; m < categories.size(); m++) {
            rnoTitles[m] = categories.get(m).getName();
        }
        slidingTabStrip.setTabData(rnoTitles);
        // For example, if switchTab(5) is called before loading and 3 categories then arrive,
        // currentTab becomes 0.
        if (currentTab < 0 || currentTab >= categories.size()) {
            currentTab = 0;
        }
        mViewPager.setCurrentItem(currentTab);
        slidingTabStrip.setCurrentTab(currentTab);
    }

    @Override
    public void switchTab(final int position) {
        // When the presenter, pager or adapter is missing, or the index is outside the loaded
        // count, the index is only remembered. Out-of-range values are reset to 0 by
        // onCategoriesLoaded later.
        if (null == presenter || position < 0 || position >= presenter.getCategoryCount() || null == mViewPager || null == pagerAdapter) {
            currentTab = position;
        } else {
            slidingTabStrip.setCurrentTab(position);
            mViewPager.setCurrentItem(position);
            refreshData();
        }

    }

    /**
     * Keeps the category list it was built with; titles are copied at construction, so getCount
     * stays at that list's size.
     */
    class CategoryPagerAdapter extends BaseFragmentPagerAdapter {
        private List<QuoteCategoryInfo> categories;
        private String[] titles;

        public CategoryPagerAdapter(FragmentManager fm, List<QuoteCategoryInfo> d) {
            super(fm);
            this.categories = d;
            this.titles = new String[d.size()];
            for (int m = 0; m < d.size(); m++) {
                this.titles[m] = d.get(m).getName();
            }
        }

        @Override
        public Fragment createFragment(int position) {
            // Each page receives the type and getCategorys value of the category at the same
            // position.
            return HQCategoryFrag.newInstance(categories.get(position).getType(), categories.get(position).getCategorys());
        }

        @Override
        public int getCount() {
            return titles == null ? 0 : titles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }
}
