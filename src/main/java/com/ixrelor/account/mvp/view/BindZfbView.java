/*
 * Called by BindZfbPresenter: countdown after sending a code, close after binding.
 */
package com.ixrelor.account.mvp.view;

/**
 * 绑定支付宝页。
 */
public interface BindZfbView extends BaseView {
    void onFinishRequested();

    void startCountdown();
}
