/*
 * Lists watchlist groups for management, one row per GroupBean showing its name. The rename,
 * add-symbol and delete icons all go to the base adapter's child-click handling, where the caller
 * tells them apart by the clicked view's id and uses the position read at click time.
 */
package com.ixrelor.hq.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixrelor.base.adapter.BaseRecyclerAdapter;
import com.ixrelor.base.adapter.holder.BaseViewHolder;
import com.ixrelor.hq.HqResources;
import com.ixrelor.hq.bean.GroupBean;

import java.util.List;

/** 分组管理的行：名称，改名、添加品种、删除，长按拖动排序。 */
public class GroupAdapter extends BaseRecyclerAdapter<GroupBean, BaseViewHolder> {

    public GroupAdapter(List<GroupBean> data) {
        super(data);
    }

    @Override
    public BaseViewHolder createHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(HqResources.layout.item_group_mgr, parent, false));
    }

    @Override
    public void bindHolder(BaseViewHolder holder, int position) {
        ((TextView) holder.itemView.findViewById(HqResources.id.tv_group_name)).setText(getData().get(position).getName());
        // All three icons share the same handler; only the view passed along differs.
        for (int id : new int[]{HqResources.id.iv_optional_edit_group_name, HqResources.id.iv_optional_add, HqResources.id.iv_optional_del}) {
            holder.itemView.findViewById(id).setOnClickListener(v -> onItemChildClick(v, holder.getAdapterPosition()));
        }
    }
}
