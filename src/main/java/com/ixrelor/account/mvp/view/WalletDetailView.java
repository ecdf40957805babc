/*
 * showEmptyIfNeeded follows every load, including failed ones, after any showDetails.
 */
package com.ixrelor.account.mvp.view;

import com.ixrelor.account.bean.WalletDetailBean;

import java.util.List;

/**
 * 钱包明细页。
 */
public interface WalletDetailView extends BaseView {
    void showDetails(List<WalletDetailBean> details);

    void showEmptyIfNeeded();
}
