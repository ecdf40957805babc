/*
 * One contract is shared by the confirm page and the bill page. Every callback defaults to a
 * no-op, so each page overrides only the results it gets.
 */
package com.ixrelor.trade.mvp.view;

/**
 * 结算单：确认页显示文字（showStatement）并确认，账单页以网页显示（onContentReceived）。
 */
public interface StatementView {
    default void showStatement(String content) {
    }

    default void onContentReceived(String content) {
    }

    default void onConfirmResult(String data) {
    }

    default void onSuccess() {
    }

    default void onSubmitSuccess() {
    }

    default void onSubmitFailed(String msg) {
    }
}
