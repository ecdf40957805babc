/*
 * Hosts the bank transfer screen as a tab pager. initData attaches an empty adapter and asks the
 * presenter for tabs. showTabs then builds four fresh fragments, pairs them by index with the
 * given titles, installs a new adapter and binds the sliding tab strip to the pager. The fragments
 * list is reused across showTabs calls.
 */
package com.ixrelor.trade.ui;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ixrelor.base.adapter.BaseFragmentPagerAdapter;
import com.ixrelor.base.ui.act.BaseAct;
import com.ixrelor.base.ui.frag.BaseFrag;
import com.ixrelor.base.ui.view.CustomViewPager;
import com.ixrelor.base.ui.view.TitleView;
import com.ixrelor.base.ui.view.slidingtab.SlidingTabLayout;
import com.ixrelor.trade.R2;
import com.ixrelor.trade.mvp.presenter.BankTransferPresenter;
import com.ixrelor.trade.mvp.TradeModule;
import com.ixrelor.trade.mvp.view.BankTransferView;
import com.ixrelor.trade.ResourceIds;
import com.ixrelor.trade.ui.frag.TradeBankInFrag;
import com.ixrelor.trade.ui.frag.TradeBankOutFrag;
import com.ixrelor.trade.ui.frag.TradeTransferDetail;
import com.ixrelor.trade.ui.frag.TradeTransferTodyDetail;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@Route(path = "/trade/bank/trf", extras = 101)
public class TradeBankTrfrAct extends BaseAct<BankTransferPresenter, TradeModule>
        implements BankTransferView {

    @BindView(R2.id.titleView)
    TitleView titleView;
    @BindView(R2.id.slidingTabLayout)
    SlidingTabLayout slidingTabLayout;
    @BindView(R2.id.viewPager)
    CustomViewPager viewPager;

    private BaseFragmentPagerAdapter pagerAdapter;
    /**
     * Shared list that showTabs clears and refills, so repeated calls never accumulate extra
     * pages.
     */
    private List<BaseFrag> fragments;

    @Override
    protected int getLayoutId() {
        return ResourceIds.layout.act_trade_bank_trfr;
    }

    @Override
    protected void initView() {
        titleView.setTitle("银期转账");
    }

    @Override
    protected void initData() {
        if(fragments == null){
            fragments = new ArrayList<>();
        }
        // An empty adapter gives the pager a valid adapter before any tabs exist.
        pagerAdapter = new BaseFragmentPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // The pages appear only when showTabs is called.
        presenter.loadTabs();

    }

    @Override
    protected void initListener() {
        titleView.setOnTitleViewOnClickListener(position -> onTitleViewClick(position));
    }

    private void onTitleViewClick(int position) {
        if (position == 0) {
            finish();
        }
    }

    @Override
    public void showTabs(String[] titles, String[] pageUrl) {
        // A new adapter is built on each call rather than updating the old one, so setAdapter
        // swaps the pager's whole page set.
        pagerAdapter = new BaseFragmentPagerAdapter(getSupportFragmentManager());
        if(fragments == null){
            fragments = new ArrayList<>();
        }
        fragments.clear();
        fragments.add(new TradeBankInFrag());
        fragments.add(new TradeBankOutFrag());
        fragments.add(new TradeTransferTodyDetail());
        fragments.add(TradeTransferDetail.newInstance(TradeTransferDetail.TYPE_HISTORY));
        // Titles are paired with the four fragments by index: bank-in, bank-out, today's detail,
        // then the history detail.
        pagerAdapter.setData(Arrays.asList(titles), fragments);
        viewPager.setAdapter(pagerAdapter);
        // The tab strip is bound after the new adapter is set, so it reads the current page
        // titles.
        slidingTabLayout.setViewPager(viewPager);
    }
}
