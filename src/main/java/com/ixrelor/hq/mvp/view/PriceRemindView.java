/*
 * Because the defaults forward to each other, a page that overrides only onAddSuccess still hears
 * about both saves and updates.
 */
package com.ixrelor.hq.mvp.view;

import cn.ixrelor.quote.bean.LastPriceInfo;

import com.ixrelor.hq.bean.PriceRemindInfo;

import java.util.List;

/**
 * 价格提醒：全部提醒页（PriceRemindFrag）与单个品种的提醒页（PriceToRemindActivity）。
 * 两页对同一结果的叫法不同，各自覆盖自己的一个；未覆盖的转给另一个。
 */
public interface PriceRemindView {

    /** 当前用户的全部提醒。 */
    default void showRemindInfos(List<PriceRemindInfo> list) {
    }

    /** 该品种的提醒。 */
    default void showRemindList(List<PriceRemindInfo> list) {
    }

    default void onLoadFinished() {
    }

    default void updateLastPrice(LastPriceInfo lastPriceInfo) {
    }

    /** 新增成功，id 为新提醒的编号。 */
    default void onRemindSaved(String id) {
        // Both a new reminder and an update end in onAddSuccess unless a page overrides these
        // callbacks.
        onAddSuccess();
    }

    default void onAddSuccess() {
    }

    default void onRemindUpdated() {
        onAddSuccess();
    }

    default void onDeleteSuccess() {
        // A successful delete falls through to onPriceRefresh by default.
        onPriceRefresh();
    }

    default void onPriceRefresh() {
    }

    /** 订阅所显示品种的行情。 */
    default void subscribeQuote() {
    }

    default void syncSymbols() {
    }

    /**
     * The only method without a default, so every page must show error text.
     */
    void showMessage(String msg);
}
