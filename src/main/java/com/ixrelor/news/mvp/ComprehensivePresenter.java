/*
 * Adds combined search and optional-group calls on top of NewsModel's get and list helpers. Each
 * Observable runs its request inside fromCallable, so nothing is sent until subscription, and each
 * is wrapped by RxSchedulers.applySchedulers.
 */
package com.ixrelor.news.mvp;

import com.alibaba.fastjson.JSON;
import com.ixrelor.account.bean.request.UserRequest;
import com.ixrelor.base.rx.RxSchedulers;
import com.ixrelor.hq.bean.GroupBean;
import com.ixrelor.news.bean.SearchAllbean;
import com.ixrelor.news.bean.request.NewsReq;

import io.reactivex.Observable;

import java.util.List;

/** 综合搜索的数据：命中的品种与一页资讯；以及自选分组接口（与行情模块相同）。 */
public class ComprehensivePresenter extends NewsModel {

    public Observable<SearchAllbean> searchAll(String keyword, int page) {
        NewsReq req = new NewsReq();
        req.keyword = keyword;
        req.page = page;
        // Unlike list(), this maps the whole reply object rather than a "list" key.
        return RxSchedulers.applySchedulers(Observable.fromCallable(() -> JSON.parseObject(get("news/search/all", req), SearchAllbean.class)));
    }

    public Observable<List<GroupBean>> loadGroups() {
        return list("hq/optional/groups", new UserRequest(), GroupBean.class);
    }

    /** 自选变动（加入、移出、新建分组）；回复正文。 */
    public Observable<String> send(String path, Object request) {
        return RxSchedulers.applySchedulers(Observable.fromCallable(() -> get(path, request)));
    }
}
