/*
 * Shows historical trade fills in a recycler list with a single row type and no tap handling.
 * createHolder and bindHolder only delegate to createFundJourHolder and bindFundJourHolder.
 * Because the adapter extends the raw base type, binding casts both the holder and the list
 * element. That works only while every holder comes from createFundJourHolder and every dataList
 * entry is a HisTradeInfo.
 */
package com.ixrelor.trade.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.ixrelor.base.adapter.BaseRecyclerAdapter;
import com.ixrelor.base.adapter.holder.BaseViewHolder;
import com.ixrelor.base.utils.DateFormatUtil;
import com.ixrelor.base.utils.NumberFormatUtils;
import com.ixrelor.trade.R2;
import com.ixrelor.trade.ResourceIds;
import com.ixrelor.trade.bean.HisTradeInfo;
import com.ixrelor.trade.util.TradeFormatter;
import cn.ixrelor.quote.util.TimeFormat;

public class TradeHistoryAdapter extends BaseRecyclerAdapter {

    @Override
    public BaseViewHolder createHolder(ViewGroup parent, int viewType) {
        // viewType is passed along but never consulted, so every row uses the same trading-history
        // layout.
        return createFundJourHolder(parent, viewType);
    }

    @Override
    public void bindHolder(BaseViewHolder holder, int position) {
        bindFundJourHolder((HistoryFundJourHolder) holder, position);
    }


    public void bindFundJourHolder(HistoryFundJourHolder holder, final int position) {
        // The cast throws ClassCastException if dataList holds anything other than a HisTradeInfo.
        holder.bindData((HisTradeInfo) dataList.get(position));
    }

    public HistoryFundJourHolder createFundJourHolder(ViewGroup parent, int viewType) {
        return new HistoryFundJourHolder(LayoutInflater.from(parent.getContext()).inflate(ResourceIds.layout.item_trade_hisotry_trading, parent, false));
    }

    /**
     *   历史成交
     */
    class HistoryFundJourHolder extends BaseViewHolder<HisTradeInfo> {

        @BindView(R2.id.tv_code)
        TextView tvCode;
        @BindView(R2.id.tv_buss_no)
        TextView tvBussNo;
        @BindView(R2.id.tv_buss_date)
        TextView tvBussDate;
        @BindView(R2.id.tv_buss_time)
        TextView tvBussTime;
        @BindView(R2.id.tv_entrust_no)
        TextView tvEntrustNo;
        @BindView(R2.id.tv_entrust_bs)
        TextView tvEntrustBs;
        @BindView(R2.id.tv_open_close)
        TextView tvOpenClose;
        @BindView(R2.id.tv_buss_price)
        TextView tvBussPrice;
        @BindView(R2.id.tv_buss_amount)
        TextView tvBussAmount;
        @BindView(R2.id.tv_fare)
        TextView tvFare;

        public HistoryFundJourHolder(View view) {
            super(view);
        }

        @Override
        public void bindData(HisTradeInfo item) {
            if (item != null) {
                tvCode.setText(item.getFutu_code());
                tvBussNo.setText(item.getBusiness_id());
                // Uses the pattern yyyy/MM/dd, not the yyyyMMdd passed by the order-history list.
                // The time below goes through TimeFormat from the quote package rather than
                // DateFormatUtil.
                tvBussDate.setText(DateFormatUtil.formatDate(item.getInit_date(), "yyyy/MM/dd"));
                tvBussTime.setText(TimeFormat.formatTime(item.getBusiness_time()));
                tvEntrustNo.setText(item.getEntrust_no());
                tvEntrustBs.setText(TradeFormatter.getEntrustBsText(Integer.valueOf(item.getEntrust_bs()), Integer.valueOf(item.getFutures_direction())));
                tvOpenClose.setText(TradeFormatter.getOpenCloseText(item.getFutures_direction()));
                tvBussPrice.setText(TradeFormatter.formatPrice(item.getFutu_business_price()));
                tvBussAmount.setText(TradeFormatter.formatAmount(item.getBusiness_amount()));
                // The string concatenation turns the formatted fare into a String before it
                // reaches setText.
                tvFare.setText(NumberFormatUtils.format(item.getBusiness_fare())+"");
            }
        }
    }
}
