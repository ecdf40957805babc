/*
 * Shows a master's closed trades as rows in a layout chosen by the caller, and adds pages passed
 * in through setData. Each row takes its side, quantity, price move, signed profit and close time
 * from one MasterTradeHistoryInfo. The page-size check in setData decides whether more pages can
 * be loaded.
 */
package com.ixrelor.tradelive.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixrelor.base.adapter.BaseRecyclerAdapter;
import com.ixrelor.base.adapter.holder.BaseViewHolder;
import com.ixrelor.base.utils.DateFormatUtil;
import com.ixrelor.base.utils.NumberFormatUtils;
import com.ixrelor.tradelive.TradeliveRes;
import com.ixrelor.tradelive.bean.MasterTradeHistoryInfo;
import com.ixrelor.tradelive.mvp.TradeLiveModel;

import java.util.List;

import static com.ixrelor.tradelive.adapter.MasterListAdapter.text;

/**
 * 大师的历史成交，一笔一行（行布局由调用方给出）。期货（productType 2）按整手显示数量。
 */
public class DemoTradeHistoryAdapter extends BaseRecyclerAdapter<MasterTradeHistoryInfo, BaseViewHolder> {

    /**
     * Fixed at construction. A value of 2 truncates the quantity to whole lots instead of
     * formatting it.
     */
    private final int productType;
    private final int layoutId;

    public DemoTradeHistoryAdapter(int productType, int layoutId, List<MasterTradeHistoryInfo> data) {
        super(data);
        this.productType = productType;
        this.layoutId = layoutId;
    }

    /**
     * 刷新时替换，否则接在后面；不足一页时不再加载更多。data 为 null（加载失败）时只结束这次加载。
     */
    public void setData(List<MasterTradeHistoryInfo> data, boolean refresh) {
        // On a null list only loadMoreEnd runs, so a failed page leaves the rows already shown
        // untouched.
        if (data == null) {
            loadMoreEnd();
            return;
        }
        if (refresh) {
            setNewData(data);
        } else {
            getData().addAll(data);
        }
        // A short page marks the end. With PAGE_SIZE 20, a reply of 15 calls loadMoreEnd, while
        // exactly 20 calls loadMoreComplete and lets one more page, possibly empty, be asked for.
        if (data.size() < TradeLiveModel.PAGE_SIZE) loadMoreEnd();
        else loadMoreComplete();
    }

    @Override
    public BaseViewHolder createHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
    }

    @Override
    public void bindHolder(BaseViewHolder holder, int position) {
        MasterTradeHistoryInfo info = getItem(position);
        View row = holder.itemView;
        // Only entrust_bs 1 counts as a buy. 2, 0 or any other value is shown as a sell.
        boolean buy = info.getEntrust_bs() == 1;
        text(row, TradeliveRes.id.item_name, info.getContract_name() + " " + info.getContract_code());
        TextView flag = row.findViewById(TradeliveRes.id.tv_flag_1);
        flag.setText(buy ? "买入" : "卖出");
        flag.setTextColor(row.getResources().getColor(buy ? TradeliveRes.color.red_tag_color : TradeliveRes.color.green_tag_color));
        // Type 2 truncates the amount to int, so 3.7 shows as 3手. Other types go through
        // NumberFormatUtils.format.
        text(row, TradeliveRes.id.value_count, productType == 2 ? (int) info.getAmount() + "手" : NumberFormatUtils.format(info.getAmount()) + "手");
        text(row, TradeliveRes.id.item_tv_price, NumberFormatUtils.formatAmount(info.getOpen_price()) + " → " + NumberFormatUtils.formatAmount(info.getClose_price()));
        TextView profit = row.findViewById(TradeliveRes.id.value);
        profit.setText(NumberFormatUtils.formatSigned(info.getProfit(), 2));
        // The test is >= 0, so zero profit gets the same colour as a gain.
        profit.setTextColor(row.getResources().getColor(info.getProfit() >= 0 ? TradeliveRes.color.red_tag_color : TradeliveRes.color.green_tag_color));
        text(row, TradeliveRes.id.item_tv_time, DateFormatUtil.formatDate(info.getClose_time(), "yyyy-MM-dd HH:mm"));
    }
}
