/*
 * Shows a list of past orders, each row with product name, liquidation price, amount, fee and
 * profit or loss, and colours the profit by its sign. Data comes in through the constructor or
 * setItems, and getView reuses rows through a ViewHolder stored in the view's tag.
 */
package cn.brirevio.artist.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.brirevio.artist.R;
import cn.brirevio.artist.data.weipan.HistoryOrder;

import java.util.ArrayList;
import java.util.List;

/**
 * 交易记录数据
 */
public class WeiPanTransactionRecordsAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private List<HistoryOrder> items = new ArrayList<HistoryOrder>(10);
    private Context context;

    public WeiPanTransactionRecordsAdapter(Context context) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
    }

    public WeiPanTransactionRecordsAdapter(Context context, List<HistoryOrder> datas) {
        this.context = context;
        mInflater = LayoutInflater.from(context);

        if (datas != null) {
            items.addAll(datas);
        }

    }

    /**
     * With isClear true the list is replaced, otherwise the data is appended, and the list view is
     * notified either way; null data adds nothing.
     */
    public void setItems(List<HistoryOrder> datas, boolean isClear) {
        if (isClear) {
            items.clear();
        }

        if (datas != null) {
            items.addAll(datas);
        }

        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public HistoryOrder getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id, so ids change whenever the list is rebuilt.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // This fresh holder is used only when a new row is inflated; a recycled row uses the
        // holder saved in its tag.
        ViewHolder holder = new ViewHolder();
        if (view == null) {
            view = mInflater.inflate(R.layout.item_weipan_transaction_records, null);

            holder.productName = (TextView) view.findViewById(R.id.productName);
            holder.liquidatePositionPrice = (TextView) view.findViewById(R.id.liquidatePositionPrice);
            holder.amount = (TextView) view.findViewById(R.id.amount);
            holder.profitOrLoss = (TextView) view.findViewById(R.id.profitOrLoss);
            holder.tradeFee = (TextView) view.findViewById(R.id.tradeFee);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        HistoryOrder mHistoryOrder = getItem(position);

        holder.productName.setText(mHistoryOrder.getProductName());
        // 平仓价格
        holder.liquidatePositionPrice.setText(mHistoryOrder.getLiquidatePositionPrice() + "");
        // Appending "" turns each numeric field into text, since setText with an int would be read
        // as a string resource id.
        holder.amount.setText(mHistoryOrder.getAmount() + "");
        holder.tradeFee.setText(mHistoryOrder.getTradeFee() + "");
        holder.profitOrLoss.setText(mHistoryOrder.getProfitOrLoss() + "");
        // The colour is set on every bind so a recycled row never keeps the previous order's
        // colour: -3.5 gets the down colour, 0 the zero colour and 2.0 the up colour.
        double price = mHistoryOrder.getProfitOrLoss();
        if (price < 0) {
            holder.profitOrLoss.setTextColor(context.getResources().getColor(R.color.deal_live_price_down));
        } else if (price == 0) {
            holder.profitOrLoss.setTextColor(context.getResources().getColor(R.color.deal_live_price_zero));
        } else {
            holder.profitOrLoss.setTextColor(context.getResources().getColor(R.color.deal_live_price_up));
        }

        return view;
    }

    class ViewHolder {

        TextView productName; // 产品名称
        TextView liquidatePositionPrice; // 平仓价格
        TextView amount; // 委托数量
        TextView profitOrLoss; // 盈亏
        TextView tradeFee; // 手续费
    }
}
