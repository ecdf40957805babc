/*
 * Fragment screen for placing a CFD order on a demo margin account, either at market or as a
 * pending order. initData reads the newInstance arguments and sets up the bound
 * TradeOperationView's TradeOperationManager, which then holds the direction and price mode. Ticks
 * arrive through onTickUpdate; they are cached in lastTick and pushed to the manager and the quote
 * labels. onResume asks the presenter for margin levels, which return through onMarginLevelInfo.
 * The confirm button calls submitPendingOrder or submitMarketOrder by price mode, and presenter
 * results come back as onHoldingDetail or onPendingEntrust, each showing a confirmation dialog.
 */
package com.ixrelor.demotrade.ui.frag;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.ixrelor.base.bean.hq.AppCacheDataContext;
import com.ixrelor.base.bean.hq.DetailSymbolInfo;
import com.ixrelor.base.bean.hq.TickInfo;
import com.ixrelor.base.event.EventMessage;
import com.ixrelor.base.ui.frag.BaseFrag;
import com.ixrelor.base.ui.view.picker.DatePickerBuilder;
import com.ixrelor.base.utils.DateFormatUtil;
import com.ixrelor.demotrade.AppResources;
import com.ixrelor.demotrade.bean.MarginLevelInfo;
import com.ixrelor.demotrade.bean.trade.HoldingDetailInfo;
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
 * CFD委托下单
 */

public class CFDTradeOrderFrag extends BaseFrag<TradeContract.CFDTradeView, DemoTradePresenter> implements TradeContract.CFDTradeListener, AccountLabelProvider {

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
     * Taken from tradeOperationView in initData and null before that, which is why
     * setTimeSelectVisible, selectDirection and onTickUpdate check it before use.
     */
    private TradeOperationManager tradeManager;
    private DetailSymbolInfo symbolInfo;
    private long loginId;
    private long marginId;
    /**
     * Latest tick for this symbol, kept so that a later tick with zero limit prices can take its
     * limits, and replayed into the manager by initData if it arrived first.
     */
    private TickInfo lastTick;
    /**
     * Expiry date last picked in the date picker; null until a date is chosen, and passed back to
     * the picker as its starting date.
     */
    private Date pendingIndate;
    String[] priceModeTitles = {"市价", "挂单"};

    /**
     * new实例
     *
     * @param loginId 登录ID
     * @param marginId 模拟交易ID
     * @param symbolInfo 品种信息
     */
    public static CFDTradeOrderFrag newInstance(long loginId, long marginId, DetailSymbolInfo symbolInfo) {
        // The values travel in the arguments Bundle so that they survive re-creation of the
        // fragment; initData reads them back under the same keys "symbolInfo", "login" and
        // "marginId".
        CFDTradeOrderFrag frag = new CFDTradeOrderFrag();
        Bundle bundle = new Bundle();
        bundle.putSerializable("symbolInfo", symbolInfo);
        bundle.putLong("login", loginId);
        bundle.putLong("marginId", marginId);
        frag.setArguments(bundle);
        return frag;
    }

    @Override
    protected int getLayoutId() {
        return AppResources.DemoTradeLayouts.frag_demotrade_order;
    }

    @Override
    protected void initViews() {
        // Only the quote prices are shown on this screen; refreshQuote still fills the amount
        // labels, but they stay hidden.
        buyUpNumber.setVisibility(View.GONE);
        buyFallNumber.setVisibility(View.GONE);
    }

    @Override
    protected void initData() {
        // getArguments() is dereferenced without a check, so the fragment is expected to be
        // created through newInstance.
        this.symbolInfo = (DetailSymbolInfo) getArguments().getSerializable("symbolInfo");
        loginId = getArguments().getLong("login");
        marginId = getArguments().getLong("marginId");
        // The manager has to be fetched and set up before the setTimeSelectVisible and
        // selectDirection calls below, because both return early while tradeManager is null.
        tradeManager = this.tradeOperationView.getTradeOperationManager();
        tradeManager.setCallback(this);
        tradeManager.setSymbolInfo(symbolInfo);
        tradeManager.setTradeType(100);
        // A tick that came in before initData was only cached in lastTick, so it is replayed into
        // the manager here.
        if (lastTick != null) {
            tradeManager.setTickInfo(lastTick);
        }
        // The screen starts in market mode (price mode 0, expiry row hidden) with direction 0
        // selected.
        setTimeSelectVisible(0);
        selectDirection(0);
        tvServiceCharge.setText("手续费：0.0$");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloaded on every resume so the manager's margin figures stay current; the answer
        // arrives in onMarginLevelInfo.
        presenter.loadMarginLevel(marginId);
    }

    @Override
    public void onMarginLevelInfo(MarginLevelInfo info) {
        tradeManager.setMarginLevelInfo(info);
        // refresh runs after the new margin info is set, so the operation view redraws the values
        // that depend on it.
        tradeManager.refresh();
    }

    @Override
    protected void setListeners() {
        // One shared listener serves all four views and tells them apart by reference in onClick.
        rlSelectTime.setOnClickListener(clickListener);
        rlBuyUp.setOnClickListener(clickListener);
        rlBuyFall.setOnClickListener(clickListener);
        confirmTradeBuy.setOnClickListener(clickListener);
    }

    /**
     * 提交市价订单
     */
    private void submitMarketOrder() {
        // Validation stops at the first failure and shows one message; the presenter is called
        // only when a symbol exists and the quantity is at least the symbol's minimum volume.
        if (symbolInfo == null) {
            showMessage(getString(AppResources.DemoTradeStrings.str_input_symbol));
            return;
        }
        int buysell = this.tradeManager.getBuySell();
        double entrustQty = tradeOperationView.getBuyNumber();
        // Example: with a minimum volume of 0.01, a quantity of 0.005 is rejected and 0.01 passes.
        if (entrustQty < this.symbolInfo.getMinVolume()) {
            showMessage(getString(AppResources.DemoTradeStrings.str_input_entrust_amount));
            return;
        }
        // Stop loss and target are passed straight from the operation view, with no further checks
        // here.
        presenter.openMarketOrder(symbolInfo.getSymbol(), buysell, entrustQty, tradeOperationView.getStopLossPrice(), tradeOperationView.getTargetPrice());
    }

    /**
     * 提交挂单
     */
    private void submitPendingOrder() {
        if (symbolInfo == null) {
            showMessage(getString(AppResources.DemoTradeStrings.str_input_symbol));
            return;
        }
        int buysell = this.tradeManager.getBuySell();
        double entrustQty = tradeOperationView.getBuyNumber();
        if (entrustQty < this.symbolInfo.getMinVolume()) {
            showMessage(getString(AppResources.DemoTradeStrings.str_input_entrust_amount));
            return;
        }

        // A pending order also needs a positive price and a cached tick, because its order type is
        // chosen by comparing the price with the live ask or bid.
        double entrustPrice = tradeOperationView.getBuyPrice();
        if (entrustPrice <= 0) {
            showMessage(getString(AppResources.DemoTradeStrings.str_input_entrust_price));
            return;
        }
        // Reads the static AppCacheDataContext cache rather than lastTick.
        TickInfo tick = AppCacheDataContext.getTickInfo(symbolInfo.getSymbol());
        if (tick == null) {
            showMessage(getString(AppResources.DemoTradeStrings.str_input_last_price));
            return;
        }
        int orderType;
        // Even direction values compare against the ask and odd ones against the bid, the same
        // parity selectDirection uses. Example: buying with ask 1.2050 gives 2 for price 1.2000
        // and 4 for 1.2100; selling with bid 1.2040 gives 3 for 1.2100 and 5 for 1.2000. A price
        // equal to the ask or bid gives 4 or 5.
        if (buysell % 2 == 0) {
            orderType = (entrustPrice < tick.getAsk()) ? 2 : 4;
        } else {
            orderType = (entrustPrice > tick.getBid()) ? 3 : 5;
        }
        // The expiry is sent as the label's displayed text, not as the pendingIndate Date.
        String endTime = getPendingIndateText();
        presenter.openPendingOrder(symbolInfo.getSymbol(), orderType, entrustPrice, entrustQty, tradeOperationView.getStopLossPrice(), tradeOperationView.getTargetPrice(), endTime);
    }

    /**
     * 设置委托有效期是否可见
     */
    public void setTimeSelectVisible(int visible) {
        // Value 0 hides the expiry row and 1 shows it. Any other value still changes the manager's
        // price mode but leaves the row's visibility as it was. Price mode 1 later makes the
        // confirm button submit a pending order.
        if (this.tradeManager == null) {
            return;
        }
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

    /**
     * 更新报价
     */
    @Override
    public void onTickUpdate(TickInfo tick) {
        // Ticks for other symbols are dropped, as is every tick that comes before initData has
        // read symbolInfo.
        if (tick == null || symbolInfo == null || !tick.getSymbol().equals(symbolInfo.getSymbol())) {
            return;
        }
        // If either limit price is zero, both limits are copied from the previous tick. This has
        // to run before lastTick is overwritten below.
        if (this.lastTick != null && (tick.getLimitDownPrice() == 0 || tick.getLimitUpPrice() == 0)) {
            tick.setLimitUpPrice(this.lastTick.getLimitUpPrice());
            tick.setLimitDownPrice(this.lastTick.getLimitDownPrice());
        }
        this.lastTick = tick;
        // The manager can be null when ticks arrive before initData; lastTick still keeps the tick
        // for replay.
        if (tradeManager != null) {
            tradeManager.setTickInfo(tick);
        }
        refreshQuote(tick);
    }

    /**
     * 更新报价
     */
    private void refreshQuote(TickInfo obj) {
        // The views are null before binding and after unbind, so quote updates during that time
        // are ignored.
        if (buyUpNumber == null) {
            return;
        }
        buyUpValue.setText("" + obj.getAsk());
        buyUpNumber.setText("" + obj.getAskAmount());
        buyFallValue.setText("" + obj.getBid());
        buyFallNumber.setText("" + obj.getBidAmount());
    }

    /**
     * 选择买涨或买跌
     */
    public void selectDirection(int direction) {
        if (tradeManager == null) {
            return;
        }
        // The raw value goes to the manager, and only its parity picks the UI state. In Java a
        // negative odd value gives -1 here, which matches neither case, so the buttons and the
        // confirm label stay unchanged.
        this.tradeManager.setBuySell(direction);
        switch (direction % 2) {
            case 0:
                rlBuyUp.setSelected(true);
                rlBuyFall.setSelected(false);
                // The confirm label and its background color follow the chosen side, so the button
                // names the side it will submit.
                setConfirmText(getString(AppResources.DemoTradeStrings.str_confirm_something, getString(AppResources.DemoTradeStrings.str_buy_up)));
                confirmTradeBuy.setBackgroundColor(getResources().getColor(AppResources.DemoTradeColors.up));
                break;
            case 1:
                rlBuyUp.setSelected(false);
                rlBuyFall.setSelected(true);
                setConfirmText(getString(AppResources.DemoTradeStrings.str_confirm_something, getString(AppResources.DemoTradeStrings.str_buy_fall)));
                confirmTradeBuy.setBackgroundColor(getResources().getColor(AppResources.DemoTradeColors.down));
                break;
        }
    }

    /**
     * 设置确认按钮文字
     */
    private void setConfirmText(String text) {
        // Calls made before binding and empty labels are ignored, so the previous text stays.
        if (confirmTradeBuy != null && !TextUtils.isEmpty(text)) {
            confirmTradeBuy.setText(text);
        }
    }

    @Override
    public void showServiceCharge(String charge) {
        tvServiceCharge.setText(getString(AppResources.DemoTradeStrings.str_service_charge, charge));
    }

    @Override
    public void onHoldingDetail(HoldingDetailInfo holdingInfo) {
        // The ticket and price come from the server result. Quantity, stop loss and target are
        // read again from the operation view, so they show whatever the inputs hold when the
        // result arrives.
        String ticket = "" + holdingInfo.getEntrustNo();
        String openPrice = "" + holdingInfo.getOpenPrice();
        String orderWeight = "" + tradeOperationView.getBuyNumber();
        String stopLossPrice = "" + tradeOperationView.getStopLossPrice();
        String targetPrice = "" + tradeOperationView.getTargetPrice();
        // Both buttons post events 100002 and 100003, and cancel also opens the accounts route
        // with index 2 and childIndex 0. The last createOrderInfo argument is true here and false
        // on the futures screen.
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
        }).setContent(OrderConfirmDialog.createOrderInfo(ticket, openPrice, orderWeight, stopLossPrice, targetPrice, true))
                .build().show();
    }

    @Override
    public void onPendingEntrust(PendingEntrustInfo entrustInfo) {
        // Same dialog as onHoldingDetail, except that the price shown is the pending order's
        // entrust price.
        String ticket = "" + entrustInfo.getEntrustNo();
        String openPrice = "" + entrustInfo.getEntrustPrice();
        String orderWeight = "" + tradeOperationView.getBuyNumber();
        String stopLossPrice = "" + tradeOperationView.getStopLossPrice();
        String targetPrice = "" + tradeOperationView.getTargetPrice();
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
        }).setContent(OrderConfirmDialog.createOrderInfo(ticket, openPrice, orderWeight, stopLossPrice, targetPrice, true))
                .build().show();
    }

    /**
     * Created as a field initializer, so it already exists when setListeners attaches it.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (v == rlSelectTime) {
                // The picker opens on the date chosen last time, or on its own default while
                // pendingIndate is null.
                new DatePickerBuilder(activity)
                        .setDate(pendingIndate)
                        .setOnDateSelectedListener(date -> setPendingDate(date))
                        .build().show();
            } else if (v == rlBuyUp) {
                selectDirection(0);
            } else if (v == rlBuyFall) {
                selectDirection(1);
            } else if (v == confirmTradeBuy) {
                // The price mode set through setTimeSelectVisible picks the path: 1 submits a
                // pending order, and any other value submits a market order.
                if (tradeManager.getPriceMode() == 1) {
                    submitPendingOrder();
                } else {
                    submitMarketOrder();
                }

            }
        }

        // Stores the Date and shows it formatted; submitPendingOrder sends this formatted text.
        private void setPendingDate(Date date) {
            pendingIndate = date;
            tvPendingIndateTime.setText(DateFormatUtil.formatDate(pendingIndate));
        }
    };

    @Override
    public String getAccountTitle() {
        // The label is built from the margin account ID, not the login ID.
        return "模拟账号:" + marginId;
    }

    public String getPendingIndateText() {
        return tvPendingIndateTime.getText().toString();
    }

}
