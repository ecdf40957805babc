/*
 * Turns a list of historical order records into recycler rows and reports row taps. createHolder
 * inflates the order-history row layout and wraps it in the inner holder. bindHolder takes the
 * record at the given position from the base adapter's dataList and hands it to that holder, which
 * fills ten text views. It then sets a click listener that forwards to the base adapter's
 * itemClickListener.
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
import com.ixrelor.trade.R2;
import com.ixrelor.trade.ResourceIds;
import com.ixrelor.trade.bean.HisEntrustInfo;
import com.ixrelor.trade.util.TradeFormatter;

public class HistoryEntrusAdapter extends BaseRecyclerAdapter<HisEntrustInfo, BaseViewHolder<HisEntrustInfo>> {


    // 填充Holder
    @Override
    public void bindHolder(BaseViewHolder<HisEntrustInfo> holder, int position) {
        holder.bindData(dataList.get(position));
        // The lambda captures the position passed to this bind, so a tap reports the index the row
        // had when it was last bound, not any later index.
        holder.itemView.setOnClickListener(v -> handleItemClick(position, v));
    }

    /**
     * When no itemClickListener is registered, taps are ignored.
     */
    private void handleItemClick(int position, View v) {
        // 设置选中回调
        if (itemClickListener != null)
            itemClickListener.onItemClick(this, v, position);
    }

    // 创建Holder
    @Override
    public BaseViewHolder<HisEntrustInfo> createHolder(ViewGroup parent, int viewType) {
        return new HistoryEntrusHolder(LayoutInflater.from(parent.getContext()).inflate(ResourceIds.layout.item_trade_hisotry_entrust, parent, false));
    }


    class HistoryEntrusHolder extends BaseViewHolder<HisEntrustInfo> {

        @BindView(R2.id.tv_code)
        TextView tvCode;
        @BindView(R2.id.tv_entrust_date)
        TextView tvEntrustDate;
        @BindView(R2.id.tv_entrust_time)
        TextView tvEntrustTime;
        @BindView(R2.id.tv_entrust_no)
        TextView tvEntrustNo;
        @BindView(R2.id.tv_entrust_bs)
        TextView tvEntrustBs;
        @BindView(R2.id.tv_open_close)
        TextView tvOpenClose;
        @BindView(R2.id.tv_entrust_price)
        TextView tvEntrustPrice;
        @BindView(R2.id.tv_entrust_amount)
        TextView tvEntrustAmount;
        @BindView(R2.id.tv_buss_amount)
        TextView tvBussAmount;
        @BindView(R2.id.tv_statu)
        TextView tvStatu;

        public HistoryEntrusHolder(View view) {
            super(view);
        }

        @Override
        public void bindData(HisEntrustInfo item) {
            // A null item skips every setText call, so a recycled row keeps the text of whatever
            // record it showed before.
            if (item != null) {
                tvCode.setText(item.getFutu_code());
                tvEntrustDate.setText(DateFormatUtil.formatDate(item.getInit_date(), "yyyyMMdd"));
                tvEntrustTime.setText(DateFormatUtil.formatTime(item.getEntrust_time()));
                tvEntrustNo.setText(item.getEntrust_no());
                // The buy/sell label comes from both entrust_bs and futures_direction, while the
                // open/close label on the next line uses the direction alone.
                tvEntrustBs.setText(TradeFormatter.getEntrustBsText(item.getEntrust_bs(), item.getFutures_direction()));
                tvOpenClose.setText(TradeFormatter.getOpenCloseText(item.getFutures_direction()));
                tvEntrustPrice.setText(TradeFormatter.formatPrice(item.getFutu_entrust_price()));
                // Both amounts go to the views as the getters return them, with no TradeFormatter
                // step, unlike the price above.
                tvEntrustAmount.setText(item.getEntrust_amount());
                tvBussAmount.setText(item.getBusiness_amount());
                tvStatu.setText(TradeFormatter.getEntrustStatusText(item.getEntrust_status()));
            }
        }
    }
}
