/*
 * Each public method fills a NewsReq with only the parameters its endpoint takes and returns a
 * deferred Observable. list() turns a reply's list array into beans, and get() performs the
 * blocking request. Errors thrown by get() reach subscribers as onError, because they are raised
 * inside fromCallable.
 */
package com.ixrelor.news.mvp;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.ixrelor.base.net.http.BackendHttp;
import com.ixrelor.base.rx.RxSchedulers;
import com.ixrelor.news.bean.InformationListBean;
import com.ixrelor.news.bean.request.NewsReq;

import io.reactivex.Observable;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 资讯接口：GET BASE_URL + 路径，参数为请求对象的字段；列表回复 {"list":[...]}，
 * 页码从 0 开始，每页 PAGE_SIZE 条。
 */
public class NewsModel {

    public static final int PAGE_SIZE = 20;

    public Observable<List<InformationListBean>> loadStrategies(int page) {
        NewsReq req = new NewsReq();
        req.page = page;
        return list("news/strategy/list", req, InformationListBean.class);
    }

    /** type：资讯类别（搜索页签的 type）。 */
    public Observable<List<InformationListBean>> search(String keyword, int type, int page) {
        NewsReq req = new NewsReq();
        req.keyword = keyword;
        req.type = type;
        req.page = page;
        return list("news/search", req, InformationListBean.class);
    }

    /** 当前用户的收藏。 */
    public Observable<List<InformationListBean>> loadCollection(int page) {
        NewsReq req = new NewsReq();
        req.page = page;
        return list("news/collection/list", req, InformationListBean.class);
    }

    /** 收藏或取消收藏；回复其后的收藏状态（1 已收藏）。 */
    public Observable<Integer> setCollected(int id, boolean collected) {
        NewsReq req = new NewsReq();
        req.id = id;
        String path = collected ? "news/collection/add" : "news/collection/remove";
        // The collection value is read from the reply, and getIntValue gives 0 when the key is
        // missing.
        return RxSchedulers.applySchedulers(Observable.fromCallable(() -> JSON.parseObject(get(path, req)).getIntValue("collection")));
    }

    /**
     * Static and protected so that subclasses such as ComprehensivePresenter reuse it for other
     * element types.
     */
    protected static <T> Observable<List<T>> list(String path, Object request, Class<T> type) {
        return RxSchedulers.applySchedulers(Observable.fromCallable(() -> {
            JSONArray list = JSON.parseObject(get(path, request)).getJSONArray("list");
            // A reply without a list key becomes an empty list rather than null, so a caller like
            // setData treats it as a short page and marks the end.
            return list == null ? new ArrayList<T>() : list.toJavaList(type);
        }));
    }

    /** 回复正文；回复带 error（如未登录）或非 2xx 时抛出 IOException。 */
    protected static String get(String path, Object request) throws IOException {
        return BackendHttp.request(path, request, null);
    }
}
