/*
 * Serves the symbol detail screen and price reminders. Reads keyed by symbol go through object,
 * which appends the URL-encoded symbol to the path and parses the whole reply into the requested
 * type. List reads go through parseList instead. Every method returns a cold Observable from call,
 * so each request object is built inside its lambda on subscription. saveRemind picks the add or
 * update path by whether id is null and emits the id field of the reply.
 */
package com.ixrelor.hq.mvp.model;

import cn.ixrelor.quote.bean.LastPriceInfo;

import com.alibaba.fastjson.JSON;
import com.ixrelor.account.bean.request.UserRequest;
import com.ixrelor.base.bean.MenuBean;
import com.ixrelor.base.bean.hq.DetailSymbolInfo;
import com.ixrelor.base.net.http.BackendHttp;
import com.ixrelor.base.net.http.bean.BaseList;
import com.ixrelor.base.rx.RxSchedulers;
import com.ixrelor.hq.bean.PriceHisRemindInfo;
import com.ixrelor.hq.bean.PriceRemindInfo;
import com.ixrelor.hq.bean.QuotePriceInfo;
import com.ixrelor.hq.bean.QuoteStatBean;
import com.ixrelor.hq.bean.SymbolInformationBean;
import com.ixrelor.hq.bean.request.AddAlertReq;

import io.reactivex.Observable;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * 品种详情页与价格提醒的接口：GET BASE_URL + 路径，参数为请求对象的字段；列表回复 {"list":[...]}，
 * 回复带 error 时以其文字失败。提醒按当前用户（AddAlertReq.uid），请求在发出时建立。
 */
public class KLineModel {

    public Observable<DetailSymbolInfo> loadSymbol(String symbol) {
        return object("hq/symbol/info", symbol, DetailSymbolInfo.class);
    }

    /** 报价栏各项，也是价格提醒页的最新价。 */
    public Observable<QuotePriceInfo> loadPriceInfo(String symbol) {
        return object("hq/symbol/price", symbol, QuotePriceInfo.class);
    }

    public Observable<LastPriceInfo> loadLastPrice(String symbol) {
        // Same endpoint as loadPriceInfo, parsed into LastPriceInfo instead of QuotePriceInfo.
        return object("hq/symbol/price", symbol, LastPriceInfo.class);
    }

    public Observable<QuoteStatBean> loadStat(String symbol) {
        return object("hq/symbol/stat", symbol, QuoteStatBean.class);
    }

    public Observable<BaseList<SymbolInformationBean>> loadArticles(String symbol) {
        return call(() -> {
            BaseList<SymbolInformationBean> list = new BaseList<>();
            // The symbol is encoded here by hand because this path is not built through object.
            list.setList(parseList(get("hq/symbol/articles?symbol=" + encode(symbol), new UserRequest()), SymbolInformationBean.class));
            return list;
        });
    }

    /** symbol 为空时取当前用户的全部提醒。 */
    public Observable<List<PriceRemindInfo>> loadReminds(String symbol) {
        return call(() -> {
            AddAlertReq req = new AddAlertReq();
            req.symbol = symbol;
            return parseList(get("hq/remind/list", req), PriceRemindInfo.class);
        });
    }

    public Observable<List<PriceHisRemindInfo>> loadRemindHistory() {
        return call(() -> parseList(get("hq/remind/history", new AddAlertReq()), PriceHisRemindInfo.class));
    }

    /** id 为空时新增，否则修改该条；回复新增或修改的提醒的 id。 */
    public Observable<String> saveRemind(String id, String symbol, int type, int direction, String value) {
        return call(() -> {
            AddAlertReq req = new AddAlertReq();
            req.id = id;
            req.symbol = symbol;
            req.type = type;
            req.direction = direction;
            req.value = value;
            // The path is chosen only on null, so an empty-string id goes to update. If the reply
            // has no id field, getString yields null and fromCallable reports an error instead of
            // emitting.
            return JSON.parseObject(get(id == null ? "hq/remind/add" : "hq/remind/update", req)).getString("id");
        });
    }

    public Observable<String> deleteRemind(String id) {
        return call(() -> {
            AddAlertReq req = new AddAlertReq();
            req.id = id;
            // Emits the raw body; callers only need to know the delete succeeded.
            return get("hq/remind/delete", req);
        });
    }

    public Observable<List<MenuBean>> loadWarnings() {
        return call(() -> parseList(get("hq/warnings", new UserRequest()), MenuBean.class));
    }

    private static <T> Observable<T> object(String path, String symbol, Class<T> type) {
        // For example, symbol "XAU USD" on "hq/symbol/info" requests
        // "hq/symbol/info?symbol=XAU+USD".
        return call(() -> JSON.parseObject(get(path + "?symbol=" + encode(symbol), new UserRequest()), type));
    }

    private static <T> Observable<T> call(Callable<T> callable) {
        return RxSchedulers.applySchedulers(Observable.fromCallable(callable));
    }

    private static <T> List<T> parseList(String body, Class<T> type) {
        return JSON.parseObject(body).getJSONArray("list").toJavaList(type);
    }

    private static String encode(String s) throws IOException {
        // null is encoded as an empty string, so a missing symbol sends "symbol=" instead of
        // throwing.
        return URLEncoder.encode(s == null ? "" : s, "UTF-8");
    }

    private static String get(String path, Object request) throws IOException {
        return BackendHttp.request(path, request, null);
    }
}
