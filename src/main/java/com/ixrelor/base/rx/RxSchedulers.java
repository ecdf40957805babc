/*
 * Both methods return the same chain: work on subscription runs on the io pool, and results are
 * delivered on the Android main thread. ioToMain is only another name for applySchedulers.
 */
package com.ixrelor.base.rx;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 线程切换：在 io 线程执行，在主线程回调。
 */
public final class RxSchedulers {

    private RxSchedulers() {
    }

    public static <T> Observable<T> applySchedulers(Observable<T> observable) {
        return observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public static <T> Observable<T> ioToMain(Observable<T> observable) {
        return applySchedulers(observable);
    }
}
