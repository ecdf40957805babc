/*
 * Callbacks for the warning screen: the item list, a quote subscription, and error text.
 */
package com.ixrelor.hq.mvp.view;

import com.ixrelor.base.bean.MenuBean;

import java.util.List;

/** 价格预警项（name 名称，desc 说明，isOpen 是否开启）与该品种的行情。 */
public interface EarlyWarningView {

    void showWarningList(List<MenuBean> titles);

    void subscribeQuote();

    void showMessage(String msg);
}
