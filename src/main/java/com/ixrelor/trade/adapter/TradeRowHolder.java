/*
 * Holds the five text views of one trade list row and fills them all in one call to show, while
 * profitColor turns a profit sign into a colour for callers to apply.
 */
package com.ixrelor.trade.adapter;

import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.brirevio.artist.R;

import com.ixrelor.base.adapter.holder.BaseViewHolder;

/**
 * 交易列表的一行（item_trade_row）：名称与方向标记，两列数值，下面一行说明。
 */
public class TradeRowHolder extends BaseViewHolder<Object> {

    final TextView name;
    final TextView flag;
    final TextView value;
    final TextView amount;
    final TextView desc;

    TradeRowHolder(ViewGroup parent) {
        // The row is inflated with attachToRoot false because the RecyclerView attaches item views
        // itself, and attaching here would add the view twice.
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_trade_row, parent, false));
        name = itemView.findViewById(R.id.trade_row_name);
        flag = itemView.findViewById(R.id.trade_row_flag);
        value = itemView.findViewById(R.id.trade_row_value);
        amount = itemView.findViewById(R.id.trade_row_amount);
        desc = itemView.findViewById(R.id.trade_row_desc);
    }

    /** flagText 为空时不显示标记。 */
    void show(CharSequence nameText, String flagText, int flagBackground, CharSequence valueText, CharSequence amountText, CharSequence descText) {
        name.setText(nameText);
        // Only a null flagText hides the flag, and GONE means it takes no space; an empty string
        // still shows an empty flag.
        flag.setVisibility(flagText == null ? View.GONE : View.VISIBLE);
        flag.setText(flagText);
        // Zero means the current background is kept, so a reused holder given 0 keeps the
        // background set for an earlier item.
        if (flagBackground != 0) flag.setBackgroundResource(flagBackground);
        value.setText(valueText);
        amount.setText(amountText);
        desc.setText(descText);
    }

    /** 盈亏的颜色：正为涨色，负为跌色。 */
    int profitColor(double profit) {
        // Zero profit falls to the neutral text colour, so -3.5 picks R.color.down and 0 picks
        // text_non_import; ContextCompat then turns the resource id into a colour int for the
        // row's context.
        int color = profit > 0 ? R.color.up : profit < 0 ? R.color.down : R.color.text_non_import;
        return ContextCompat.getColor(itemView.getContext(), color);
    }
}
