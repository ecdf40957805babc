/*
 * Lists preset transfer amounts by name and marks one row through the view's selected state.
 */
package com.ixrelor.trade.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.brirevio.artist.R;

import com.ixrelor.base.adapter.BaseRecyclerAdapter;
import com.ixrelor.base.adapter.holder.BaseViewHolder;
import com.ixrelor.trade.bean.TradeDefPriceBean;

/** 转入金额的预设项，选中的一项高亮。 */
public class DefPriceAdapter extends BaseRecyclerAdapter<TradeDefPriceBean, BaseViewHolder<TradeDefPriceBean>> {

    /**
     * -1 means no item is selected; any index outside the list also highlights nothing.
     */
    private int selected = -1;

    @Override
    public BaseViewHolder<TradeDefPriceBean> createHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder<>(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_trade_def_price, parent, false));
    }

    @Override
    public void bindHolder(BaseViewHolder<TradeDefPriceBean> holder, int position) {
        TextView tv = (TextView) holder.itemView;
        tv.setText(dataList.get(position).getName());
        tv.setSelected(position == selected);
    }

    @Override
    public void setData(java.util.List<TradeDefPriceBean> data) {
        // Reset before the new data arrives, so an old index does not highlight a different item
        // in the new list.
        selected = -1;
        super.setData(data);
    }

    public void setSelectedPosition(int position) {
        selected = position;
        // A full refresh, because both the previously selected row and the newly selected row need
        // rebinding.
        notifyDataSetChanged();
    }
}
