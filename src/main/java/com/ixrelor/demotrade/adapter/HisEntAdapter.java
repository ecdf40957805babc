/*
 * Binds historical orders into the shared history row. HisEntBean adds nothing to
 * PendingEntrustInfo, so all four columns are filled from its fields through
 * CFDHistoryAdapter.text.
 */
package com.ixrelor.demotrade.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.ixrelor.base.adapter.BaseRecyclerAdapter;
import com.ixrelor.base.adapter.holder.BaseViewHolder;
import com.ixrelor.base.utils.DateFormatUtil;
import com.ixrelor.base.utils.NumberFormatUtils;
import com.ixrelor.demotrade.AppResources;
import com.ixrelor.demotrade.bean.HisEntBean;
import com.ixrelor.demotrade.util.DoubleParseUtils;

import static com.ixrelor.demotrade.adapter.cfd.CFDHistoryAdapter.text;

/**
 * 历史委托：合约/时间、委托/成交手数、买卖开平、委托价/状态。
 */
public class HisEntAdapter extends BaseRecyclerAdapter<HisEntBean, BaseViewHolder> {

    /**
     * Indexed by entrustStatus, so the order here must match the status codes 0, 1 and 2
     * documented on PendingEntrustInfo.
     */
    private static final String[] STATUS = {"已报", "已成", "已撤"};

    @Override
    public BaseViewHolder createHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        return new BaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(AppResources.DemoTradeLayouts.item_demotrade_his, parent, false));
    }

    @Override
    public void bindHolder(BaseViewHolder holder, int position) {
        HisEntBean e = getItem(position);
        text(holder.itemView, AppResources.DemoTradeIds.tv_his_1, e.getSymbol() + "\n" + DateFormatUtil.formatDate(e.getEntrustTime(), "MM-dd HH:mm"));
        // Ordered and filled lots share one cell, joined by a slash.
        text(holder.itemView, AppResources.DemoTradeIds.tv_his_2, NumberFormatUtils.formatAmount(e.getEntrustAmount()) + "/" + NumberFormatUtils.formatAmount(e.getBusinessAmount()));
        text(holder.itemView, AppResources.DemoTradeIds.tv_his_3, DoubleParseUtils.getEntrustTypeText(e.getEntrustBs(), e.getDirection()));
        // A status outside 0 to 2 shows no text instead of throwing
        // ArrayIndexOutOfBoundsException.
        String status = e.getEntrustStatus() >= 0 && e.getEntrustStatus() < STATUS.length ? STATUS[e.getEntrustStatus()] : "";
        // The order price comes first, with the status on the line below.
        text(holder.itemView, AppResources.DemoTradeIds.tv_his_4, DoubleParseUtils.formatPrice(e.getEntrustPrice()) + "\n" + status);
    }
}
