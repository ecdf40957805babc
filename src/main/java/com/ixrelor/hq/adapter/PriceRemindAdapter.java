/*
 * Lists the price reminders of a single symbol, each row showing the text from describe with edit
 * and delete icons. Both icons go to the base adapter's child-click handling with the position
 * read at click time, so the caller tells them apart by view id and changes the data itself.
 */
package com.ixrelor.hq.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixrelor.base.adapter.BaseRecyclerAdapter;
import com.ixrelor.base.adapter.holder.BaseViewHolder;
import com.ixrelor.hq.HqResources;
import com.ixrelor.hq.bean.PriceRemindInfo;

/** 一个品种的提醒：条件，修改与删除按钮（交给子项点击监听）。 */
public class PriceRemindAdapter extends BaseRecyclerAdapter<PriceRemindInfo, BaseViewHolder> {

    @Override
    public BaseViewHolder createHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(HqResources.layout.item_price_remind, parent, false));
    }

    @Override
    public void bindHolder(BaseViewHolder holder, int position) {
        ((TextView) holder.itemView.findViewById(HqResources.id.tv_remind)).setText(getData().get(position).describe());
        for (int id : new int[]{HqResources.id.iv_edit, HqResources.id.iv_del}) {
            holder.itemView.findViewById(id).setOnClickListener(v -> onItemChildClick(v, holder.getAdapterPosition()));
        }
    }
}
