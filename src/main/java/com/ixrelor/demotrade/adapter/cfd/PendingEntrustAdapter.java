/*
 * Shows pending CFD orders by reusing the open-position row layout. The open-price block is hidden
 * at creation, and the remaining views get the symbol, order time, order type, lots and the two
 * prices. The list is replaced only through setData, which triggers a full redraw.
 */
package com.ixrelor.demotrade.adapter.cfd;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixrelor.base.ui.view.pulltorefresh.adapter.BaseRecyclerAdapter;
import com.ixrelor.base.utils.DateFormatUtil;
import com.ixrelor.base.utils.NumberFormatUtils;
import com.ixrelor.demotrade.AppResources;
import com.ixrelor.demotrade.bean.trade.PendingEntrustInfo;
import com.ixrelor.demotrade.util.DoubleParseUtils;

import java.util.List;

import static com.ixrelor.demotrade.adapter.cfd.CFDHistoryAdapter.text;

/**
 * 差价合约的挂单：品种与挂单时间、挂单类型与手数、挂单价与现价（行情到来前为 --）。
 */
public class PendingEntrustAdapter extends BaseRecyclerAdapter<PendingEntrustInfo> {

    /** Replaces the rows and shows them. */
    @Override
    public void setData(List<PendingEntrustInfo> data) {
        super.setData(data);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemHolder(ViewGroup parent, int viewType) {
        View row = LayoutInflater.from(parent.getContext()).inflate(AppResources.DemoTradeLayouts.item_demotrade_cfdholding, parent, false);
        ((View) row.findViewById(AppResources.DemoTradeIds.tv_build_price).getParent()).setVisibility(View.GONE);
        return new RecyclerView.ViewHolder(row) {
        };
    }

    @Override
    public void onBindItemHolder(RecyclerView.ViewHolder holder, int position) {
        PendingEntrustInfo info = getItem(position);
        View row = holder.itemView;
        text(row, AppResources.DemoTradeIds.tv_pro_symbol, info.getSymbol());
        text(row, AppResources.DemoTradeIds.tv_order_time, DateFormatUtil.formatDate(info.getEntrustTime(), "MM-dd HH:mm"));
        text(row, AppResources.DemoTradeIds.tv_action, DoubleParseUtils.getOperationText(info.getEntrustBs()));
        text(row, AppResources.DemoTradeIds.tv_buy_vol, NumberFormatUtils.formatAmount(info.getEntrustAmount()));
        // curPrice stays 0 until a quote sets it, and any value not above zero prints "--" under
        // the order price.
        text(row, AppResources.DemoTradeIds.tv_floating, DoubleParseUtils.formatPrice(info.getEntrustPrice()) + "\n"
                + (info.curPrice > 0 ? DoubleParseUtils.formatPrice(info.curPrice) : "--"));
    }
}
