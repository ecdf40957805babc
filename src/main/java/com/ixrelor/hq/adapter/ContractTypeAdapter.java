/*
 * Shows contract category labels from an inflated layout, by default item_contract_type, and
 * highlights the ones whose isSelected flag is set. setSelectedPosition rewrites every flag so at
 * most one is set, then redraws the list. Subclasses pass their own layout, which must contain
 * tv_contract_type.
 */
package com.ixrelor.hq.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixrelor.base.adapter.BaseRecyclerAdapter;
import com.ixrelor.base.adapter.holder.BaseViewHolder;
import com.ixrelor.hq.HqResources;
import com.ixrelor.hq.bean.ContractTypesBean;

/** 品类标签，选中的一项高亮。 */
public class ContractTypeAdapter extends BaseRecyclerAdapter<ContractTypesBean, BaseViewHolder> {
    private final int layoutId;

    public ContractTypeAdapter() {
        this(HqResources.layout.item_contract_type);
    }

    protected ContractTypeAdapter(int layoutId) {
        this.layoutId = layoutId;
    }

    public void setSelectedPosition(int position) {
        // A position outside the list clears every flag, e.g. -1 leaves nothing highlighted.
        for (int i = 0; i < getData().size(); i++) getData().get(i).isSelected = i == position;
        notifyDataSetChanged();
    }

    @Override
    public BaseViewHolder createHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
    }

    @Override
    public void bindHolder(BaseViewHolder holder, int position) {
        ContractTypesBean bean = getData().get(position);
        TextView text = holder.itemView.findViewById(HqResources.id.tv_contract_type);
        text.setText(bean.getName());
        text.setSelected(bean.isSelected);
        // The colour follows the same flag as the selected state, so both change together on the
        // next bind.
        text.setTextColor(holder.itemView.getResources().getColor(bean.isSelected ? HqResources.color.red_tag_color : HqResources.color.text_import));
    }
}
