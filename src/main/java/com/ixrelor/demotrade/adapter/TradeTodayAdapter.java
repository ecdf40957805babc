/*
 * Shows a list of DealDetailInfo records in a RecyclerView, each row inflated from one layout into
 * a TradeTodayHolder. onCreateViewHolder passes to createHolder, and onBindViewHolder passes to
 * bindItem, which gives the record at that position in dataList to the holder's bind. bind writes
 * the symbol, the formatted amount, a "profit/fare" text with the profit part coloured by its
 * sign, the entrust flag text and background, and the price.
 */
package com.ixrelor.demotrade.adapter;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.brirevio.artist.R;

import com.ixrelor.base.ui.view.pulltorefresh.adapter.BaseRecyclerAdapter;
import com.ixrelor.base.adapter.holder.BaseViewHolder;
import com.ixrelor.base.utils.NumberFormatUtils;
import com.ixrelor.demotrade.AppResources;
import com.ixrelor.demotrade.bean.trade.DealDetailInfo;
import com.ixrelor.demotrade.util.DoubleParseUtils;

public class TradeTodayAdapter extends BaseRecyclerAdapter<DealDetailInfo> {

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // This unchecked cast holds because createHolder is the only source of holders for this
        // adapter.
        bindItem((BaseViewHolder<DealDetailInfo>) holder, position);
    }

    public void bindItem(BaseViewHolder<DealDetailInfo> holder, int position) {
        // dataList comes from BaseRecyclerAdapter, and position must lie within its bounds.
        holder.bind(dataList.get(position));
    }

    public BaseViewHolder<DealDetailInfo> createHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so the RecyclerView adds the row itself, while the parent still
        // supplies the layout params.
        return new TradeTodayAdapter.TradeTodayHolder(LayoutInflater.from(parent.getContext()).inflate(AppResources.DemoTradeLayouts.item_demotrade_child, parent, false));
    }

    /**
     * Its view fields are filled by TradeTodayAdapter$TradeTodayHolder_ViewBinding.
     */
    class TradeTodayHolder extends BaseViewHolder<DealDetailInfo> {
        @BindView(R.id.item_name)
        TextView itemName;
        @BindView(R.id.tv_flag_1)
        TextView tvFlag1;
        @BindView(R.id.tv_flag_2)
        TextView tvFlag2;

        @BindView(R.id.ll_name)
        LinearLayout llName;
        @BindView(R.id.item_tv_price)
        TextView itemTvPrice;
        @BindView(R.id.item_tv_time)
        TextView tvTime;
        @BindView(R.id.value_count)
        TextView valueCount;
        @BindView(R.id.value)
        TextView value;

        public TradeTodayHolder(View itemView) {
            super(itemView);
        }


        @Override
        public void bind(DealDetailInfo info) {
            itemName.setText(info.getSymbol());
            valueCount.setText("" + NumberFormatUtils.formatAmount(new Double(info.getBusinessAmount())));
            try {
                // The text is the profit, a slash, then the fare. For profit 12.5 and fare 3 it is
                // "12.5/3", and the span below covers only indexes 0 to 4, so only "12.5" is
                // coloured.
                SpannableString ss = new  SpannableString(info.getProfit()+"/" + info.getBusinessFare());
                ss.setSpan(new ForegroundColorSpan(Color.parseColor(colorForProfit(Double.valueOf(info.getProfit())))), 0,  String.valueOf(info.getProfit()).length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                value.setText(ss);
            } catch (Exception e) {
                value.setText(DoubleParseUtils.formatPrice(info.getBusinessFare()));
                e.printStackTrace();
            }
            // The flag text depends on both the entrust side and the direction, but its background
            // depends only on the side.
            tvFlag1.setText(DoubleParseUtils.getEntrustTypeText(info.getEntrustBs(), info.getDirection()));
            tvFlag1.setBackgroundResource(DoubleParseUtils.getEntrustBsBackground(info.getEntrustBs()));
            itemTvPrice.setText(DoubleParseUtils.formatPrice(info.getBusinessPrice()));

            // The second flag is hidden on every row of this list.
            tvFlag2.setVisibility(View.GONE);
        }

        /**
         * Maps the sign of the profit to a hex colour string for Color.parseColor. A value above
         * zero gives the up colour and a value below zero gives the down colour. Exactly zero, and
         * also NaN (both comparisons are false), gives the grey.
         */
        private String colorForProfit(double profit) {
            String mUpColor = "#f8404a";
            String mDownColor = "#4bc58c";
            String mTangColor = "#666666";
            if (profit > 0)
                return mUpColor;
            if (profit < 0)
                return mDownColor;
            return mTangColor;
        }
    }
}
