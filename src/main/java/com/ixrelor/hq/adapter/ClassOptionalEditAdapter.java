/*
 * Backs the edit screen for one watchlist group: each row shows name, code and a check box. The
 * check box and the pin-to-top icon go to the base adapter's child-click handling with the row's
 * current position. Checked state lives in each item's isChecked flag, so the selection queries
 * rescan the data on every call and moved rows keep their checks.
 */
package com.ixrelor.hq.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixrelor.base.adapter.BaseRecyclerAdapter;
import com.ixrelor.base.adapter.holder.BaseViewHolder;
import com.ixrelor.hq.HqResources;
import com.ixrelor.hq.bean.ClassOptionalInfo;

import java.util.ArrayList;
import java.util.List;

/** 编辑一个分组的自选：勾选、置顶、长按拖动排序。 */
public class ClassOptionalEditAdapter extends BaseRecyclerAdapter<ClassOptionalInfo, BaseViewHolder> {

    public ClassOptionalEditAdapter(List<ClassOptionalInfo> data) {
        super(data);
    }

    public List<ClassOptionalInfo> getSelectedItems() {
        List<ClassOptionalInfo> selected = new ArrayList<>();
        // Follows data order, so the result matches the current on-screen order.
        for (ClassOptionalInfo info : getData()) if (info.isChecked) selected.add(info);
        return selected;
    }

    public int getSelectedCount() {
        return getSelectedItems().size();
    }

    public boolean isAllSelected() {
        // An empty group is never reported as all selected, even though 0 of 0 items are checked.
        return !getData().isEmpty() && getSelectedCount() == getData().size();
    }

    public void setAllChecked(boolean checked) {
        for (ClassOptionalInfo info : getData()) info.isChecked = checked;
        notifyDataSetChanged();
    }

    public void moveToTop(int position) {
        // Removes the item and reinserts it at index 0; e.g. position 3 in [A,B,C,D] gives
        // [D,A,B,C]. A position out of range makes remove throw.
        getData().add(0, getData().remove(position));
        notifyDataSetChanged();
    }

    @Override
    public BaseViewHolder createHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(HqResources.layout.item_class_optional_edit, parent, false));
    }

    @Override
    public void bindHolder(BaseViewHolder holder, int position) {
        ClassOptionalInfo info = getData().get(position);
        ((TextView) holder.itemView.findViewById(HqResources.id.item_optional_name)).setText(info.getSymbol_cn());
        ((TextView) holder.itemView.findViewById(HqResources.id.item_optional_name_cn)).setText(info.getSymbol());
        holder.itemView.findViewById(HqResources.id.item_optional_edit_checkbox).setSelected(info.isChecked);
        // getAdapterPosition is read at click time, so it stays right after moves; it can be -1
        // (NO_POSITION) while the row is being removed.
        holder.itemView.findViewById(HqResources.id.item_optional_edit_checkbox).setOnClickListener(v -> onItemChildClick(v, holder.getAdapterPosition()));
        holder.itemView.findViewById(HqResources.id.iv_optional_top).setOnClickListener(v -> onItemChildClick(v, holder.getAdapterPosition()));
    }
}
