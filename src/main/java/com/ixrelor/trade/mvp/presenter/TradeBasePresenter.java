/*
 * Base for every trade presenter: it supplies a TradeModule and subscribes requests, keeping each
 * subscription in one CompositeDisposable. Subclasses use one of the three request forms. Results
 * and errors are dropped once view is null, and detach disposes pending calls.
 */
package com.ixrelor.trade.mvp.presenter;

import com.ixrelor.base.mvp.BasePresenter;
import com.ixrelor.base.utils.ToastUtil;
import com.ixrelor.trade.mvp.TradeModule;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

/**
 * 交易模块的 presenter：请求在页面关闭时取消，失败以提示告知；结果只交给仍在的页面。
 */
public abstract class TradeBasePresenter<V> extends BasePresenter<V, TradeModule> {

    private final CompositeDisposable disposables = new CompositeDisposable();
    private TradeModule api;

    /** 交易接口；页面的 model 是别的模块的时（如开户页），用自己的一份。 */
    protected TradeModule api() {
        // A model of another type is ignored, and a TradeModule created on first use is kept for
        // later calls.
        Object m = model;
        if (m instanceof TradeModule) return (TradeModule) m;
        if (api == null) api = new TradeModule();
        return api;
    }

    @Override
    public void detach() {
        // clear disposes pending requests but leaves the container usable, so a presenter attached
        // again can still issue requests.
        disposables.clear();
        super.detach();
    }

    protected <T> void request(Observable<T> request, Consumer<T> onResult) {
        request(request, onResult, null);
    }

    /** onDone 在成功或失败之后都运行（如结束刷新）。 */
    protected <T> void request(Observable<T> request, Consumer<T> onResult, Action onDone) {
        request(request, onResult, e -> ToastUtil.show(e.getMessage()), onDone);
    }

    protected <T> void request(Observable<T> request, Consumer<T> onResult, Consumer<Throwable> onError, Action onDone) {
        disposables.add(request.subscribe(t -> {
            // view is checked at delivery because a reply can arrive after detach, and in that
            // case onDone is skipped as well.
            if (view == null) return;
            onResult.accept(t);
            if (onDone != null) onDone.run();
        }, e -> {
            if (view == null) return;
            onError.accept(e);
            if (onDone != null) onDone.run();
        }));
    }
}
