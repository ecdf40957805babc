/*
 * Loads app-level lists from the backend as RxJava observables. Each public loader builds a path
 * with its query and delegates to list(). list() wraps the blocking fetch in fromCallable, so it
 * runs on subscription under the schedulers RxSchedulers applies, then reads the body's "list"
 * array and maps each item to the requested type.
 */
package com.cn.norrilor.mvp;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.ixrelor.base.bean.GlobalAdsInfo;
import com.ixrelor.base.bean.MenuBean;
import com.ixrelor.base.net.http.BackendHttp;
import com.ixrelor.base.rx.RxSchedulers;

import io.reactivex.Observable;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 应用模块的接口：广告位、底部页签、搜索页签与热词。每个接口为 GET BASE_URL + 路径，
 * 回复 {"list":[...]}。
 */
public class SplashModel {

    /** position：splash 启动页，optional 自选页入口。 */
    public Observable<List<GlobalAdsInfo>> loadAds(String position) {
        return list("app/ads?position=" + position, null, GlobalAdsInfo.class);
    }

    /** 底部五个页签，按序号排列；trade 决定第三个是交易还是发现。 */
    public Observable<List<MenuBean>> loadTabs(boolean trade) {
        // trade is sent as 1 or 0.
        return list("app/menu/tabs?trade=" + (trade ? 1 : 0), null, MenuBean.class);
    }

    public Observable<List<MenuBean>> loadSearchMenus() {
        return list("app/search/menus", null, MenuBean.class);
    }

    public Observable<List<String>> loadHotWords() {
        return list("app/search/hot", null, String.class);
    }

    /** GET path（可带查询串），再加上 request 的非空字段；回复中 list 的各项。 */
    public static <T> Observable<List<T>> list(String path, Object request, Class<T> type) {
        return RxSchedulers.applySchedulers(Observable.fromCallable(() -> {
            // A body without "list" yields an empty list. A failed fetch or unparseable body
            // throws inside the callable and reaches the subscriber's error callback.
            JSONArray list = JSON.parseObject(get(path, request)).getJSONArray("list");
            return list == null ? new ArrayList<T>() : list.toJavaList(type);
        }));
    }

    private static String get(String path, Object request) throws IOException {
        return BackendHttp.fetch(path, request, null);
    }
}
