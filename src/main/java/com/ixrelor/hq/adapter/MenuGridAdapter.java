/*
 * Shows the detail page price grid from MenuBean items, with a name and a value in each cell.
 */
package com.ixrelor.hq.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixrelor.base.adapter.BaseRecyclerAdapter;
import com.ixrelor.base.adapter.holder.BaseViewHolder;
import com.ixrelor.base.bean.MenuBean;
import com.ixrelor.hq.HqResources;

/** 详情页报价栏的格子：名称与数值（color1 为数值的颜色）。 */
public class MenuGridAdapter extends BaseRecyclerAdapter<MenuBean, BaseViewHolder> {

    @Override
    public BaseViewHolder createHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(HqResources.layout.item_kline_price, parent, false));
    }

    @Override
    public void bindHolder(BaseViewHolder holder, int position) {
        MenuBean item = getData().get(position);
        ((TextView) holder.itemView.findViewById(HqResources.id.tv_name)).setText(item.name);
        TextView value = holder.itemView.findViewById(HqResources.id.tv_value);
        value.setText(item.text);
        // Null or empty color1 gives the default text colour; otherwise it goes to
        // Color.parseColor, e.g. "#FF0000", which throws on text it cannot read.
        value.setTextColor(TextUtils.isEmpty(item.color1) ? holder.itemView.getResources().getColor(HqResources.color.text_import)
                : Color.parseColor(item.color1));
    }
}
