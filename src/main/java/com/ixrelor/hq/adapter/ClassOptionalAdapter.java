/*
 * Lists the watchlist symbols of one group as quote rows, passing all row filling to
 * QuoteListAdapter.bind so price, change and closed-market display match the main quote list.
 */
package com.ixrelor.hq.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.ixrelor.base.adapter.BaseRecyclerAdapter;
import com.ixrelor.base.adapter.holder.BaseViewHolder;
import com.ixrelor.hq.HqResources;
import com.ixrelor.hq.bean.ClassOptionalInfo;

/** 一个分组的自选行情。 */
public class ClassOptionalAdapter extends BaseRecyclerAdapter<ClassOptionalInfo, BaseViewHolder> {

    @Override
    public BaseViewHolder createHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(HqResources.layout.item_quote_list, parent, false));
    }

    @Override
    public void bindHolder(BaseViewHolder holder, int position) {
        ClassOptionalInfo info = getData().get(position);
        // Shows show_symbol when it is present, else the raw symbol, as the code under the name.
        QuoteListAdapter.bind(holder.itemView, info.getSymbol_cn(), info.getShow_symbol() != null ? info.getShow_symbol() : info.getSymbol(),
                info.lastPrice, info.yestodayPrice, info.getDigits(), info.isClose);
    }
}
