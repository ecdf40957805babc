/*
 * Flattens all reminders into one list where type-0 items are symbol header rows and all others
 * are reminder rows, choosing by getItemType in both createHolder and bindHolder. Headers reuse
 * QuoteListAdapter.bind, so they show the latest price and change whenever the data is rebound.
 * Reminder rows match PriceRemindAdapter, with edit and delete passed to child-click handling.
 */
package com.ixrelor.hq.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixrelor.base.adapter.BaseRecyclerAdapter;
import com.ixrelor.base.adapter.holder.BaseViewHolder;
import com.ixrelor.base.bean.hq.SymbolInfo;
import com.ixrelor.hq.HqResources;
import com.ixrelor.hq.bean.MultiPriceRemindBean;

/**
 * 全部提醒：每个品种一行抬头（名称、代码、最新价与涨跌幅，随行情更新），其下为它的提醒
 * （条件，修改与删除按钮交给子项点击监听）。
 */
public class PriceRemindAdapter2 extends BaseRecyclerAdapter<MultiPriceRemindBean, BaseViewHolder> {

    @Override
    protected int getDataViewType(int position) {
        return getData().get(position).getItemType();
    }

    @Override
    public BaseViewHolder createHolder(ViewGroup parent, int viewType) {
        int layout = viewType == 0 ? HqResources.layout.item_price_remind_symbol : HqResources.layout.item_price_remind;
        return new BaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
    }

    @Override
    public void bindHolder(BaseViewHolder holder, int position) {
        MultiPriceRemindBean bean = getData().get(position);
        if (bean.getItemType() == 0) {
            SymbolInfo s = bean.symbolInfo;
            // closed is always false here, so headers never show the closed-market suffix or the
            // grey colour.
            QuoteListAdapter.bind(holder.itemView, s.getSymbolName(), s.getSymbol(), s.lastPrice, s.yestodayPrice, s.getDigits(), false);
            return;
        }
        ((TextView) holder.itemView.findViewById(HqResources.id.tv_remind)).setText(bean.priceRemindInfo.describe());
        for (int id : new int[]{HqResources.id.iv_edit, HqResources.id.iv_del}) {
            holder.itemView.findViewById(id).setOnClickListener(v -> onItemChildClick(v, holder.getAdapterPosition()));
        }
    }
}
