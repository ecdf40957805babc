/*
 * Backs the order page. It queries funds, trade codes, margin and fee rates, sends limit orders,
 * and forwards pushed ticks to the view. It registers on EventBus in attach and unregisters in
 * detach, so ticks arrive only while a view is attached. Margin info is cached for getMarginInfo,
 * and trade codes go to AccountManager rather than the view.
 */
package com.ixrelor.trade.mvp.presenter;

import com.ixrelor.base.bean.hq.DetailSymbolInfo;
import com.ixrelor.base.bean.hq.TickInfo;
import com.ixrelor.base.event.EventMessage;
import com.ixrelor.base.utils.NumberFormatUtils;
import com.ixrelor.trade.AccountManager;
import com.ixrelor.trade.bean.FutuMarginInfo;
import com.ixrelor.trade.bean.request.InstrumentCommissionRequest;
import com.ixrelor.trade.bean.request.MarginQryRequest;
import com.ixrelor.trade.bean.request.OrderInsertRequest;
import com.ixrelor.trade.mvp.TradeModule;
import com.ixrelor.trade.mvp.view.TradeOrderView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;

/**
 * 下单：资金、交易编码、保证金率与手续费的查询，报单；行情推送（2002）转给页面。
 */
public class TradeOrderPresenter extends TradeBasePresenter<TradeOrderView> {

    private FutuMarginInfo marginInfo;

    @Override
    public void attach(TradeOrderView view, TradeModule model) {
        super.attach(view, model);
        // isRegistered keeps a second attach from registering twice, which EventBus rejects with
        // an exception.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
    }

    @Override
    public void detach() {
        // Unregistering comes before super.detach, so no more ticks are delivered to a view that
        // is being released.
        EventBus.getDefault().unregister(this);
        super.detach();
    }

    /**
     * MAIN thread mode delivers on the UI thread, so the view can be updated directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventMessage event) {
        // Other event codes and other payloads are ignored, and items in the list that are not
        // TickInfo are skipped one by one.
        if (view == null || event.getCode() != 2002 || !(event.getData() instanceof List)) return;
        for (Object tick : (List<?>) event.getData()) {
            if (tick instanceof TickInfo) view.onTickUpdate((TickInfo) tick);
        }
    }

    public void queryFundAccount() {
        request(api().loadFundAccount(), info -> view.onFundAccountLoaded(info));
    }

    public void queryTradeCodes() {
        // The codes are stored in AccountManager with no view callback.
        request(api().loadTradeCodes(), codes -> AccountManager.getInstance().setTradeCodes(codes));
    }

    /** productType 为期货品种类别（1 期货），entrustBs 1 买 2 卖。 */
    public void queryMargin(String symbol, String futuType, String productType, String entrustBs) {
        MarginQryRequest req = new MarginQryRequest();
        req.init();
        req.setFutu_code(symbol);
        req.setFutucode_type(futuType);
        req.setFutu_product_type(productType);
        req.setEntrust_bs(entrustBs);
        request(api().queryMargin(req), info -> {
            // The info is cached before the view is told, so getMarginInfo already returns the new
            // value inside onMarginLoaded.
            marginInfo = info;
            view.onMarginLoaded(info);
        }, e -> view.onQuoteFailed(e.getMessage()), null);
    }

    public FutuMarginInfo getMarginInfo() {
        return marginInfo;
    }

    /** 换方向后取该方向开仓的手续费。 */
    public void updateDirection(DetailSymbolInfo symbolInfo, int direction) {
        // Without symbol info nothing is requested.
        if (symbolInfo == null) return;
        InstrumentCommissionRequest req = new InstrumentCommissionRequest();
        req.init();
        req.setFutu_code(symbolInfo.getSymbol());
        req.setFutucode_type(symbolInfo.getSymbolFutuType());
        req.setEntrust_bs(String.valueOf(direction));
        // A positive ratio is shown per ten thousand (0.00015 × 10000 = 1.5, formatted to two
        // decimals after 万分之). A zero or negative ratio falls back to the fixed fee per lot shown
        // with 元/手.
        request(api().queryFare(req), fare -> view.setServiceCharge(fare.getOpen_drop_ratio() > 0
                ? "万分之" + NumberFormatUtils.formatDecimal(fare.getOpen_drop_ratio() * 10000, 2)
                : NumberFormatUtils.formatDecimal(fare.getOpen_drop_fare(), 2) + "元/手"));
    }

    /** 限价报单；openClose 1 开仓，2 平仓，4 平今。 */
    public void entrust(String symbol, String exchType, double price, double amount, String entrustBs,
                        String futuresAccount, String openClose, boolean isAppend) {
        OrderInsertRequest req = new OrderInsertRequest();
        req.init();
        req.setFutu_code(symbol);
        req.setFutu_exch_type(exchType);
        req.setFutu_entrust_price(price);
        req.setEntrust_amount(amount);
        req.setEntrust_bs(entrustBs);
        req.setFutures_direction(openClose);
        req.setFutures_account(futuresAccount);
        req.setEntrust_prop("F0");
        // Loading turns on before subscribing and off in onDone, which runs after success or
        // failure unless the view is already gone.
        view.onLoadingChanged(true);
        request(api().entrust(req), info -> view.onEntrustSuccess(info, isAppend), () -> view.onLoadingChanged(false));
    }
}
