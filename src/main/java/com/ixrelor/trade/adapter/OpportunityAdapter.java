/*
 * Lists trading opportunities by symbol name and description. Each row's item_trade view reports
 * its click through onItemChildClick with the row's position.
 */
package com.ixrelor.trade.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.brirevio.artist.R;

import com.ixrelor.base.adapter.BaseRecyclerAdapter;
import com.ixrelor.base.adapter.holder.BaseViewHolder;
import com.ixrelor.trade.bean.OpportunityBean;

/** 交易机会：名称与提示；点“去交易”（item_trade）由子项点击告知。 */
public class OpportunityAdapter extends BaseRecyclerAdapter<OpportunityBean, BaseViewHolder<OpportunityBean>> {

    @Override
    public BaseViewHolder<OpportunityBean> createHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder<>(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_trade_opportunities, parent, false));
    }

    @Override
    public void bindHolder(BaseViewHolder<OpportunityBean> holder, int position) {
        OpportunityBean bean = dataList.get(position);
        ((TextView) holder.itemView.findViewById(R.id.trade_row_name)).setText(bean.getSymbol_name());
        ((TextView) holder.itemView.findViewById(R.id.trade_row_desc)).setText(bean.getDesc());
        // Set on each bind, so a reused row reports the position it currently shows.
        holder.itemView.findViewById(R.id.item_trade).setOnClickListener(v -> onItemChildClick(v, position));
    }

    /** 没有机会时是否显示空白提示。 */
    public void setShowEmpty(boolean show) {
        // Passing true leaves any empty view already set; only false changes anything, and it
        // removes the empty view.
        if (!show) setEmptyView(null);
    }
}
