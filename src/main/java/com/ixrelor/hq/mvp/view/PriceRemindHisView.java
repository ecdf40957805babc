/*
 * Receives the reminder history or an error message. Each is followed by onLoadFinished.
 */
package com.ixrelor.hq.mvp.view;

import com.ixrelor.hq.bean.PriceHisRemindInfo;

import java.util.List;

/** 已触发的价格提醒。 */
public interface PriceRemindHisView {

    void showHistory(List<PriceHisRemindInfo> data);

    void onLoadFinished();

    void showMessage(String msg);
}
