/*
 * Lists price warning options from MenuBean items, each with a name, a description and an on/off
 * icon chosen from isOpen. Tapping the icon does not flip isOpen here; it goes to the base
 * adapter's child-click handling with the row's position, so the caller must update the item and
 * refresh the list.
 */
package com.ixrelor.hq.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixrelor.base.adapter.BaseRecyclerAdapter;
import com.ixrelor.base.adapter.holder.BaseViewHolder;
import com.ixrelor.base.bean.MenuBean;
import com.ixrelor.hq.HqResources;

/** 价格预警项：名称、说明与开关（点开关交给子项点击监听）。 */
public class EarlyWarningAdapter extends BaseRecyclerAdapter<MenuBean, BaseViewHolder> {

    @Override
    public BaseViewHolder createHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(HqResources.layout.item_early_warning, parent, false));
    }

    @Override
    public void bindHolder(BaseViewHolder holder, int position) {
        MenuBean item = getData().get(position);
        ((TextView) holder.itemView.findViewById(HqResources.id.name)).setText(item.name);
        ((TextView) holder.itemView.findViewById(HqResources.id.tv_desc)).setText(item.desc);
        ImageView toggle = holder.itemView.findViewById(HqResources.id.iv_toggle);
        toggle.setImageResource(item.isOpen ? HqResources.mipmap.ic_account_be_selected : HqResources.mipmap.ic_account_unselected);
        // The position is read at click time, so it stays right even if rows moved after binding.
        toggle.setOnClickListener(v -> onItemChildClick(v, holder.getAdapterPosition()));
    }
}
