/*
 * Sends every demo-trading request as a blocking HTTP GET wrapped in an Observable. Each public
 * method fills a Req (a UserRequest plus nullable fields) and hands it to get. get builds the
 * query string, reads the body as UTF-8 and fails when the reply carries an error. call wraps that
 * work with Observable.fromCallable, so nothing is sent until the result is subscribed.
 * RxSchedulers.applySchedulers then chooses the threads. list extracts the "list" array from a
 * reply and never returns null.
 */
package com.ixrelor.demotrade.mvp;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ixrelor.account.bean.request.UserRequest;
import com.ixrelor.base.bean.hq.DetailSymbolInfo;
import com.ixrelor.base.config.AppConfig;
import com.ixrelor.base.rx.RxSchedulers;
import com.ixrelor.base.utils.AppStateUtil;
import com.ixrelor.demotrade.bean.HisEntBean;
import com.ixrelor.demotrade.bean.HisOrderInfo;
import com.ixrelor.demotrade.bean.MarginLevelInfo;
import com.ixrelor.demotrade.bean.TbjBindAccountInfo;
import com.ixrelor.demotrade.bean.trade.DealDetailInfo;
import com.ixrelor.demotrade.bean.trade.HoldingDetailInfo;
import com.ixrelor.demotrade.bean.trade.HoldingDetailSummaInfo;
import com.ixrelor.demotrade.bean.trade.PendingEntrustInfo;

import io.reactivex.Observable;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * 模拟交易的接口（模块的 model）：GET BASE_URL + demotrade/...，参数为当前用户与下列字段；
 * 列表回复 {"list":[...]}，回复带 error 时以其文字失败。差价合约的 cmd 见 TradeCmd（0 买 1 卖，2-5 挂单）。
 */
public class DemoTradePresenter {

    /**
     * The history presenters compare each page's length with this: a page of 20 rows means more
     * may follow, and 13 rows means the end was reached.
     */
    public static final int PAGE_SIZE = 20;

    /** 请求参数，未设的不发送。 */
    static class Req extends UserRequest {
        public Long marginId;
        public String symbol;
        public Integer cmd;
        public Integer direction;
        public Double volume;
        public Double price;
        public Double sl;
        public Double tp;
        public String endTime;
        public Long order;
        public Long entrustNo;
        public Integer page;

        /**
         * Every Req starts with a marginId; loadSymbolDetail nulls it again because symbol lookups
         * are not tied to an account.
         */
        Req(long marginId) {
            this.marginId = marginId;
        }
    }

    public Observable<TbjBindAccountInfo> loadBindAccounts() {
        return call(() -> JSON.parseObject(get("demotrade/accounts", new UserRequest()), TbjBindAccountInfo.class));
    }

    /** 开一个差价合约与一个期货模拟账户。 */
    public Observable<TbjBindAccountInfo> createAccounts() {
        return call(() -> JSON.parseObject(get("demotrade/account/create", new UserRequest()), TbjBindAccountInfo.class));
    }

    public Observable<MarginLevelInfo> loadMarginInfo(long marginId) {
        return call(() -> JSON.parseObject(get("demotrade/margin", new Req(marginId)), MarginLevelInfo.class));
    }

    /** 品种的交易参数（合约乘数、最小手数、能否平今）。 */
    public Observable<DetailSymbolInfo> loadSymbolDetail(String symbol) {
        // The 0 passed here never reaches the server, because the next line replaces it with null.
        Req req = new Req(0);
        req.marginId = null;
        req.symbol = symbol;
        return call(() -> JSON.parseObject(get("demotrade/symbol", req), DetailSymbolInfo.class));
    }

    public Observable<List<HoldingDetailInfo>> loadHoldings(long marginId) {
        return list("demotrade/cfd/holdings", new Req(marginId), HoldingDetailInfo.class);
    }

    /** 市价建仓。 */
    public Observable<HoldingDetailInfo> openMarket(long marginId, String symbol, int cmd, double volume, double sl, double tp) {
        // sl and tp come in as primitives, so they are always present in the request, even when
        // they are 0.
        Req req = order(marginId, symbol, cmd, volume, sl, tp);
        return call(() -> JSON.parseObject(get("demotrade/cfd/open", req), HoldingDetailInfo.class));
    }

    /** 挂单：cmd 2-5，endTime 为有效期（空为长期）。 */
    public Observable<PendingEntrustInfo> openPending(long marginId, String symbol, int cmd, double price, double volume,
                                                      double sl, double tp, String endTime) {
        // A pending order is a market-order request plus a price and an expiry.
        Req req = order(marginId, symbol, cmd, volume, sl, tp);
        req.price = price;
        req.endTime = endTime;
        return call(() -> JSON.parseObject(get("demotrade/cfd/pending", req), PendingEntrustInfo.class));
    }

    public Observable<List<PendingEntrustInfo>> loadPendings(long marginId) {
        return list("demotrade/cfd/pendings", new Req(marginId), PendingEntrustInfo.class);
    }

    /** 平掉一笔持仓的 volume 手。 */
    public Observable<HoldingDetailInfo> closePosition(long marginId, long order, double volume) {
        Req req = new Req(marginId);
        req.order = order;
        req.volume = volume;
        return call(() -> JSON.parseObject(get("demotrade/cfd/close", req), HoldingDetailInfo.class));
    }

    public Observable<List<HoldingDetailInfo>> loadHistory(long marginId, int page) {
        Req req = new Req(marginId);
        req.page = page;
        return list("demotrade/cfd/history", req, HoldingDetailInfo.class);
    }

    public Observable<List<HoldingDetailSummaInfo>> loadFutuHoldings(long marginId) {
        return list("demotrade/futu/holdings", new Req(marginId), HoldingDetailSummaInfo.class);
    }

    public Observable<List<PendingEntrustInfo>> loadEntrusts(long marginId) {
        return list("demotrade/futu/entrusts", new Req(marginId), PendingEntrustInfo.class);
    }

    public Observable<PendingEntrustInfo> cancelEntrust(long marginId, long entrustNo) {
        Req req = new Req(marginId);
        req.entrustNo = entrustNo;
        return call(() -> JSON.parseObject(get("demotrade/futu/cancel", req), PendingEntrustInfo.class));
    }

    public Observable<List<DealDetailInfo>> loadDeals(long marginId) {
        return list("demotrade/futu/deals", new Req(marginId), DealDetailInfo.class);
    }

    /** 期货报单：entrustBs 0 买 1 卖，direction 1 开仓、2 平仓、4 平今。 */
    public Observable<PendingEntrustInfo> futuOrder(long marginId, String symbol, int entrustBs, double volume, double price, int direction) {
        // Futures orders pass 0 for sl and tp, so those two parameters are always sent as 0.
        Req req = order(marginId, symbol, entrustBs, volume, 0, 0);
        req.price = price;
        req.direction = direction;
        return call(() -> JSON.parseObject(get("demotrade/futu/order", req), PendingEntrustInfo.class));
    }

    /** 反手：市价平掉该方向的全部持仓，再市价反向开同样手数。 */
    public Observable<PendingEntrustInfo> reverse(long marginId, String symbol, int entrustBs) {
        Req req = new Req(marginId);
        req.symbol = symbol;
        // The buy/sell side travels in the cmd field; Req has no separate side field.
        req.cmd = entrustBs;
        return call(() -> JSON.parseObject(get("demotrade/futu/reverse", req), PendingEntrustInfo.class));
    }

    public Observable<List<HisEntBean>> loadHisEntrusts(long marginId, int page) {
        Req req = new Req(marginId);
        req.page = page;
        return list("demotrade/his/entrusts", req, HisEntBean.class);
    }

    public Observable<List<HisOrderInfo>> loadHisDeals(long marginId, int page) {
        Req req = new Req(marginId);
        req.page = page;
        return list("demotrade/his/deals", req, HisOrderInfo.class);
    }

    /**
     * This shared builder fills the fields common to CFD market orders, CFD pending orders and
     * futures orders.
     */
    private static Req order(long marginId, String symbol, int cmd, double volume, double sl, double tp) {
        Req req = new Req(marginId);
        req.symbol = symbol;
        req.cmd = cmd;
        req.volume = volume;
        req.sl = sl;
        req.tp = tp;
        return req;
    }

    /**
     * The reply body is parsed here a second time, after get has already parsed it for the error
     * check. A missing "list" key yields a new empty ArrayList, so {} and {"list":[]} both give an
     * empty list.
     */
    private static <T> Observable<List<T>> list(String path, Object req, Class<T> type) {
        return call(() -> {
            JSONArray list = JSON.parseObject(get(path, req)).getJSONArray("list");
            return list == null ? new ArrayList<T>() : list.toJavaList(type);
        });
    }

    /**
     * fromCallable defers the blocking request until subscription, and an exception thrown by the
     * callable reaches the subscriber's error handler.
     */
    private static <T> Observable<T> call(Callable<T> callable) {
        return RxSchedulers.applySchedulers(Observable.fromCallable(callable));
    }

    /**
     * Connect and read each time out after 10 s. For an HTTP error status,
     * HttpURLConnection.getInputStream throws IOException, which surfaces as the Observable's
     * error.
     */
    private static String get(String path, Object request) throws IOException {
        URL url = new URL(AppConfig.BASE_URL + path + "?" + AppStateUtil.buildParams(request));
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        conn.setConnectTimeout(10000);
        conn.setReadTimeout(10000);
        try (InputStream in = conn.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            // The loop stops when read returns -1 at the end of the stream.
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            String body = out.toString("UTF-8");
            JSONObject reply = JSON.parseObject(body);
            // A non-null "error" string fails the call with that text, and the presenters then
            // show it through e.getMessage().
            if (reply.getString("error") != null) throw new IOException(reply.getString("error"));
            return body;
        } finally {
            // The disconnect sits in finally, so the connection is released even when reading or
            // the error check throws.
            conn.disconnect();
        }
    }
}
