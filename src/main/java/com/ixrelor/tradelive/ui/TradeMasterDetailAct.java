/*
 * Shows one master's details as three swipeable tabs. On each onResume the activity asks the
 * presenter for the detail of masterId. When the answer comes back through showMasterDetail, a new
 * DetailPagerAdapter is built around it and set on the pager, and the tab strip is linked to the
 * pager again. The first tab gets the whole detail, the second gets nothing, and the third gets
 * the detail's id plus pageType from the ptype extra.
 */
package com.ixrelor.tradelive.ui;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.ixrelor.base.adapter.BaseFragmentPagerAdapter;
import com.ixrelor.base.ui.act.BaseAct;
import com.ixrelor.base.ui.view.CustomViewPager;
import com.ixrelor.base.ui.view.TitleView;
import com.ixrelor.base.ui.view.slidingtab.SlidingTabLayout;
import com.ixrelor.tradelive.TradeliveRes;
import com.ixrelor.tradelive.bean.MasterDetailInfo;
import com.ixrelor.tradelive.mvp.MasterContract;
import com.ixrelor.tradelive.mvp.TradeLiveModel;
import com.ixrelor.tradelive.ui.frag.MasterDescFrag;
import com.ixrelor.tradelive.ui.frag.MasterHistoryFrag;
import com.ixrelor.tradelive.ui.frag.MasterHoldingFrag;

/**
 * 名称 [投资大师详情页]
 */

@Route(path = "/tradelive/masterdetail")
public class TradeMasterDetailAct extends BaseAct<MasterContract.MasterDetailPresenter, TradeLiveModel> implements MasterContract.MasterDetailView {

    /**
     * Set from the masterid intent extra by route injection; null if that extra is missing.
     */
    @Autowired(name = "masterid")
    String masterId;

    /**
     * Passed on to the history tab; stays 0 if the ptype extra is absent.
     */
    @Autowired(name = "ptype")
    int pageType;

    @BindView(2131493449)
    TitleView titleView;

    @BindView(2131493392)
    SlidingTabLayout slidingTabStrip;

    @BindView(2131493637)
    CustomViewPager viewpager;

    /**
     * Replaced on every showMasterDetail call, so it always reflects the latest detail.
     */
    DetailPagerAdapter pagerAdapter;

    @Override
    protected int getLayoutId() {
        return TradeliveRes.layout.act_master_detail;
    }


    @Override
    protected void initView() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume, including a return from another screen, rebuilds the tabs
        // each time the answer arrives.
        loadDetail();
    }

    private void loadDetail() {
        // masterId is passed on as it is, null included.
        presenter.getMasterDetail(masterId);
    }


    @Override
    protected void initData() {
    }

    @Override
    protected void initListener() {
        titleView.setOnTitleViewOnClickListener(new TitleView.OnTitleViewOnClickListener() {
            @Override
            public void onClick(int position) {
                // Position 0 of the title bar closes the screen with RESULT_CANCELED; any other
                // position is ignored.
                if (position == 0) {
                    setResult(RESULT_CANCELED);
                    finish();
                }
            }
        });
    }

    @Override
    public void showMasterDetail(MasterDetailInfo masterDetailInfo) {
        // A new adapter is built around each detail result and replaces the old one on the pager.
        pagerAdapter = new DetailPagerAdapter(getSupportFragmentManager(), masterDetailInfo);
        viewpager.setAdapter(pagerAdapter);
        // Re-linking makes the strip read its tab titles from the new adapter.
        slidingTabStrip.setViewPager(viewpager);
    }

    class DetailPagerAdapter extends BaseFragmentPagerAdapter {

        private String[] titles;
        /**
         * The same detail object feeds the first and third tabs.
         */
        private MasterDetailInfo detailInfo;

        public DetailPagerAdapter(FragmentManager fm, MasterDetailInfo detailInfo) {
            super(fm);
            this.detailInfo = detailInfo;
            // Titles come from a string array indexed by page position, so the array needs at
            // least three entries to cover all pages.
            this.titles = getResources().getStringArray(TradeliveRes.array.master_detail_frags_title);
        }

        @Override
        public Fragment createFragment(int position) {
            // Example: position 0 shows the full detail, position 1 the holdings with no
            // arguments, and position 2 the history for detailInfo.getId() with pageType.
            if (position == 0) {
                return MasterDescFrag.newInstance(detailInfo);
            } else if (position == 1) {
                return new MasterHoldingFrag();
            } else if (position == 2) {
                return MasterHistoryFrag.newInstance(detailInfo.getId(), pageType);
            }
            // Reached only for positions past 2, which getCount keeps the pager from asking for.
            return null;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // With a missing or empty array every tab gets a blank title.
            if (titles != null && titles.length > 0) {
                return titles[position];
            }
            return "";
        }

        @Override
        public int getCount() {
            // Fixed at three, matching the three branches in createFragment.
            return 3;
        }

    }

}
