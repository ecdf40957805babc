/*
 * Lazily loaded fragment with one tab per watchlist group. Each time it becomes visible, onRefresh
 * asks the presenter to load the groups. The presenter answers with showGroups, which rebuilds one
 * ClassOptionalEditFrag per group, installs a new pager adapter and re-binds the tab strip. The
 * adapter reads pages for fragments and groups for titles, so the two lists must match by index.
 */
package com.ixrelor.hq.ui.frag;

import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.ixrelor.base.adapter.BaseFragmentPagerAdapter;
import com.ixrelor.base.ui.frag.BaseFrag;
import com.ixrelor.base.ui.frag.BaseLazyFrag;
import com.ixrelor.base.ui.view.slidingtab.SlidingTabLayout;
import com.ixrelor.hq.HqResources;
import com.ixrelor.hq.R2;
import com.ixrelor.hq.bean.GroupBean;
import com.ixrelor.hq.mvp.AddOptionalPresenter;
import com.ixrelor.hq.mvp.presenter.OptionalMgrPresenter;
import com.ixrelor.hq.mvp.view.OptionalMgrView;

import java.util.ArrayList;
import java.util.List;

/**
 * 自选管理
 */

public class OptionalMgrFrag extends BaseLazyFrag<OptionalMgrPresenter,AddOptionalPresenter> implements OptionalMgrView {

    @BindView(R2.id.tab_layout)
    SlidingTabLayout tabLayout;
    @BindView(R2.id.viewPager)
    ViewPager viewPager;

    /**
     * One edit page per group, in the same order as groups, so index i names the same group in
     * both lists.
     */
    private List<BaseFrag> pages;

    private List<GroupBean> groups;

    @Override
    protected int getLayoutId() {
        return HqResources.layout.frag_hq_optional_mgr;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void initListeners() {

    }


    @Override
    public void onVisible() {
        super.onVisible();
        // Groups are reloaded on every visibility, so changes made elsewhere show up when the user
        // returns.
        onRefresh();
    }

    @Override
    public void showGroups(List<GroupBean> groups) {
        // A null reply keeps the current tabs, while an empty list produces zero pages.
        if (groups==null){
            return;
        }
        this.groups=groups;
        if (pages==null){
            pages=new ArrayList<>();
        }
        pages.clear();
        for (int i=0;i<groups.size();i++){
            pages.add(ClassOptionalEditFrag.newInstance(groups.get(i)));
        }
        // A fresh adapter is set on every call, and then the tab layout is re-bound so its titles
        // follow the new pages.
        viewPager.setAdapter(new GroupPagerAdapter(getChildFragmentManager()));
        // The offscreen limit equals the page count, so every group page stays created while the
        // user switches tabs.
        viewPager.setOffscreenPageLimit(pages.size());
        tabLayout.setViewPager(viewPager);
    }

    @Override
    public void onLoadFinished() {
        super.onLoadFinished();

    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        presenter.loadGroups();
    }

    private class GroupPagerAdapter extends BaseFragmentPagerAdapter {

        public GroupPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getFragment(int position) {
            return pages.get(position);
        }

        @Override
        public int getCount() {
            // getCount returns 0 before the first showGroups, which keeps the pager from calling
            // getFragment or getPageTitle on null lists.
            return pages==null?0:pages.size();
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return groups.get(position).getName();
        }


    }
}
