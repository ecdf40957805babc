/*
 * Runs every request through run, which subscribes, records the Disposable under a fresh id and
 * drops it when the request ends. This lets detach cancel whatever is still running. call adds a
 * loading dialog and toasts failures, while load leaves errors to the caller. Results and errors
 * that arrive after the view is gone are dropped. The check methods toast the first problem and
 * return false, and they expect an attached view.
 */
package com.ixrelor.account.mvp.presenter;

import android.text.TextUtils;

import com.ixrelor.account.mvp.AccountModel;
import com.ixrelor.account.mvp.view.BaseView;
import com.ixrelor.base.bean.MenuBean;
import com.ixrelor.base.mvp.BasePresenter;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 账户模块的 presenter：请求在页面关闭时取消；失败以提示告知；常用的输入检查。
 */
public abstract class BaseAccountPresenter<V extends BaseView> extends BasePresenter<V, AccountModel> {

    private final Map<Long, Disposable> disposables = new HashMap<>();
    private long lastId;

    public long nextDisposableId() {
        return ++lastId;
    }

    public void addDisposable(Long id, Disposable d) {
        disposables.put(id, d);
    }

    public void removeDisposable(Long id) {
        disposables.remove(id);
    }

    @Override
    public void detach() {
        // Iterates over a copy because disposing runs doFinally, which removes entries from the
        // same map.
        for (Disposable d : new ArrayList<>(disposables.values())) d.dispose();
        disposables.clear();
        super.detach();
    }

    /** 用户发起的请求：显示加载框，失败时提示。 */
    protected <T> void call(Observable<T> request, Consumer<T> onResult) {
        if (view != null) view.showLoading();
        run(request, true, onResult, e -> view.showToast(e.getMessage()));
    }

    /** 页面数据的请求：失败时交给 onError。 */
    protected <T> void load(Observable<T> request, Consumer<T> onResult, Consumer<Throwable> onError) {
        run(request, false, onResult, onError);
    }

    private <T> void run(Observable<T> request, boolean loading, Consumer<T> onResult, Consumer<Throwable> onError) {
        long id = nextDisposableId();
        addDisposable(id, request
                .doFinally(() -> {
                    removeDisposable(id);
                    if (loading && view != null) view.hideLoading();
                })
                .subscribe(t -> {
                    // view is checked when the result is delivered, not at subscribe time, because
                    // the page may have been closed in the meantime.
                    if (view != null) onResult.accept(t);
                }, e -> {
                    if (view != null) onError.accept(e);
                }));
    }

    protected boolean checkPhone(String phone) {
        if (TextUtils.isEmpty(phone)) {
            view.showToast("请输入手机号");
            return false;
        }
        // Exactly 11 digits starting with 1: 12345678901 passes, while 1234567890 (10 digits)
        // fails.
        if (!phone.matches("1\\d{10}")) {
            view.showToast("请输入正确的手机号");
            return false;
        }
        return true;
    }

    protected boolean checkCode(String code) {
        if (TextUtils.isEmpty(code)) {
            view.showToast("请输入验证码");
            return false;
        }
        return true;
    }

    /** 一行菜单：type 为 MenuConfig 中的值，text 为右侧文字。 */
    protected static MenuBean menu(int type, String name, String text) {
        MenuBean m = new MenuBean(name, 0, text);
        m.type = type;
        return m;
    }

    /** 新密码为 6-16 位字母或数字，且两次输入一致。 */
    protected boolean checkNewPassword(String password, String confirm) {
        if (TextUtils.isEmpty(password)) {
            view.showToast("请输入密码");
            return false;
        }
        // E.g. abc123 passes, abc12 is too short, and abc_123 fails on the underscore.
        if (!password.matches("[A-Za-z0-9]{6,16}")) {
            view.showToast("密码须为6-16位字母或数字");
            return false;
        }
        if (!password.equals(confirm)) {
            view.showToast("两次输入的密码不一致");
            return false;
        }
        return true;
    }
}
