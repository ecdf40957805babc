package com.ixrelor.trade.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import cn.brirevio.artist.R;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.ixrelor.base.bean.hq.DetailSymbolInfo;
import com.ixrelor.base.event.EventMessage;
import com.ixrelor.base.net.request.RequestManager;
import com.ixrelor.base.ui.act.BaseAct;
import com.ixrelor.base.ui.view.TitleView;
import com.ixrelor.trade.AccountManager;
import com.ixrelor.trade.mvp.TradeModule;
import com.ixrelor.trade.ui.frag.TradeOrderFrag;

import io.reactivex.disposables.Disposable;

import java.util.Collections;

/**
 * 一个品种的下单页：extras symbol、symbolInfo，平仓时 closeType、entrustBs、enableAmount；index 1 为模拟账户。
 * 真实账户登录后为 TradeOrderFrag，未登录为登录提示；模拟账户按品种为差价合约或期货的下单页
 * （模拟交易模块的页面，按类名建立）。带来的品种信息缺交易所时先取品种的交易信息。
 */
@Route(path = "/hq/tradeorder")
public class TradeOrderAct extends BaseAct<Object, TradeModule> {

    private static final String DEMO = "com.ixrelor.demotrade.ui.frag.";

    private String symbol;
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
        titleView.setTitle(info != null ? info.getSymbolName() : symbol);
        titleView.setOnTitleViewOnClickListener(position -> {
            if (position == 0) finish();
        });
        subscribeSymbol();
        if (info != null && info.getExchageType() != null) {
            showOrder(info);
        } else {
            loading = model.loadSymbolInfo(info != null ? info.getSymbol() : symbol).subscribe(this::showOrder, e -> {
                showToast(e.getMessage());
                finish();
            });
        }
    }

    private void showOrder(DetailSymbolInfo info) {
        if (isFinishing()) return;
        ((TitleView) findViewById(R.id.titleView)).setTitle(info.getSymbolName());
        int closeType = getIntent().getIntExtra("closeType", 1);
        int entrustBs = getIntent().getIntExtra("entrustBs", -1);
        double enableAmount = getIntent().getDoubleExtra("enableAmount", 0);
        Fragment page;
        if (getIntent().getIntExtra("index", 0) == 1) {
            Bundle args = new Bundle();
            args.putSerializable("symbolInfo", info);
            args.putInt("closeType", closeType);
            args.putInt("entrustBs", entrustBs);
            args.putDouble("enableAmount", enableAmount);
            page = Fragment.instantiate(this, DEMO + (info.isCFD() ? "CFDTradeOrderFrag" : "FutuTradeOrderFrag"), args);
        } else if (AccountManager.getInstance().isTradeLogin()) {
            page = TradeOrderFrag.newInstance(info, closeType, entrustBs, enableAmount);
        } else {
            Bundle args = new Bundle();
            args.putInt("type", 0);
            page = Fragment.instantiate(this, DEMO + "TradeNoLoginTipFrag", args);
        }
        getSupportFragmentManager().beginTransaction().replace(R.id.trade_order_container, page).commitAllowingStateLoss();
    }

    private void subscribeSymbol() {
        if (symbol != null) RequestManager.getInstance().send(2, JSON.toJSONString(Collections.singleton(symbol)));
    }

    /** 行情连接（重新）建立后再订阅一次。 */
    @Override
    public void onEvent(EventMessage event) {
        if (event.getCode() == 2001) subscribeSymbol();
    }

    @Override
    protected void onDestroy() {
        if (loading != null) loading.dispose();
        super.onDestroy();
    }
}
