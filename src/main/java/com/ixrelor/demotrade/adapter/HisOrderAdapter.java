/*
 * Binds historical trades into the same row layout as HisEntAdapter but uses only three of its
 * four columns.
 */
package com.ixrelor.demotrade.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixrelor.base.adapter.BaseRecyclerAdapter;
import com.ixrelor.base.adapter.holder.BaseViewHolder;
import com.ixrelor.base.utils.DateFormatUtil;
import com.ixrelor.base.utils.NumberFormatUtils;
import com.ixrelor.demotrade.AppResources;
import com.ixrelor.demotrade.bean.HisOrderInfo;
import com.ixrelor.demotrade.util.DoubleParseUtils;

import static com.ixrelor.demotrade.adapter.cfd.CFDHistoryAdapter.text;

/**
 * 历史成交：合约/日期、成交量/买卖开平、成交价/手续费。
 */
public class HisOrderAdapter extends BaseRecyclerAdapter<HisOrderInfo, BaseViewHolder> {

    @Override
    public BaseViewHolder createHolder(ViewGroup parent, int viewType) {
        View row = LayoutInflater.from(parent.getContext()).inflate(AppResources.DemoTradeLayouts.item_demotrade_his, parent, false);
        // tv_his_3 is hidden once, when the holder is created, and bindHolder never sets it. Since
        // every holder comes from here, recycled rows keep it hidden, and the trade type moves to
        // the second line of tv_his_2.
        row.findViewById(AppResources.DemoTradeIds.tv_his_3).setVisibility(View.GONE);
        return new BaseViewHolder(row);
    }

    @Override
    public void bindHolder(BaseViewHolder holder, int position) {
        HisOrderInfo o = getItem(position);
        text(holder.itemView, AppResources.DemoTradeIds.tv_his_1, o.getSymbol() + "\n" + DateFormatUtil.formatDate(o.getBusinessTime(), "MM-dd HH:mm"));
        text(holder.itemView, AppResources.DemoTradeIds.tv_his_2, NumberFormatUtils.formatAmount(o.getBusinessAmount()) + "\n" + DoubleParseUtils.getEntrustTypeText(o.getEntrustBs(), o.getDirection()));
        // The fill price sits above and the commission below.
        text(holder.itemView, AppResources.DemoTradeIds.tv_his_4, DoubleParseUtils.formatPrice(o.getBusinessPrice()) + "\n" + NumberFormatUtils.format(o.getBusinessFare()));
    }
}
