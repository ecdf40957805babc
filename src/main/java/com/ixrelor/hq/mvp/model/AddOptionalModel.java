/*
 * Wraps the optional-group, category, hot-symbol and search endpoints as cold Observables. Each
 * public method fills a request object, or passes none, and hands a path to one of the private
 * helpers. send emits the raw reply body, list parses the list array, and call wraps any other
 * callable. Nothing is fetched until someone subscribes. loadOptionalList is the only method with
 * a side effect: it gives the rows to ClassOptionalCache.saveAll before emitting them. Presenters
 * chain it after every write so the local records follow the server.
 */
package com.ixrelor.hq.mvp.model;

import com.alibaba.fastjson.JSON;
import com.ixrelor.account.bean.HqSearchBean;
import com.ixrelor.account.bean.request.UserRequest;
import com.ixrelor.base.net.http.BackendHttp;
import com.ixrelor.base.net.http.bean.BaseList;
import com.ixrelor.base.rx.RxSchedulers;
import com.ixrelor.hq.bean.ClassOptionalInfo;
import com.ixrelor.hq.bean.ClassSymbolBean;
import com.ixrelor.hq.bean.GroupBean;
import com.ixrelor.hq.bean.HotSymbolBean;
import com.ixrelor.hq.bean.QuoteCategoryInfo;
import com.ixrelor.hq.bean.request.DelOptionalSymbolReq;
import com.ixrelor.hq.bean.request.HqOptionalRequest;
import com.ixrelor.hq.bean.request.OptionalRequest;
import com.ixrelor.hq.bean.request.OptionalSymbolRequest;
import com.ixrelor.hq.bean.request.OptionalSymbolSortReq;
import com.ixrelor.hq.dao.ClassOptionalCache;

import io.reactivex.Observable;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * 行情模块的接口：自选分组与自选品种（按当前用户）、行情分类与品种、热门品种、品种搜索。
 * 每个接口为 GET BASE_URL + 路径，参数为请求对象的字段；列表回复 {"list":[...]}，
 * 回复带 error 时以其文字失败。
 */
public class AddOptionalModel {

    /**
     * Emits the current user's groups from the list array of the reply. Presenters store them with
     * ClassOptionalDao.saveGroups.
     */
    public Observable<List<GroupBean>> loadGroups() {
        return list("hq/optional/groups", new UserRequest(), GroupBean.class);
    }

    /** 当前用户全部分组的自选记录，取回后存入本地。 */
    public Observable<List<ClassOptionalInfo>> loadOptionalList() {
        return call(() -> {
            List<ClassOptionalInfo> rows = parseList(get("hq/optional/list", new HqOptionalRequest()), ClassOptionalInfo.class);
            // The save runs inside the callable, so every subscription writes the cache before the
            // rows reach the subscriber. If parsing fails, the save is skipped and the Observable
            // errors instead.
            ClassOptionalCache.saveAll(rows);
            return rows;
        });
    }

    /** groupIds：逗号分隔的分组编号。 */
    public Observable<String> addOptional(String symbol, String groupIds) {
        OptionalSymbolRequest req = new OptionalSymbolRequest();
        req.symbol = symbol;
        req.optional_grouping_ids = groupIds;
        // Write endpoints emit the reply body unparsed, and callers only use its arrival as the
        // success signal.
        return send("hq/optional/add", req);
    }

    /** symbols：逗号分隔；groupId 为 0 时从所有分组删除。 */
    public Observable<String> removeOptional(String symbols, int groupId) {
        DelOptionalSymbolReq req = new DelOptionalSymbolReq();
        req.symbol = symbols;
        // The int is turned into a string for the request field, for example 0 becomes "0".
        req.optional_grouping_id = String.valueOf(groupId);
        return send("hq/optional/remove", req);
    }

    public Observable<String> saveSort(String symbols, int groupId) {
        OptionalSymbolSortReq req = new OptionalSymbolSortReq(symbols);
        req.optional_grouping_id = String.valueOf(groupId);
        return send("hq/optional/sort", req);
    }

    public Observable<String> addGroup(String name) {
        OptionalRequest req = new OptionalRequest();
        req.name = name;
        return send("hq/optional/group/add", req);
    }

    public Observable<String> renameGroup(int id, String name) {
        OptionalRequest req = new OptionalRequest();
        req.id = id;
        req.name = name;
        return send("hq/optional/group/update", req);
    }

    public Observable<String> deleteGroup(int id, boolean deleteSymbols) {
        OptionalRequest req = new OptionalRequest();
        req.id = id;
        req.del_symbol_other_group = deleteSymbols ? 1 : 0;
        return send("hq/optional/group/delete", req);
    }

    /** ids：逗号分隔，新的分组顺序。 */
    public Observable<String> sortGroups(String ids) {
        OptionalRequest req = new OptionalRequest();
        req.ids = ids;
        return send("hq/optional/group/sort", req);
    }

    public Observable<List<QuoteCategoryInfo>> loadCategories() {
        return list("hq/categories", null, QuoteCategoryInfo.class);
    }

    /** 一个分类的品类、热门与其余品种；已在自选中的品种 isSelected。 */
    public Observable<ClassSymbolBean> loadClassSymbols(int type, long category) {
        // type and category are numbers, so they go into the query string without encoding. The
        // whole reply is parsed as one ClassSymbolBean, not as a list.
        return call(() -> JSON.parseObject(get("hq/category/symbols?type=" + type + "&category=" + category, new UserRequest()), ClassSymbolBean.class));
    }

    public Observable<List<HotSymbolBean>> loadHotSymbols() {
        return list("hq/hot/symbols", null, HotSymbolBean.class);
    }

    /** page 从 0 开始。 */
    public Observable<BaseList<HqSearchBean>> searchSymbols(String keyword, int page) {
        return call(() -> {
            // The keyword is URL-encoded as UTF-8 so spaces and non-ASCII names survive the query.
            // For example "黄 金" becomes "%E9%BB%84+%E9%87%91".
            String path = "hq/search/symbols?page=" + page + "&keyword=" + URLEncoder.encode(keyword, "UTF-8");
            BaseList<HqSearchBean> result = new BaseList<>();
            // Only setList is called on the BaseList. SearchPresenter decides whether another page
            // exists from the size of this list.
            result.setList(parseList(get(path, new UserRequest()), HqSearchBean.class));
            return result;
        });
    }

    /**
     * Used by every write endpoint. The emitted string is the body exactly as get returned it.
     */
    private Observable<String> send(String path, Object request) {
        return call(() -> get(path, request));
    }

    private static <T> Observable<List<T>> list(String path, Object request, Class<T> type) {
        return call(() -> parseList(get(path, request), type));
    }

    /**
     * fromCallable delays the request until subscription and turns any thrown exception, including
     * an IOException from get, into onError. The result then passes through
     * RxSchedulers.applySchedulers.
     */
    private static <T> Observable<T> call(java.util.concurrent.Callable<T> callable) {
        return RxSchedulers.applySchedulers(Observable.fromCallable(callable));
    }

    private static <T> List<T> parseList(String body, Class<T> type) {
        // fastjson converts each element of the list array into type.
        List<T> list = JSON.parseObject(body).getJSONArray("list").toJavaList(type);
        // A null from toJavaList is replaced by an empty list, so subscribers can iterate without
        // checking.
        return list == null ? new ArrayList<>() : list;
    }

    /**
     * Every endpoint in this class goes through this one call, always with a null third argument.
     */
    private static String get(String path, Object request) throws IOException {
        return BackendHttp.request(path, request, null);
    }
}
