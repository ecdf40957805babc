/*
 * Page callbacks for historical entrusts: the rows with a more-to-load flag, then a success flag
 * when a load ends.
 */
package com.ixrelor.demotrade.mvp.view;

import com.ixrelor.demotrade.bean.HisEntBean;

import java.util.List;

public interface TradeHisEntView {
    void showEntrusts(List<HisEntBean> entrusts, boolean canLoadMore);

    void onLoadFinished(boolean success);
}
