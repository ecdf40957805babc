/*
 * Wraps every futures trading backend call as an Observable. Each method builds a request object,
 * usually a bare session from TradeReq.init, and sends it through BackendHttp.request on a path,
 * then fastjson parses the body. Private helpers cover four reply shapes: a whole object, an array
 * under "list", a "msg" string, or one field such as "content". Nothing is sent until a subscriber
 * arrives, because call wraps the work in Observable.fromCallable, and each subscription sends a
 * fresh request.
 */
package com.ixrelor.trade.mvp;

import com.alibaba.fastjson.JSON;
import com.ixrelor.base.bean.MenuBean;
import com.ixrelor.base.bean.hq.DetailSymbolInfo;
import com.ixrelor.base.net.http.BackendHttp;
import com.ixrelor.base.rx.RxSchedulers;
import com.ixrelor.trade.bean.BankCardResponse;
import com.ixrelor.trade.bean.BankTransferInfo;
import com.ixrelor.trade.bean.DealInfo;
import com.ixrelor.trade.bean.FutuMarginInfo;
import com.ixrelor.trade.bean.FutuTradeCode;
import com.ixrelor.trade.bean.HisEntrustInfo;
import com.ixrelor.trade.bean.HisTradeInfo;
import com.ixrelor.trade.bean.OpportunityBean;
import com.ixrelor.trade.bean.TodayTransferInfo;
import com.ixrelor.trade.bean.TradeAccountInfo;
import com.ixrelor.trade.bean.TradeDefPriceBean;
import com.ixrelor.trade.bean.TradeEntrustInfo;
import com.ixrelor.trade.bean.TradeFareInfo;
import com.ixrelor.trade.bean.TradeFundAccountInfo;
import com.ixrelor.trade.bean.TradeHisTransferInfo;
import com.ixrelor.trade.bean.TradeHoldInfo;
import com.ixrelor.trade.bean.request.BankTransferRequest;
import com.ixrelor.trade.bean.request.EntrustCancelRequest;
import com.ixrelor.trade.bean.request.InstrumentCommissionRequest;
import com.ixrelor.trade.bean.request.MarginQryRequest;
import com.ixrelor.trade.bean.request.OrderInsertRequest;
import com.ixrelor.trade.bean.request.TradeLoginReq;
import com.ixrelor.trade.bean.request.TradeReq;

import io.reactivex.Observable;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * 期货交易的接口：GET BASE_URL + trade/...，参数为请求对象的字段（会话字段由 TradeReq.init 填入）；
 * 列表回复 {"list":[...]}，回复带 error 时以其文字失败。
 */
public class TradeModule {

    public Observable<TradeAccountInfo> login(TradeLoginReq req) {
        // The request carries the credentials set by TradeLoginPresenter, and the parsed account
        // info is returned for that presenter to store.
        return call(() -> JSON.parseObject(get("trade/login", req), TradeAccountInfo.class));
    }

    public Observable<TradeFundAccountInfo> loadFundAccount() {
        // The trade page, the order page and the bank transfer page all call this, and each call
        // is a separate request.
        return call(() -> JSON.parseObject(get("trade/fund", session()), TradeFundAccountInfo.class));
    }

    public Observable<List<TradeHoldInfo>> loadHolds() {
        return list("trade/holds", session(), TradeHoldInfo.class);
    }

    public Observable<List<TradeEntrustInfo>> loadEntrusts() {
        return list("trade/entrusts", session(), TradeEntrustInfo.class);
    }

    public Observable<String> cancelEntrust(String entrustNo) {
        EntrustCancelRequest req = new EntrustCancelRequest();
        // init runs before the order number is set, the same order that every request object built
        // in this package follows.
        req.init();
        req.setEntrust_no(entrustNo);
        // The server's msg text is returned, but TradeEntrustPresenter only uses the fact that it
        // succeeded.
        return msg("trade/entrust/cancel", req);
    }

    public Observable<List<DealInfo>> loadTodayDeals() {
        return list("trade/deals", session(), DealInfo.class);
    }

    public Observable<List<OpportunityBean>> loadOpportunities() {
        return list("trade/opportunities", session(), OpportunityBean.class);
    }

    public Observable<List<FutuTradeCode>> loadTradeCodes() {
        return list("trade/codes", session(), FutuTradeCode.class);
    }

    public Observable<FutuMarginInfo> queryMargin(MarginQryRequest req) {
        return call(() -> JSON.parseObject(get("trade/margin", req), FutuMarginInfo.class));
    }

    public Observable<TradeFareInfo> queryFare(InstrumentCommissionRequest req) {
        return call(() -> JSON.parseObject(get("trade/fare", req), TradeFareInfo.class));
    }

    public Observable<TradeEntrustInfo> entrust(OrderInsertRequest req) {
        // Parses the reply as the placed order; both normal orders and the two legs of a position
        // reversal come through here.
        return call(() -> JSON.parseObject(get("trade/order", req), TradeEntrustInfo.class));
    }

    /** 品种的交易信息（交易所、合约乘数、最小手数、能否平今）。 */
    public Observable<DetailSymbolInfo> loadSymbolInfo(String symbol) {
        // The symbol is URL-encoded into the query string so spaces or & in a code cannot break
        // the path, and a null symbol becomes an empty value.
        return call(() -> JSON.parseObject(get("trade/symbol/info?symbol=" + encode(symbol), session()), DetailSymbolInfo.class));
    }

    public Observable<List<BankCardResponse>> loadBankCards() {
        return list("trade/bank/cards", session(), BankCardResponse.class);
    }

    public Observable<List<TradeDefPriceBean>> loadDefaultPrices() {
        return list("trade/bank/prices", session(), TradeDefPriceBean.class);
    }

    public Observable<List<BankTransferInfo>> transfer(BankTransferRequest req) {
        // A transfer replies with a list, not a single object, and BankTransferPresenter passes
        // that whole list to its view.
        return list("trade/bank/transfer", req, BankTransferInfo.class);
    }

    public Observable<List<TodayTransferInfo>> loadTodayTransfers() {
        return list("trade/transfers/today", session(), TodayTransferInfo.class);
    }

    public Observable<List<TradeHisTransferInfo>> loadHisTransfers(String start, String end) {
        // Both bounds become start_date and end_date query parameters through range, and the same
        // shape serves the two history calls below.
        return list(range("trade/transfers/history", start, end), session(), TradeHisTransferInfo.class);
    }

    public Observable<List<HisTradeInfo>> loadHisDeals(String start, String end) {
        return list(range("trade/history/deals", start, end), session(), HisTradeInfo.class);
    }

    public Observable<List<HisEntrustInfo>> loadHisEntrusts(String start, String end) {
        return list(range("trade/history/entrusts", start, end), session(), HisEntrustInfo.class);
    }

    /** 当日待确认的结算单文字。 */
    public Observable<String> loadStatement() {
        // Only the content field is kept; if it is missing the callable returns null, which RxJava
        // 2 turns into an error for the subscriber.
        return call(() -> JSON.parseObject(get("trade/statement", session())).getString("content"));
    }

    public Observable<String> confirmStatement() {
        return msg("trade/statement/confirm", session());
    }

    /** type 为修改项（菜单的 type），如交易密码、资金密码。 */
    public Observable<String> resetPassword(int type, String oldPassword, String newPassword) {
        // Both passwords are URL-encoded because they may contain & or =, while type is an int and
        // needs no encoding.
        return msg("trade/password/reset?type=" + type + "&old_password=" + encode(oldPassword)
                + "&new_password=" + encode(newPassword), session());
    }

    /** 交易页的菜单：position 为 nologin、nologin_extra、open_account、open_account_bottom。 */
    public Observable<List<MenuBean>> loadMenus(String position) {
        // position is appended without encoding; every caller shown passes a fixed ASCII key.
        return list("trade/menus?position=" + position, session(), MenuBean.class);
    }

    /**
     * A new object on every call, holding only what TradeReq.init fills, so no request shares
     * state with another.
     */
    private static TradeReq session() {
        TradeReq req = new TradeReq();
        req.init();
        return req;
    }

    /**
     * Gives path?start_date=S&end_date=E with each bound encoded, and a null bound becomes an
     * empty value.
     */
    private static String range(String path, String start, String end) {
        return path + "?start_date=" + encode(start) + "&end_date=" + encode(end);
    }

    private static Observable<String> msg(String path, Object req) {
        // A reply without msg makes the callable return null, which RxJava 2 fromCallable rejects
        // with a NullPointerException sent to onError.
        return call(() -> JSON.parseObject(get(path, req)).getString("msg"));
    }

    private static <T> Observable<List<T>> list(String path, Object req, Class<T> type) {
        // getJSONArray returns null when "list" is absent, so toJavaList then throws and the
        // subscriber gets an error; an empty array gives an empty list.
        return call(() -> JSON.parseObject(get(path, req)).getJSONArray("list").toJavaList(type));
    }

    private static <T> Observable<T> call(Callable<T> callable) {
        // fromCallable delays the HTTP call until subscription and delivers anything thrown,
        // IOException included, through onError; applySchedulers picks the threads.
        return RxSchedulers.applySchedulers(Observable.fromCallable(callable));
    }

    private static String encode(String s) {
        try {
            // UnsupportedEncodingException is an IOException, so this catch rewraps it as
            // unchecked and the lambdas that call encode need no throws clause.
            return URLEncoder.encode(s == null ? "" : s, "UTF-8");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String get(String path, Object request) throws IOException {
        // Every endpoint passes through this one method, always with null as the third argument.
        return BackendHttp.request(path, request, null);
    }
}
