/*
 * Fragment screen for placing a futures order on one symbol. It reads the symbol, close type,
 * initial direction and available amount from its arguments and hands them to the
 * TradeOperationManager owned by the embedded TradeOperationView. Presenter callbacks for margin,
 * fund account and ticks push their results into that manager, and submitOrder reads direction,
 * close type, volume and price back out before calling presenter.entrust. initData must run first,
 * because selectDirection and setTimeSelectMode return early while the manager is null. A
 * successful order refreshes quotes and opens a confirmation dialog whose buttons post events and
 * may navigate to the main screen.
 */
package com.ixrelor.trade.ui.frag;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.brirevio.artist.R;

import com.ixrelor.base.bean.hq.DetailSymbolInfo;
import com.ixrelor.base.bean.hq.TickInfo;
import com.ixrelor.base.event.EventMessage;
import com.ixrelor.base.ui.frag.BaseFrag;
import com.ixrelor.base.ui.view.TimePickViews;
import com.ixrelor.base.ui.view.slidingtab.SegmentTabLayout;
import com.ixrelor.base.ui.view.slidingtab.listener.OnTabSelectListener;
import com.ixrelor.base.utils.DateFormatUtil;
import com.ixrelor.demotrade.AppResources;
import com.ixrelor.demotrade.bean.TradeCmd;
import com.ixrelor.demotrade.ui.dialog.OrderConfirmDialog;
import com.ixrelor.demotrade.widget.listener.AccountLabelProvider;
import com.ixrelor.trade.AccountManager;
import com.ixrelor.trade.ResourceIds;
import com.ixrelor.trade.bean.FutuMarginInfo;
import com.ixrelor.trade.bean.FutuTradeCode;
import com.ixrelor.trade.bean.TradeEntrustInfo;
import com.ixrelor.trade.bean.TradeFundAccountInfo;
import com.ixrelor.trade.mvp.TradeModule;
import com.ixrelor.trade.mvp.presenter.TradeOrderPresenter;
import com.ixrelor.trade.mvp.view.TradeOrderView;
import com.ixrelor.trade.view.tradeView.TradeOperationView;
import com.ixrelor.trade.view.tradeView.manager.TradeOperationManager;

import java.util.Date;

import org.greenrobot.eventbus.EventBus;

/**
 * Description: 具体的交易
 */
public class TradeOrderFrag extends BaseFrag<TradeOrderPresenter, TradeModule> implements TradeOrderView, AccountLabelProvider {

    @BindView(2131493444)
    SegmentTabLayout slidingTabStrip;
    @BindView(2131493549)
    TextView tvBuyUp;
    @BindView(R.layout.demotrade_view_target_profit_price)
    TextView buyUpValue;
    @BindView(R.layout.demotrade_view_stop_loss)
    TextView buyUpNumber;
    @BindView(2131493379)
    RelativeLayout rlBuyUp;
    @BindView(R.layout.demotrade_view_buy_number)
    TextView buyFallNumber;
    @BindView(R.layout.demotrade_view_buy_price)
    TextView buyFallValue;
    @BindView(2131493547)
    TextView tvBuyFall;
    @BindView(2131493378)
    RelativeLayout rlBuyFall;
    @BindView(2131493610)
    TextView tvPendingIndateTime;
    @BindView(2131493387)
    RelativeLayout rlSelectTime;
    @BindView(2131493309)
    TimePickViews pickView;
    @BindView(2131493513)
    TradeOperationView tradeOperationView;
    @BindView(R.layout.frag_demotrade_recycler)
    TextView confirmBuy;
    @BindView(2131493430)
    TextView serviceCharge;

    /**
     * Symbol being traded, taken from the "symbolInfo" argument; presenter queries, order
     * submission and the tick filter all read its symbol or exchange type.
     */
    private DetailSymbolInfo symbolInfo;
    /**
     * Initial direction from the arguments; a value outside the buy-to-sell range given by
     * TradeCmd makes initData fall back to buy.
     */
    private int entrustBs;
    /**
     * Available amount; it is passed to the manager both on its own and together with the close
     * state.
     */
    private double enableAmount = 0;
    /**
     * Close type from the arguments, default 1; the values 2, 4 and 8 lock the direction rows, and
     * 2 and 4 also change the confirm button label.
     */
    private int closeType;
    /**
     * Owned by tradeOperationView and null until initData fetches it, which is why several methods
     * check it first.
     */
    private TradeOperationManager tradeOperationManager;

    /**
     * Latest tick for this symbol, kept so that initData can pass it on if a tick arrived before
     * the manager existed.
     */
    private TickInfo tickInfo;
    /**
     * Set by the time picker and shown in tvPendingIndateTime.
     */
    private Date pendingDate;

    @Override
    public void setServiceCharge(String charge) {
        // Formats the charge into the localized service-charge string, replacing the plain 0.0
        // label that initData writes.
        serviceCharge.setText(getString(AppResources.DemoTradeStrings.str_service_charge, charge));
    }

    @Override
    protected int getLayoutId() {
        return ResourceIds.Layout.frag_trade_order;
    }

    @Override
    protected void initView() {
        // The tab strip is hidden, so users cannot switch the mode by tapping tabs; initData fixes
        // the mode at 7001.
        slidingTabStrip.setVisibility(View.GONE);
    }

    @Override
    protected void initData() {
        // Reading the arguments assumes newInstance was used; without arguments, getArguments()
        // returns null and this line throws.
        symbolInfo = (DetailSymbolInfo) getArguments().getSerializable("symbolInfo");
        // Defaults when a key is missing: entrustBs -1, closeType 1, enableAmount 0.
        entrustBs = getArguments().getInt("entrustBs", -1);//最初多空方向
        closeType = getArguments().getInt("closeType", 1);
        enableAmount = getArguments().getDouble("enableAmount", 0);

        // Close types 8, 2 and 4 disable both direction rows, so their click listeners never fire
        // and the initial direction stays; closeType 1, for example, leaves both rows enabled.
        if (closeType != 8 && closeType != 2 && closeType != 4) {
            rlBuyUp.setEnabled(true);
            rlBuyFall.setEnabled(true);
        } else {
            rlBuyUp.setEnabled(false);
            rlBuyFall.setEnabled(false);
        }
        // Order matters: the view gets the close state first, then the manager gets amount,
        // callback, symbol and close state, and only after that can setTimeSelectMode and
        // selectDirection use it.
        tradeOperationView.setBuyNumberState(closeType);
        tradeOperationManager = tradeOperationView.getTradeOperationManager();
        tradeOperationManager.setEnableAmount(enableAmount);
        tradeOperationManager.setCallback(this);
        tradeOperationManager.setSymbolInfo(symbolInfo);
        tradeOperationManager.setCloseState(closeType, enableAmount);
        // Replays a tick that arrived through onTickUpdate before the manager was fetched.
        if (tickInfo != null) {
            tradeOperationManager.setTickInfo(tickInfo);
        }
        // Mode 7001 hides the expiry-time row and the picker.
        setTimeSelectMode(7001);

        // Out-of-range direction: margin is queried with "2" and buy is selected. In range: that
        // direction is selected and margin is queried with the other side, "2" when entrustBs is
        // 1, else "1". selectDirection also queries margin for the chosen side, so two margin
        // requests go out here.
        if (entrustBs < TradeCmd.getRealFutuBuy() || entrustBs > TradeCmd.getRealFutuSell()) {
            presenter.queryMargin(symbolInfo.getSymbol(), symbolInfo.getSymbolFutuType(), "1", "2");
            selectDirection(TradeCmd.getRealFutuBuy());
        } else {//有默认
            selectDirection(entrustBs);
            presenter.queryMargin(symbolInfo.getSymbol(), symbolInfo.getSymbolFutuType(), "1", entrustBs == 1 ? "2" : "1");
        }
        // Placeholder until setServiceCharge supplies a real charge.
        serviceCharge.setText("手续费：0.0");

        // The picker starts at the current time and wraps around; it stays hidden until the time
        // row is tapped.
        pickView.setCyclic(true);
        pickView.setTime(new Date());
        pickView.setTitle("");
        pickView.setOnTimeSelectListener(new TimePickViews.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                // Choosing a date stores it, hides the picker and shows the formatted date;
                // cancelling only hides the picker.
                pendingDate = date;
                pickView.setVisibility(View.GONE);
                tvPendingIndateTime.setText(DateFormatUtil.formatDate(pendingDate));
            }

            @Override
            public void onCancel() {
                pickView.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume reloads fund account, trade codes and margin.
        refreshQuote();
    }

    public void refreshQuote() {
        presenter.queryFundAccount();
        // The returned trade code is discarded; the call only triggers presenter.queryTradeCodes
        // when the cached list is empty.
        queryTradeCode();
        // Always queries margin with side "2", whatever direction is selected.
        presenter.queryMargin(symbolInfo.getSymbol(), symbolInfo.getSymbolFutuType(), "1", "2");
    }

    private FutuTradeCode queryTradeCode() {
        // A null or empty cache means the codes were never loaded, so they are requested and null
        // is returned. Otherwise the code for the symbol's exchange type is looked up, and that
        // lookup can itself return null.
        if (AccountManager.getInstance().getTradeCodes() == null || AccountManager.getInstance().getTradeCodes().isEmpty()) {
            presenter.queryTradeCodes();
            return null;
        }
        return AccountManager.getInstance().getTradeCode(symbolInfo.getExchageType());
    }

    @Override
    protected void initListener() {
        // The selected tab position is forwarded as the mode value; setTimeSelectMode changes
        // visibility only for 7001 and 7002.
        slidingTabStrip.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                setTimeSelectMode(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        // All four clickable views share one handler that dispatches by view identity.
        rlSelectTime.setOnClickListener(this::onOperationClick);
        rlBuyUp.setOnClickListener(this::onOperationClick);
        rlBuyFall.setOnClickListener(this::onOperationClick);
        confirmBuy.setOnClickListener(this::onOperationClick);
    }

    private void onOperationClick(View v) {
        if (v == rlSelectTime) {
            // Tapping the time row toggles the picker between shown and hidden.
            pickView.setVisibility(pickView.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
        } else if (v == rlBuyUp) {
            selectDirection(TradeCmd.getRealFutuBuy());
        } else if (v == rlBuyFall) {
            selectDirection(TradeCmd.getRealFutuSell());
        } else if (v == confirmBuy) {
            submitOrder();
        }
    }

    private void submitOrder() {
        // Direction and close type are read from the manager rather than from fields, so they
        // reflect what the manager holds at submit time.
        int bs = tradeOperationManager.getDirection();
        double number = tradeOperationView.getBuyNumber();
        // Checks run in the order volume, price, trade code; the first failure shows a toast and
        // nothing is sent. A volume below the symbol's minimum, such as 0 when the minimum is 1,
        // stops here.
        if (number < symbolInfo.getMinVolume()) {
            showToast(getString(AppResources.DemoTradeStrings.str_input_entrust_amount));
            return;
        }
        int managerCloseType = tradeOperationManager.getCloseType();
        // Open/close flag: manager close type 4 gives 4, 2 gives 2, and anything else, including
        // 8, gives 1.
        int openCloseFlag = 1;
        if (managerCloseType == 4) {
            openCloseFlag = 4;
        } else if (managerCloseType == 2) {
            openCloseFlag = 2;
        }
        double price = tradeOperationView.getBuyPrice();
        if (price <= 0) {
            showToast(getString(AppResources.DemoTradeStrings.str_input_entrust_price));
            return;
        }
        // Looked up from the cache only; if the trade codes requested by refreshQuote have not
        // arrived yet, the order is refused.
        FutuTradeCode code = AccountManager.getInstance().getTradeCode(symbolInfo.getExchageType());
        if (code == null) {
            showToast("该合约交易编码不存在");
            return;
        }
        // Direction and flag are sent as strings, and the final boolean is false for every order
        // placed from this screen.
        presenter.entrust(symbolInfo.getSymbol(), symbolInfo.getExchageType(), price, number, bs + "",
                code.getFutures_account(), openCloseFlag + "", false);
    }

    /**
     * 选择多空方向
     */
    public void selectDirection(int direction) {
        // Returns while the manager is missing, that is, before initData.
        if (tradeOperationManager == null) {
            return;
        }
        tradeOperationManager.setDirection(direction);
        // The manager, the presenter and the margin query all get the new direction before the UI
        // changes.
        presenter.updateDirection(symbolInfo, direction);
        presenter.queryMargin(symbolInfo.getSymbol(), symbolInfo.getSymbolFutuType(), "1", direction + "");
        // Only directions 1 and 2 update the selected row, the confirm label and the button color;
        // other values still reach the manager and presenter. The label reads close-today for
        // closeType 4, close for 2, and otherwise buy-up or buy-fall.
        switch (direction) {
            case 1:
                rlBuyUp.setSelected(true);
                rlBuyFall.setSelected(false);
                if (closeType == 4) {
                    setConfirmText(getString(AppResources.DemoTradeStrings.str_confirm_something, getString(AppResources.DemoTradeStrings.close_position_today)));
                } else if (closeType == 2) {
                    setConfirmText(getString(AppResources.DemoTradeStrings.str_confirm_something, getString(AppResources.DemoTradeStrings.close_position)));
                } else {
                    setConfirmText(getString(AppResources.DemoTradeStrings.str_confirm_something, getString(AppResources.DemoTradeStrings.str_buy_up)));
                }
                // Up color for direction 1; direction 2 uses the down color.
                confirmBuy.setBackgroundColor(getResources().getColor(AppResources.Colors.up));
                break;
            case 2:
                rlBuyUp.setSelected(false);
                rlBuyFall.setSelected(true);
                if (closeType == 4) {
                    setConfirmText(getString(AppResources.DemoTradeStrings.str_confirm_something, getString(AppResources.DemoTradeStrings.close_position_today)));
                } else if (closeType == 2) {
                    setConfirmText(getString(AppResources.DemoTradeStrings.str_confirm_something, getString(AppResources.DemoTradeStrings.close_position)));
                } else {
                    setConfirmText(getString(AppResources.DemoTradeStrings.str_confirm_something, getString(AppResources.DemoTradeStrings.str_buy_fall)));
                }
                confirmBuy.setBackgroundColor(getResources().getColor(AppResources.Colors.down));
                break;
        }
    }

    private void setConfirmText(String text) {
        // Skips the update when the button is unbound or the text is empty.
        if (confirmBuy != null && !TextUtils.isEmpty(text)) {
            confirmBuy.setText(text);
        }
    }

    /**
     * 切换下单模式，具体的值及ui效果由manager决定
     */

    public void setTimeSelectMode(int mode) {
        // Does nothing before initData creates the manager; mode values other than 7001 and 7002
        // reach the manager but leave visibility unchanged.
        if (tradeOperationManager == null) {
            return;
        }
        tradeOperationManager.setEntrustMode(mode);
        switch (mode) {
            case 7001:
                rlSelectTime.setVisibility(View.GONE);
                pickView.setVisibility(View.GONE);
                break;
            case 7002:
                rlSelectTime.setVisibility(View.VISIBLE);
                pickView.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * The argument keys here must match the ones read in initData.
     */
    public static TradeOrderFrag newInstance(DetailSymbolInfo symbolInfo, int defaultCloseType,
                                             int defaultDirection, double enableAmount) {
        TradeOrderFrag frag = new TradeOrderFrag();
        Bundle args = new Bundle();
        args.putSerializable("symbolInfo", symbolInfo);
        args.putInt("closeType", defaultCloseType);
        args.putInt("entrustBs", defaultDirection);
        args.putDouble("enableAmount", enableAmount);
        frag.setArguments(args);
        return frag;
    }

    @Override
    public void onLoadingChanged(boolean fromLoading) {

    }

    @Override
    public void onTickUpdate(TickInfo data) {
        // Ignores ticks for other symbols and any tick that arrives before symbolInfo is set; a
        // matching tick is cached, passed to the manager if one exists, and shown.
        if (data != null && symbolInfo != null && data.getSymbol().equals(symbolInfo.getSymbol())) {
            tickInfo = data;
            if (tradeOperationManager != null) {
                tradeOperationManager.setTickInfo(data);
            }
            refreshTickValues(data);
        }
    }

    private void refreshTickValues(TickInfo data) {
        // The views are null after unbind, so late ticks are not drawn.
        if (buyUpValue == null) {
            return;
        }
        // Ask price and size fill the buy-up row; bid price and size fill the buy-fall row.
        buyUpValue.setText(data.getAsk() + "");
        buyUpNumber.setText(data.getAskAmount() + "");
        buyFallValue.setText(data.getBid() + "");
        buyFallNumber.setText(data.getBidAmount() + "");
    }

    @Override
    public void onEntrustSuccess(TradeEntrustInfo entrustInfo, boolean isAppend) {
        // Quotes are refreshed right away, before the dialog is answered.
        showToast("委托成功");
        refreshQuote();
        // Both dialog buttons post events 100002 and 100003, and cancel also routes to the main
        // screen with index 2 and childIndex 0. The dialog shows the entrust number and price from
        // the response, plus the volume, stop-loss and target read from the view at this moment.
        new OrderConfirmDialog.OrderConfirmDialogBuilder(context).setListener(new OrderConfirmDialog.OrderConfirmListener() {
            @Override
            public void onConfirm() {
                EventBus.getDefault().post(new EventMessage<>(100002));
                EventBus.getDefault().post(new EventMessage<>(100003));
            }

            @Override
            public void cancel() {
                EventBus.getDefault().post(new EventMessage<>(100002));
                EventBus.getDefault().post(new EventMessage<>(100003));
                buildRoute("/ixrelor/main").withInt("index", 2).withInt("childIndex", 0).navigation(context, navigationCallback);
            }
        }).setContent(OrderConfirmDialog.createOrderInfo(entrustInfo.getEntrust_no(), entrustInfo.getFutu_entrust_price() + "", tradeOperationView.getBuyNumber() + "", tradeOperationView.getStopLossPrice() + "", tradeOperationView.getTargetPrice() + "", false)).build().show();
    }

    /**
     * 失败时恢复保证金信息
     */
    @Override
    public void onQuoteFailed(String msg) {
        if (tradeOperationManager != null) {
            // Hands the margin info the presenter holds back to the manager.
            tradeOperationManager.setMarginInfo(presenter.getMarginInfo());
        }
    }

    @Override
    public void onMarginLoaded(FutuMarginInfo info) {
        // Margin results that arrive before the manager exists are dropped.
        if (tradeOperationManager != null) {
            tradeOperationManager.setMarginInfo(info);
        }
    }

    @Override
    public void onFundAccountLoaded(TradeFundAccountInfo info) {
        if (tradeOperationManager != null) {
            tradeOperationManager.setFundAccountInfo(info);
        }
    }

    @Override
    public String getAccountTitle() {
        // Account label: a fixed "real account" prefix followed by the current account number.
        return "真实账户:" + AccountManager.getInstance().getAccountNo();
    }

}
