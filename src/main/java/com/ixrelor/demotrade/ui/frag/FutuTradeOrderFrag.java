/*
 * Fragment screen for placing a futures order on a demo margin account, using the same layout as
 * the CFD screen. initData reads the arguments and disables the direction buttons for close types
 * 8, 2 and 4. It then sets up the TradeOperationManager with trade type 101 and the close state
 * before choosing a direction. Ticks flow through onTickUpdate into lastTick, the manager and the
 * quote labels. Margin levels are reloaded on resume and after each pending result, and the
 * confirm button always calls submitOrder, which validates the input and sends one futures order
 * through the presenter.
 */
package com.ixrelor.demotrade.ui.frag;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.ixrelor.base.bean.hq.DetailSymbolInfo;
import com.ixrelor.base.bean.hq.TickInfo;
import com.ixrelor.base.event.EventMessage;
import com.ixrelor.base.ui.frag.BaseFrag;
import com.ixrelor.demotrade.AppResources;
import com.ixrelor.demotrade.bean.MarginLevelInfo;
import com.ixrelor.demotrade.bean.trade.PendingEntrustInfo;
import com.ixrelor.demotrade.mvp.DemoTradePresenter;
import com.ixrelor.demotrade.mvp.TradeContract;
import com.ixrelor.demotrade.ui.dialog.OrderConfirmDialog;
import com.ixrelor.trade.view.tradeView.TradeOperationView;
import com.ixrelor.demotrade.widget.listener.AccountLabelProvider;
import com.ixrelor.trade.view.tradeView.manager.TradeOperationManager;

import java.util.Date;

import org.greenrobot.eventbus.EventBus;

/**
 * 期货委托下单Frag
 */

public class FutuTradeOrderFrag extends BaseFrag<TradeContract.FutuTradeView, DemoTradePresenter> implements TradeContract.FutuTradeListener, AccountLabelProvider {

    @BindView(AppResources.DemoTradeIds.trade_operation_view)
    TradeOperationView tradeOperationView;
    @BindView(AppResources.DemoTradeIds.rl_select_time)
    RelativeLayout rlSelectTime;
    @BindView(AppResources.DemoTradeIds.buy_up_value)
    TextView buyUpValue;
    @BindView(AppResources.DemoTradeIds.buy_up_number)
    TextView buyUpNumber;
    @BindView(AppResources.DemoTradeIds.buy_fall_value)
    TextView buyFallValue;
    @BindView(AppResources.DemoTradeIds.buy_fall_number)
    TextView buyFallNumber;
    @BindView(AppResources.DemoTradeIds.rl_buy_up)
    RelativeLayout rlBuyUp;
    @BindView(AppResources.DemoTradeIds.rl_buy_fall)
    RelativeLayout rlBuyFall;
    @BindView(AppResources.DemoTradeIds.confirm_buy)
    TextView confirmTradeBuy;
    @BindView(AppResources.DemoTradeIds.tv_pending_indate_time)
    TextView tvPendingIndateTime;
    @BindView(AppResources.DemoTradeIds.service_charge)
    TextView tvServiceCharge;

    /**
     * Null until initData runs; setTimeSelectVisible, selectDirection and onTickUpdate check it
     * before use.
     */
    private TradeOperationManager tradeManager;
    private long loginId;
    private long marginId;
    private DetailSymbolInfo symbolInfo;
    private TickInfo lastTick;
    /**
     * Starting direction taken from the arguments; it is -1 when absent, which falls back to
     * direction 0.
     */
    private int entrustBs;
    /**
     * Closing mode from the arguments, default 1. It picks the confirm label, whether the
     * direction buttons are enabled, and, through the manager, the order type.
     */
    private int closeType;
    /**
     * Passed to the manager together with closeType; 0 when absent.
     */
    private double enableAmount = 0;
    private Date indateTime;

    /**
     * New实例
     */
    public static FutuTradeOrderFrag newInstance(long loginId, long marginId, DetailSymbolInfo symbolInfo, int closeType, int entrustBs, double enableAmount) {
        FutuTradeOrderFrag frag = new FutuTradeOrderFrag();
        Bundle bundle = new Bundle();
        bundle.putSerializable("symbolInfo", symbolInfo);
        bundle.putLong("login", loginId);
        bundle.putLong("marginId", marginId);
        bundle.putInt("closeType", closeType);
        bundle.putInt("entrustBs", entrustBs);
        bundle.putDouble("enableAmount", enableAmount);
        frag.setArguments(bundle);
        return frag;
    }

    /**
     * New实例
     */
    public static FutuTradeOrderFrag newInstance(long loginId, long marginId, DetailSymbolInfo symbolInfo) {
        // Opening overload: closeType, entrustBs and enableAmount are not stored, so initData
        // falls back to 1, -1 and 0.
        FutuTradeOrderFrag frag = new FutuTradeOrderFrag();
        Bundle bundle = new Bundle();
        bundle.putSerializable("symbolInfo", symbolInfo);
        bundle.putLong("marginId", marginId);
        bundle.putLong("login", loginId);
        frag.setArguments(bundle);
        return frag;
    }

    @Override
    protected int getLayoutId() {
        return AppResources.DemoTradeLayouts.frag_demotrade_order;
    }

    @Override
    protected void initData() {
        this.symbolInfo = (DetailSymbolInfo) getArguments().getSerializable("symbolInfo");
        this.loginId = getArguments().getLong("login");
        this.marginId = getArguments().getLong("marginId");
        this.entrustBs = getArguments().getInt("entrustBs", -1);
        this.closeType = getArguments().getInt("closeType", 1);
        this.enableAmount = getArguments().getDouble("enableAmount", 0);
        // For close types 8, 2 and 4 the direction chosen below cannot be changed by tapping,
        // because disabled views get no clicks. Any other value leaves both buttons enabled.
        if (closeType == 8 || closeType == 2 || closeType == 4) {
            this.rlBuyUp.setEnabled(false);
            this.rlBuyFall.setEnabled(false);
        } else {
            this.rlBuyUp.setEnabled(true);
            this.rlBuyFall.setEnabled(true);
        }
        tradeManager = this.tradeOperationView.getTradeOperationManager();
        tradeManager.setCallback(this);
        tradeManager.setSymbolInfo(symbolInfo);
        tradeManager.setTradeType(101);
        // The close state is handed to the manager here, and submitOrder later reads the closing
        // mode back through getCloseType.
        tradeManager.setCloseState(closeType, enableAmount);
        if (lastTick != null) {
            tradeManager.setTickInfo(lastTick);
        }
        setTimeSelectVisible(0);
        // Only 0 and 1 are taken from the arguments; -1 or any other value selects 0.
        if (entrustBs >= 0 && entrustBs <= 1) {
            selectDirection(entrustBs);
        } else {
            selectDirection(0);
        }
        // Placeholder fee with no currency sign, unlike the CFD screen; showServiceCharge replaces
        // it later.
        tvServiceCharge.setText("手续费：0.0");
    }

    @Override
    public void onMarginLevelInfo(MarginLevelInfo info) {
        tradeManager.setMarginLevelInfo(info);
        tradeManager.refresh();
    }

    @Override
    public void onResume() {
        super.onResume();
        requestMarginLevel();
    }

    //请求用户的保证金比例参数
    public void requestMarginLevel() {
        presenter.loadMarginLevel(marginId);
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void setListeners() {
        rlSelectTime.setOnClickListener(clickListener);
        rlBuyUp.setOnClickListener(clickListener);
        rlBuyFall.setOnClickListener(clickListener);
        confirmTradeBuy.setOnClickListener(clickListener);
    }

    /**
     * 委托下单流程
     */
    private void submitOrder() {
        //买卖方向
        int buyAndSell = tradeManager.getBuySell();
        //交易数量
        double entrustQty = tradeOperationView.getBuyNumber();
        // A quantity below the symbol's minimum volume stops the submit and shows a message.
        if (entrustQty < symbolInfo.getMinVolume()) {
            showMessage(getString(AppResources.DemoTradeStrings.str_input_entrust_amount));
            return;
        }

        int orderMode = tradeManager.getCloseType();
        // Closing mode 4 maps to order type 4, 2 maps to 2, and every other value, including 8 and
        // the default 1, maps to 1.
        int orderType = (orderMode == 4) ? 4 : (orderMode == 2) ? 2 : 1;
        //委托价格
        double entrustPrice = tradeOperationView.getBuyPrice();
        if (entrustPrice <= 0) {
            showMessage(getString(AppResources.DemoTradeStrings.str_input_entrust_price));
            return;
        }
        // A price is always sent, because this path never checks the price mode and has no
        // separate market submit.
        presenter.openFutuOrder(symbolInfo.getSymbol(), buyAndSell, entrustQty, entrustPrice, orderType);

    }

    /**
     * 设置委托有效期是否可见
     */
    public void setTimeSelectVisible(int visible) {
        if (this.tradeManager == null) {
            return;
        }
        // Value 0 hides the expiry row and 1 shows it; any other value changes only the manager's
        // price mode.
        this.tradeManager.setPriceMode(visible);
        switch (visible) {
            case 0:
                rlSelectTime.setVisibility(View.GONE);
                break;
            case 1:
                rlSelectTime.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void onTickUpdate(TickInfo tick) {
        // Ticks for other symbols, and every tick that comes before initData has read symbolInfo,
        // are dropped.
        if (tick == null || symbolInfo == null || !tick.getSymbol().equals(symbolInfo.getSymbol())) {
            return;
        }
        // If either limit is zero, both limits are copied from the previous tick before lastTick
        // is replaced.
        if (this.lastTick != null && (tick.getLimitDownPrice() == 0 || tick.getLimitUpPrice() == 0)) {
            tick.setLimitUpPrice(this.lastTick.getLimitUpPrice());
            tick.setLimitDownPrice(this.lastTick.getLimitDownPrice());
        }
        this.lastTick = tick;
        if (tradeManager != null) {
            tradeManager.setTickInfo(tick);
        }
        refreshQuote(tick);
    }

    /**
     * 更新买卖报价
     */
    private void refreshQuote(TickInfo obj) {
        // Views are null before binding and after unbind, so updates during that time are ignored.
        if (buyUpValue == null) {
            return;
        }
        buyUpValue.setText("" + obj.getAsk());
        buyUpNumber.setText("" + obj.getAskAmount());//卖一
        buyFallValue.setText("" + obj.getBid());
        buyFallNumber.setText("" + obj.getBidAmount());//买1
    }

    public void selectDirection(int index) {
        if (tradeManager == null) {
            return;
        }
        tradeManager.setBuySell(index);
        // Parity picks the side. Within each side, closeType 4 and 2 swap the buy-up or buy-fall
        // label for a closing label, while the color still follows the side.
        switch (index % 2) {
            case 0:
                rlBuyUp.setSelected(true);
                rlBuyFall.setSelected(false);
                if (closeType == 4) {
                    setConfirmText(getString(AppResources.DemoTradeStrings.str_confirm_something, getString(AppResources.DemoTradeStrings.close_position_today)));
                } else if (closeType == 2) {
                    setConfirmText(getString(AppResources.DemoTradeStrings.str_confirm_something, getString(AppResources.DemoTradeStrings.close_position)));
                } else {
                    setConfirmText(getString(AppResources.DemoTradeStrings.str_confirm_something, getString(AppResources.DemoTradeStrings.str_buy_up)));
                }
                confirmTradeBuy.setBackgroundColor(getResources().getColor(AppResources.DemoTradeColors.up));
                break;
            case 1:
                rlBuyUp.setSelected(false);
                rlBuyFall.setSelected(true);
                if (closeType == 4) {
                    setConfirmText(getString(AppResources.DemoTradeStrings.str_confirm_something, getString(AppResources.DemoTradeStrings.close_position_today)));
                } else if (closeType == 2) {
                    setConfirmText(getString(AppResources.DemoTradeStrings.str_confirm_something, getString(AppResources.DemoTradeStrings.close_position)));
                } else {
                    setConfirmText(getString(AppResources.DemoTradeStrings.str_confirm_something, getString(AppResources.DemoTradeStrings.str_buy_fall)));
                }
                confirmTradeBuy.setBackgroundColor(getResources().getColor(AppResources.DemoTradeColors.down));
                break;
        }
    }

    @Override
    public String getAccountTitle() {
        return "模拟账号:" + this.marginId;
    }

    /**
     * 设置确认按钮文字
     */
    private void setConfirmText(String text) {
        if (confirmTradeBuy != null && !TextUtils.isEmpty(text)) {
            confirmTradeBuy.setText(text);
        }
    }

    @Override
    public void showServiceCharge(String charge) {
        tvServiceCharge.setText(getString(AppResources.DemoTradeStrings.str_service_charge, charge));
    }

    @Override
    public void onPendingEntrust(PendingEntrustInfo entrustInfo) {
        // The margin figures are reloaded on each pending result, before the dialog is shown.
        requestMarginLevel();
        String ticket = "" + entrustInfo.getEntrustNo();
        String openPrice = "" + entrustInfo.getEntrustPrice();
        String orderWeight = "" + tradeOperationView.getBuyNumber();
        String stopLossPrice = "" + tradeOperationView.getStopLossPrice();
        String targetPrice = "" + tradeOperationView.getTargetPrice();
        // Same dialog flow as the CFD screen: both buttons post events 100002 and 100003, and
        // cancel also opens the accounts route at index 2, childIndex 0. The last createOrderInfo
        // argument is false here.
        new OrderConfirmDialog.OrderConfirmDialogBuilder(activity).setListener(new OrderConfirmDialog.OrderConfirmListener() {
            @Override
            public void onConfirm() {
                EventBus.getDefault().post(new EventMessage<>(100002));
                EventBus.getDefault().post(new EventMessage<>(100003));
            }

            @Override
            public void cancel() {
                EventBus.getDefault().post(new EventMessage<>(100002));
                EventBus.getDefault().post(new EventMessage<>(100003));
                buildRoute("/demotrade/accouts").withInt("index", 2).withInt("childIndex", 0).navigation(activity, navigationCallback);
            }
        }).setContent(OrderConfirmDialog.createOrderInfo(ticket, openPrice, orderWeight, stopLossPrice, targetPrice, false))
                .build().show();
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (v == rlSelectTime) {

            } else if (v == rlBuyUp) {
                selectDirection(0);
            } else if (v == rlBuyFall) {
                selectDirection(1);
            } else if (v == confirmTradeBuy) {
                // Every confirm goes through submitOrder, whatever the price mode.
                submitOrder();
            }
        }
    };
}
