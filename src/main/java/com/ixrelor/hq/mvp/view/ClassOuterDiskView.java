/*
 * Every callback has an empty default. Each page overrides only the callbacks
 * ClassOuterDiskPresenter calls for it, and the rest do nothing.
 */
package com.ixrelor.hq.mvp.view;

import com.ixrelor.hq.bean.ClassSymbolBean;

/**
 * 添加自选的一个分类页：品种列表，加入或移出自选的结果。国内页与国外页各用其中一组回调。
 */
public interface ClassOuterDiskView {

    default void showClassSymbols(ClassSymbolBean bean) {
    }

    default void showSymbols(ClassSymbolBean bean) {
    }

    default void onSymbolAdded(int pos) {
    }

    default void onSymbolRemoved(int pos) {
    }

    default void onGroupCreated() {
    }

    default void showAddError(String errorMessage) {
    }

    default void onSuccess(int symbolPos) {
    }

    default void showGroupError(String errorMsg) {
    }

    default void onError() {
    }

    /**
     * After a failed addSymbolToGroup this follows showGroupError. After a failed removeSymbol it
     * arrives alone.
     */
    default void onFailure(int symbolPos) {
    }
}
