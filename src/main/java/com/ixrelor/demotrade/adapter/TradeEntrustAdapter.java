/*
 * Shows PendingEntrustInfo records in a RecyclerView list built on BaseRecyclerAdapter. Every row,
 * whatever its view type, is inflated from item_demotrade_child into a TradeChildHolder. Binding
 * fills the row from the record at that position in dataList and sets a click handler that reports
 * the position to itemClickListener when one is set. The holder shows symbol, status icon, entrust
 * type label and background, entrusted and dealt amounts, entrust number and price, and hides the
 * second flag.
 */
package com.ixrelor.demotrade.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.brirevio.artist.R;

import com.ixrelor.base.ui.view.pulltorefresh.adapter.BaseRecyclerAdapter;
import com.ixrelor.base.adapter.holder.BaseViewHolder;
import com.ixrelor.base.utils.NumberFormatUtils;
import com.ixrelor.demotrade.bean.trade.PendingEntrustInfo;
import com.ixrelor.demotrade.AppResources;
import com.ixrelor.demotrade.util.DoubleParseUtils;

public class TradeEntrustAdapter extends BaseRecyclerAdapter<PendingEntrustInfo> {

    /**
     * The view type is ignored; all rows share one holder type.
     */
    @Override
    public RecyclerView.ViewHolder onCreateItemHolder(ViewGroup viewGroup, int i) {
        return createChildHolder(viewGroup, i);
    }


    @Override
    public void onBindItemHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // The unchecked cast holds because onCreateItemHolder only ever returns TradeChildHolder.
        bindItem((BaseViewHolder) viewHolder, i);
    }

    public void bindItem(BaseViewHolder<PendingEntrustInfo> holder, int position) {
        // position must be within dataList, or get throws.
        holder.bindData(dataList.get(position));

        // A recycled row gets a new listener on every bind, and the listener keeps the position
        // from this bind.
        holder.itemView.setOnClickListener(view -> {
            onItemClick(position, view);
        });

    }

    /**
     * Does nothing when no listener is set.
     */
    private void onItemClick(int position, View view) {
        if (itemClickListener != null) {
            itemClickListener.onItemClickListener(position);
        }
    }

    public BaseViewHolder<PendingEntrustInfo> createChildHolder(ViewGroup viewGroup, int viewType) {
        // The parent is passed only for layout params; attachToRoot is false because the
        // RecyclerView attaches rows itself.
        return new TradeChildHolder(LayoutInflater.from(viewGroup.getContext()).
                inflate(AppResources.DemoTradeLayouts.item_demotrade_child, viewGroup, false));
    }


    /**
     * The annotated fields are filled by TradeEntrustAdapter$TradeChildHolder_ViewBinding from the
     * inflated row.
     */
    class TradeChildHolder extends BaseViewHolder<PendingEntrustInfo> {

        @BindView(R.id.item_name)
        TextView itemName;
        @BindView(R.id.tv_flag_1)
        TextView tvFlag1;
        @BindView(R.id.tv_flag_2)
        TextView tvFlag2;
        @BindView(R.id.ll_name)
        LinearLayout llName;
        @BindView(R.id.iv_trade_status)
        ImageView ivTradeStatus;

        @BindView(R.id.value_count)
        TextView valueCount;
        @BindView(R.id.value)
        TextView tvValue;
        @BindView(R.id.item_tv_price)
        TextView itemTvPrice;
        @BindView(R.id.item_tv_time)
        TextView tvTime;

        public TradeChildHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bindData(PendingEntrustInfo info) {
            itemName.setText(info.getSymbol());
            ivTradeStatus.setVisibility(View.VISIBLE);

            // The int status is turned into a string with + "" before the icon lookup.
            ivTradeStatus.setImageResource(DoubleParseUtils.getEntrustStatusIcon(info.getEntrustStatus() + ""));  //委托状态
            // The label depends on both entrustBs and direction, while the background depends only
            // on entrustBs.
            tvFlag1.setText(DoubleParseUtils.getEntrustTypeText(info.getEntrustBs(),info.getDirection())); //委托类型
            tvFlag1.setBackgroundResource(DoubleParseUtils.getEntrustBsBackground(info.getEntrustBs()));

            // Hidden on every bind, so a recycled row never shows a second flag.
            tvFlag2.setVisibility(View.GONE);
            // Both amounts are boxed as Double and formatted, entrusted first and dealt second,
            // joined by a slash with no spaces.
            valueCount.setText(NumberFormatUtils.formatAmount(new Double(info.getEntrustAmount())) + "/" + NumberFormatUtils.formatAmount(new Double(info.getBusinessAmount())));//委托数量    成交数量

            // The entrust number is shown raw, without number formatting.
            tvValue.setText(info.getEntrustNo() + "");   //委托单号
            itemTvPrice.setText(info.getEntrustPrice() + "");  //委托价
        }


    }
}
