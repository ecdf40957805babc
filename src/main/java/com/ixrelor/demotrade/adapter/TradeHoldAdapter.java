/*
 * Shows HoldingDetailSummaInfo position records in a RecyclerView. Each row is inflated from the
 * same item_demotrade_child layout into a TradeChildHolder. Binding fills the row from dataList at
 * the position, attaches itemTouchListener when one is set, and reports clicks to
 * itemClickListener. The holder builds its texts with Html.fromHtml so parts can be coloured: a
 * grey slash between average open price and current price, and profit figures coloured by sign
 * through profitColor.
 */
package com.ixrelor.demotrade.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.Html;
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
import com.ixrelor.demotrade.bean.trade.HoldingDetailSummaInfo;
import com.ixrelor.demotrade.AppResources;
import com.ixrelor.demotrade.util.DoubleParseUtils;

/*
  描述： 持仓记录
*/
public class TradeHoldAdapter extends BaseRecyclerAdapter<HoldingDetailSummaInfo> {

    @Override
    public RecyclerView.ViewHolder onCreateItemHolder(ViewGroup viewGroup, int i) {
        return createChildHolder(viewGroup, i);
    }


    @Override
    public void onBindItemHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // The cast holds because every holder comes from createChildHolder.
        bindItem((BaseViewHolder) viewHolder, i);
    }

    public void bindItem(BaseViewHolder<HoldingDetailSummaInfo> holder, int position) {
        holder.bindData(dataList.get(position));
        // The touch listener is attached only when set; otherwise the view's touch listener is not
        // touched here.
        if (itemTouchListener != null) {
            holder.itemView.setOnTouchListener(itemTouchListener);
        }
        // Set again on every bind, keeping the position from this bind.
        holder.itemView.setOnClickListener(view -> {
            onItemClick(position, view);
        });

    }

    private void onItemClick(int position, View view) {
        if (itemClickListener != null) {
            itemClickListener.onItemClickListener(position);
        }
    }

    public BaseViewHolder<HoldingDetailSummaInfo> createChildHolder(ViewGroup viewGroup, int viewType) {
        // Uses the same row layout as the entrust list; the parent gives layout params, and the
        // RecyclerView does the attaching.
        return new TradeChildHolder(LayoutInflater.from(viewGroup.getContext()).
                inflate(AppResources.DemoTradeLayouts.item_demotrade_child, viewGroup, false));
    }


    class TradeChildHolder extends BaseViewHolder<HoldingDetailSummaInfo> {

        @BindView(R.id.item_name)
        TextView itemName;
        @BindView(R.id.tv_flag_1)
        TextView tvFlag1;
        @BindView(R.id.tv_flag_2)
        TextView tvFlag2;
        @BindView(R.id.ll_name)
        LinearLayout llName;

        @BindView(R.id.value_count)
        TextView valueCount;
        @BindView(R.id.value)
        TextView tvValue;
        @BindView(R.id.item_tv_price)
        TextView itemTvPrice;
        @BindView(R.id.item_tv_time)
        TextView tvTime;
        @BindView(R.id.line)
        View line;

        public TradeChildHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bindData(HoldingDetailSummaInfo info) {
            itemName.setText(info.getSymbol());  //商品名称

            // The direction argument is fixed at 1, so the label depends only on entrustBs.
            tvFlag1.setText(DoubleParseUtils.getEntrustTypeText(info.getEntrustBs(),1)); //多空头寸标志
            tvFlag1.setBackgroundResource(DoubleParseUtils.getEntrustBsBackground(info.getEntrustBs()));

            tvFlag2.setVisibility(View.GONE);

            // The average price is formatted to the record's digits, and the current price is
            // appended as is. For example, 12.3456 with 2 digits gives the formatted average, a
            // grey "/", then the raw current price.
            tvValue.setText(Html.fromHtml(NumberFormatUtils.formatDecimal(info.getOpenAvePrice(), info.getDigits()) + "<font color='#999999'>/</font>" + info.getNewCurPrice()));//成交均价 / 最新现价

            // Rows on the "SGE" exchange hide the price line. INVISIBLE keeps its space in the
            // layout, so the row height does not change.
            if (!info.getExchangeInfo().equals("SGE")) {
                itemTvPrice.setVisibility(View.VISIBLE);
            } else {
                itemTvPrice.setVisibility(View.INVISIBLE);
            }
            // The text is set even when the view is hidden; only the number's colour changes,
            // while the label keeps the default colour.
            itemTvPrice.setText(Html.fromHtml("<font>" + "盯市：" + "<font color='" + profitColor(info.getNewTodayProfit()) + "'>" + NumberFormatUtils.format(info.getNewTodayProfit()) + "</font>" + "</font>"));
            tvTime.setText(Html.fromHtml("<font>" + "浮动盈亏：" + "<font color='" + profitColor(info.getProfit()) + "'>" + NumberFormatUtils.format(info.getProfit()) + "</font>" + "</font>"));   //浮动盈亏
            // Current amount and closable amount, joined by a slash with spaces around it.
            valueCount.setText(NumberFormatUtils.formatAmount(info.getTodayAmount()) + " / " + NumberFormatUtils.formatAmount(info.getEnableAmount()) );//当前数量     可平仓数量
        }

        /**
         * Picks the text colour by sign only: 12.5 gives #f8404a, -3 gives #4bc58c, and exactly 0
         * keeps #666666.
         */
        private String profitColor(double profitFlow) {
            String color = "#666666";
            if (profitFlow > 0) {
                color ="#f8404a";
            } else if (profitFlow < 0) {
                color = "#4bc58c";
            }
            return color;
        }
    }
}
