/*
 * Backs the position detail page. It caches the symbol info when it arrives, requests fee rates,
 * and reverses a position in two orders. reversePosition closes the whole closable amount at the
 * limit price most likely to fill. openReversePosition opens the same amount the other way. The
 * boolean passed to onEntrustResult tells the view which of the two orders finished.
 */
package com.ixrelor.trade.mvp.presenter;

import com.ixrelor.base.bean.hq.DetailSymbolInfo;
import com.ixrelor.base.bean.hq.TickInfo;
import com.ixrelor.trade.bean.TradeEntrustInfo;
import com.ixrelor.trade.bean.TradeHoldInfo;
import com.ixrelor.trade.bean.request.InstrumentCommissionRequest;
import com.ixrelor.trade.bean.request.OrderInsertRequest;
import com.ixrelor.trade.mvp.view.TradeHoldDetailView;

import io.reactivex.Observable;

/**
 * 持仓详情：品种的交易信息，手续费率；反手＝按跌停（卖）或涨停（买）价平掉全部可平，成功后反向开同样手数。
 */
public class TradeHoldDetailPresenter extends TradeBasePresenter<TradeHoldDetailView> {

    /**
     * Null until the first symbol request succeeds; each later success replaces it.
     */
    private DetailSymbolInfo symbolInfo;

    public void requestSymbolInfo(String symbol) {
        request(api().loadSymbolInfo(symbol), info -> {
            symbolInfo = info;
            view.onSymbolInfo(info);
        });
    }

    public DetailSymbolInfo getSymbolInfo() {
        return symbolInfo;
    }

    /** fareType 为手续费类别，entrustBs 为持仓方向。 */
    public void requestFareInfo(String symbol, String fareType, String entrustBs) {
        InstrumentCommissionRequest req = new InstrumentCommissionRequest();
        req.init();
        req.setFutu_code(symbol);
        req.setFutufare_type(fareType);
        req.setEntrust_bs(entrustBs);
        request(api().queryFare(req), fare -> view.onFareInfo(fare, fareType));
    }

    public void reversePosition(TradeHoldInfo hold, TickInfo lastTick) {
        boolean isLong = "1".equals(hold.getEntrust_bs());
        // A long holding (entrust_bs 1) is closed by selling at limit down and a short one by
        // buying at limit up; with no tick the price is 0 and the reversal is refused.
        double price = lastTick == null ? 0 : isLong ? lastTick.getLimitDownPrice() : lastTick.getLimitUpPrice();
        if (price <= 0 || hold.getEnable_amount() <= 0) {
            view.onReverseResult(false);
            return;
        }
        // Sends the opposite direction with futures_direction 2 to close; an error reports false
        // to the view instead of showing the default toast.
        request(entrust(hold, isLong ? "2" : "1", "2", price), info -> view.onEntrustResult(info, true),
                e -> view.onReverseResult(false), null);
    }

    public void openReversePosition(TradeHoldInfo hold, double limitDownPrice, double limitUpPrice) {
        boolean isLong = "1".equals(hold.getEntrust_bs());
        // Uses the same price rule as the closing order: a former long now opens a sell at limit
        // down.
        double price = isLong ? limitDownPrice : limitUpPrice;
        if (price <= 0) {
            view.onReverseResult(false);
            return;
        }
        request(entrust(hold, isLong ? "2" : "1", "1", price), info -> view.onEntrustResult(info, false),
                e -> view.onReverseResult(false), null);
    }

    private Observable<TradeEntrustInfo> entrust(TradeHoldInfo hold, String entrustBs, String openClose, double price) {
        OrderInsertRequest req = new OrderInsertRequest();
        req.init();
        req.setFutu_code(hold.getFutu_code());
        req.setFutu_exch_type(hold.getFutu_exch_type());
        req.setFutures_account(hold.getFutures_account());
        req.setEntrust_bs(entrustBs);
        req.setFutures_direction(openClose);
        // Both orders read their size from hold.getEnable_amount(), so passing the same hold gives
        // both orders the same amount.
        req.setEntrust_amount(hold.getEnable_amount());
        req.setFutu_entrust_price(price);
        req.setEntrust_prop("F0");
        return api().entrust(req);
    }
}
