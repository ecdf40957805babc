/*
 * Lists HoldingDetailInfo positions in a RecyclerView, with every row inflated from one layout
 * into a PositionViewHolder. onCreateViewHolder passes to createHolder, and onBindViewHolder
 * passes to bindPosition. bindPosition fills the holder from getItem and sets a row click listener
 * that reports the position to itemClickListener when one is set. bind writes the symbol, the
 * operation text, the amount, the open and current prices, the profit coloured by its sign, and
 * the open date.
 */
package com.ixrelor.demotrade.adapter.cfd;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import cn.brirevio.artist.R;

import com.ixrelor.base.ui.view.pulltorefresh.adapter.BaseRecyclerAdapter;
import com.ixrelor.base.adapter.holder.BaseViewHolder;
import com.ixrelor.base.utils.DateFormatUtil;
import com.ixrelor.base.utils.NumberFormatUtils;
import com.ixrelor.demotrade.AppResources;
import com.ixrelor.demotrade.bean.trade.HoldingDetailInfo;
import com.ixrelor.demotrade.util.DoubleParseUtils;

/**
 * 持仓条目
 */

public class CFDHoldingAdapter extends BaseRecyclerAdapter<HoldingDetailInfo> {

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because every holder is made by createHolder.
        bindPosition((PositionViewHolder) holder, position);
    }

    public void bindPosition(PositionViewHolder holder, final int pos) {
        holder.bind((HoldingDetailInfo) getItem(pos));
        // The listener is set again on every bind, so a recycled row reports the pos it was last
        // bound with.
        holder.itemView.setOnClickListener(view -> onRowClick(pos, view));
    }

    private void onRowClick(int position, View view) {
        // With no listener registered, a click is ignored.
        if (itemClickListener != null) {
            itemClickListener.onItemClickListener(position);
        }
    }

    public PositionViewHolder createHolder(ViewGroup parent, int viewType) {
        // Inflated without attaching to the parent, so the RecyclerView adds the row and the
        // parent supplies its layout params.
        return new PositionViewHolder(LayoutInflater.from(parent.getContext()).inflate(AppResources.DemoTradeLayouts.item_demotrade_cfdholding, parent, false));
    }

    class PositionViewHolder extends BaseViewHolder<HoldingDetailInfo> {
        @BindView(R.id.tv_pro_symbol)
        TextView tv_pro_symbol;
        @BindView(R.id.tv_action)
        TextView tv_action;
        @BindView(R.id.tv_buy_vol)
        TextView tv_buy_vol;
        @BindView(R.id.tv_build_price)
        TextView tv_build_price;
        @BindView(R.id.tv_close_price)
        TextView tv_close_price;
        @BindView(R.id.tv_order_time)
        TextView tv_order_time;
        @BindView(R.id.tv_floating)
        TextView tv_floating;

        public PositionViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bind(HoldingDetailInfo info) {
            // The whole fill runs in one try block. An exception part-way prints its trace and
            // leaves the later views unchanged.
            try {
                tv_pro_symbol.setText(info.getShowSymbol());
                tv_action.setText(DoubleParseUtils.getOperationText(info.getEntrustBs()));
                tv_buy_vol.setText(info.getCurrentAmount() + "");
                tv_build_price.setText(String.valueOf(info.getOpenPrice()));
                // A current price of exactly 0.0 is shown as "--"; both branches keep the view
                // visible.
                if (info.getCurPrice() == 0.0) {
                    tv_close_price.setVisibility(View.VISIBLE);
                    tv_close_price.setText("--");
                } else {
                    tv_close_price.setVisibility(View.VISIBLE);
                    tv_close_price.setText(info.getCurPrice() + "");
                }
                if (info.getProfit() > 0.0) {
                    tv_floating.setText(NumberFormatUtils.formatDecimal(info.getProfit(), 2) + "");
                    tv_floating.setTextColor(itemView.getContext().getResources().getColor(AppResources.Colors.up));
                } else if (info.getProfit() < 0.0) {
                    // Every minus sign is stripped from the formatted text and a single one is put
                    // back in front, so "-12.30" stays "-12.30". The text is set only when the
                    // formatted string contains a minus sign, but the down colour is set either
                    // way.
                    String number = NumberFormatUtils.formatDecimal(info.getProfit(), 2);
                    if (number.contains("-")) {
                        number = number.replace("-", "");
                        number = "-" + number;
                        tv_floating.setText(number);
                    }
                    tv_floating.setTextColor(itemView.getContext().getResources().getColor(AppResources.Colors.down));
                } else {
                    // Reached for a zero profit and also for NaN, because neither comparison above
                    // is true for NaN.
                    tv_floating.setText("0.00");
                    tv_floating.setTextColor(itemView.getContext().getResources().getColor(AppResources.Colors.text_non_import));
                }
                tv_order_time.setText(DateFormatUtil.formatDate(info.getOpenDate()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
