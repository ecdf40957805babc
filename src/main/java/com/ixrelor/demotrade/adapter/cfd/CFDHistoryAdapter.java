/*
 * Shows closed CFD positions, one row per HoldingDetailInfo, and provides the static text helper
 * that the other history and pending-order adapters import. Rows change only through setData,
 * which stores the list in the base adapter and then redraws everything.
 */
package com.ixrelor.demotrade.adapter.cfd;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixrelor.base.ui.view.pulltorefresh.adapter.BaseRecyclerAdapter;
import com.ixrelor.base.utils.DateFormatUtil;
import com.ixrelor.base.utils.NumberFormatUtils;
import com.ixrelor.demotrade.AppResources;
import com.ixrelor.demotrade.bean.trade.HoldingDetailInfo;
import com.ixrelor.demotrade.util.DoubleParseUtils;

import java.util.List;

/**
 * 差价合约已平仓的持仓：品种、方向、手数、开仓 → 平仓价、盈亏、平仓时间。
 */
public class CFDHistoryAdapter extends BaseRecyclerAdapter<HoldingDetailInfo> {

    /** Replaces the rows and shows them. */
    @Override
    public void setData(List<HoldingDetailInfo> data) {
        super.setData(data);
        // The full refresh follows super.setData so that rows rebind from the new list.
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemHolder(ViewGroup parent, int viewType) {
        // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass.
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(AppResources.DemoTradeLayouts.item_demotrade_cfdhistory, parent, false)) {
        };
    }

    @Override
    public void onBindItemHolder(RecyclerView.ViewHolder holder, int position) {
        HoldingDetailInfo info = getItem(position);
        View row = holder.itemView;
        text(row, AppResources.DemoTradeIds.item_name, info.getShowSymbol());
        text(row, AppResources.DemoTradeIds.tv_flag_1, DoubleParseUtils.getOperationText(info.getEntrustBs()));
        text(row, AppResources.DemoTradeIds.value_count, NumberFormatUtils.formatAmount(info.getCurrentAmount()) + "手");
        // The open and close prices share one line, with an arrow between them.
        text(row, AppResources.DemoTradeIds.item_tv_price, DoubleParseUtils.formatPrice(info.getOpenPrice()) + " → " + DoubleParseUtils.formatPrice(info.getClosePrice()));
        text(row, AppResources.DemoTradeIds.item_tv_time, DateFormatUtil.formatDate(info.getCloseDate(), "yyyy-MM-dd HH:mm"));
        TextView profit = text(row, AppResources.DemoTradeIds.value, NumberFormatUtils.formatSigned(info.getProfit(), 2));
        // A profit of exactly zero counts as a gain and takes the up colour.
        profit.setTextColor(row.getResources().getColor(info.getProfit() >= 0 ? AppResources.DemoTradeColors.up : AppResources.DemoTradeColors.down));
    }

    /**
     * Looks the view up by id in the row, sets its text and returns it so callers can style it
     * further. An id missing from the layout makes setText throw a NullPointerException.
     */
    public static TextView text(View row, int id, CharSequence text) {
        TextView view = row.findViewById(id);
        view.setText(text);
        return view;
    }
}
