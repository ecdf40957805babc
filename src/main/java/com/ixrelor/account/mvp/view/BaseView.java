/*
 * Message and loading hooks inherited by every account page view.
 */
package com.ixrelor.account.mvp.view;

/**
 * 账户模块页面的共同部分（BaseAct / BaseFrag 已提供）：提示与加载框。
 */
public interface BaseView {
    void showToast(String msg);

    void showMessage(String msg);

    void showLoading();

    void hideLoading();
}
