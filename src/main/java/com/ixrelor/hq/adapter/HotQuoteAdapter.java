/*
 * Fills hot quote tiles from SymbolInfo through QuoteListAdapter.bind, so tiles show the same
 * price, change and colours as the quote list.
 */
package com.ixrelor.hq.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.ixrelor.base.adapter.BaseRecyclerAdapter;
import com.ixrelor.base.adapter.holder.BaseViewHolder;
import com.ixrelor.base.bean.hq.SymbolInfo;
import com.ixrelor.hq.HqResources;

/** 热门行情格子：名称、最新价、涨跌幅。 */
public class HotQuoteAdapter extends BaseRecyclerAdapter<SymbolInfo, BaseViewHolder> {

    @Override
    public BaseViewHolder createHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(HqResources.layout.item_hot_quote, parent, false));
    }

    @Override
    public void bindHolder(BaseViewHolder holder, int position) {
        SymbolInfo s = getData().get(position);
        // Always shows the raw symbol, whereas the quote list prefers the show symbol.
        QuoteListAdapter.bind(holder.itemView, s.getSymbolName(), s.getSymbol(), s.lastPrice, s.yestodayPrice, s.getDigits(), s.isClose);
    }
}
