/*
 * Shows the order screen for one symbol. initData subscribes the symbol's quotes, then either
 * builds the pages at once or first loads full symbol info through the model and builds them in
 * the callback. showOrder chooses the real-account fragment by login state and the demo fragment
 * by the bound demo accounts. It puts both in a pager under a sliding tab strip and refreshes the
 * tab titles whenever a fragment view is created. The pending load is disposed on destroy, and
 * showOrder does nothing once the page is finishing.
 */
package com.ixrelor.trade.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;

import cn.brirevio.artist.R;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.ixrelor.base.adapter.BaseFragmentPagerAdapter;
import com.ixrelor.base.bean.hq.DetailSymbolInfo;
import com.ixrelor.base.event.EventMessage;
import com.ixrelor.base.net.request.RequestManager;
import com.ixrelor.base.ui.act.BaseAct;
import com.ixrelor.base.ui.view.TitleView;
import com.ixrelor.base.ui.view.slidingtab.SlidingTabLayout;
import com.ixrelor.demotrade.DemoTradeManager;
import com.ixrelor.demotrade.contract.TradeTitleProvider;
import com.ixrelor.demotrade.mvp.TradeContract;
import com.ixrelor.demotrade.ui.frag.CFDTradeOrderFrag;
import com.ixrelor.demotrade.ui.frag.FutuTradeOrderFrag;
import com.ixrelor.demotrade.ui.frag.TradeNoLoginTipFrag;
import com.ixrelor.demotrade.widget.listener.AccountLabelProvider;
import com.ixrelor.trade.AccountManager;
import com.ixrelor.trade.mvp.TradeModule;
import com.ixrelor.trade.ui.frag.TradeOrderFrag;

import io.reactivex.disposables.Disposable;

import java.util.Arrays;
import java.util.Collections;

/**
 * 一个品种的下单页：extras symbol、symbolInfo，平仓时 closeType、entrustBs、enableAmount；index 为先显示的页（1 模拟账户）。
 * 两页，标签为各页的账户标题：真实账户（登录后为 TradeOrderFrag，未登录为登录提示）与模拟账户（当前同类模拟账户的
 * 差价合约或期货下单页，没有时为开户提示）。已登录真实账户而带来的品种信息缺交易所时先取品种的交易信息。
 */
@Route(path = "/hq/tradeorder")
public class TradeOrderAct extends BaseAct<Object, TradeModule> {

    /**
     * Symbol code from the intent, reused by every subscribeSymbol call.
     */
    private String symbol;
    /**
     * The pending symbol-info load, if one was started; it stays null when the pages were built
     * straight away.
     */
    private Disposable loading;

    @Override
    protected int getLayoutId() {
        return R.layout.act_trade_order;
    }

    @Override
    protected void initData() {
        symbol = getIntent().getStringExtra("symbol");
        DetailSymbolInfo info = (DetailSymbolInfo) getIntent().getSerializableExtra("symbolInfo");
        TitleView titleView = findViewById(R.id.titleView);
        // Falls back to the raw symbol code when no info was passed; showOrder sets the name again
        // once info exists.
        titleView.setTitle(info != null ? info.getSymbolName() : symbol);
        titleView.setOnTitleViewOnClickListener(position -> {
            // Only position 0 of the title bar closes the page; other positions are ignored here.
            if (position == 0) finish();
        });
        subscribeSymbol();
        // 品种的交易信息要真实账户登录后才取得到
        if (info != null && (info.getExchageType() != null || !AccountManager.getInstance().isTradeLogin())) {
            // Example: info with an exchange type, or any info while logged out, goes straight to
            // showOrder. Logged in with info lacking an exchange type, or with no info at all,
            // loads first.
            showOrder(info);
        } else {
            // Looks up by the info's symbol when present, else the intent's. On error it shows the
            // message and closes the page instead of showing pages without symbol info.
            loading = model.loadSymbolInfo(info != null ? info.getSymbol() : symbol).subscribe(this::showOrder, e -> {
                showToast(e.getMessage());
                finish();
            });
        }
    }

    private void showOrder(DetailSymbolInfo info) {
        // The async load can finish after the user has left; building fragments then would touch a
        // finishing activity.
        if (isFinishing()) return;
        ((TitleView) findViewById(R.id.titleView)).setTitle(info.getSymbolName());
        // When the caller passed no close data, the defaults are closeType 1, entrustBs -1 and
        // enableAmount 0. The same values go to the real page and the futures demo page.
        int closeType = getIntent().getIntExtra("closeType", 1);
        int entrustBs = getIntent().getIntExtra("entrustBs", -1);
        double enableAmount = getIntent().getDoubleExtra("enableAmount", 0);
        Fragment real = AccountManager.getInstance().isTradeLogin()
                ? TradeOrderFrag.newInstance(info, closeType, entrustBs, enableAmount) : TradeNoLoginTipFrag.newInstance(0);
        // 已取到的模拟账户里没有同类的时给提示；还没取到时由页面自己取
        long marginId = DemoTradeManager.getInstance().getBindAccountInfo() == null ? 0 : TradeContract.FutuTradeView
                .pickAccount(DemoTradeManager.getInstance().getBindAccounts(), info.isCFD() ? "CFD" : "Futures");
        // CFD symbols get CFDTradeOrderFrag without close data. Futures get FutuTradeOrderFrag
        // with closeType, entrustBs and enableAmount, so a close request carries into the demo
        // page too.
        Fragment demo = marginId < 0 ? TradeNoLoginTipFrag.newInstance(1) : info.isCFD() ? CFDTradeOrderFrag.newInstance(0, marginId, info)
                : FutuTradeOrderFrag.newInstance(0, marginId, info, closeType, entrustBs, enableAmount);
        BaseFragmentPagerAdapter pages = new BaseFragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public CharSequence getPageTitle(int position) {
                Fragment f = getFragment(position);
                // Fragments that provide an account label use their account title. Every other
                // fragment must implement TradeTitleProvider, or this cast throws.
                return f instanceof AccountLabelProvider ? ((AccountLabelProvider) f).getAccountTitle() : ((TradeTitleProvider) f).getTitle();
            }
        };
        // The list order fixes index 0 as real and index 1 as demo, which the index extra relies
        // on.
        pages.setData(null, Arrays.asList(real, demo));
        ViewPager pager = findViewById(R.id.trade_order_container);
        pager.setAdapter(pages);
        // An index outside 0 to 1 is left to ViewPager, which clamps it to the valid range.
        pager.setCurrentItem(getIntent().getIntExtra("index", 0));
        SlidingTabLayout tabs = findViewById(R.id.sliding_tab_strip);
        tabs.setViewPager(pager);
        // 页面建好后才有账户标题
        getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentViewCreated(FragmentManager fm, Fragment f, View v, Bundle state) {
                // Posted so the strip rereads titles after the current layout pass. Passing false
                // registers only this manager's fragments, not their children.
                tabs.post(tabs::notifyDataSetChanged);
            }
        }, false);
    }

    private void subscribeSymbol() {
        // Sends the symbol as a one-element JSON array; nothing is sent when the intent had no
        // symbol.
        if (symbol != null) RequestManager.getInstance().send(2, JSON.toJSONString(Collections.singleton(symbol)));
    }

    /** 行情连接（重新）建立后再订阅一次。 */
    @Override
    public void onEvent(EventMessage event) {
        if (event.getCode() == 2001) subscribeSymbol();
    }

    @Override
    protected void onDestroy() {
        // Disposing keeps the load callback from running showOrder or finish after the page is
        // destroyed.
        if (loading != null) loading.dispose();
        super.onDestroy();
    }
}
