/*
 * Shows hot symbols as tiles with name and code only, reusing the hot quote tile layout.
 */
package com.ixrelor.hq.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixrelor.base.adapter.BaseRecyclerAdapter;
import com.ixrelor.base.adapter.holder.BaseViewHolder;
import com.ixrelor.hq.HqResources;
import com.ixrelor.hq.bean.HotSymbolBean;

/** 热门品种格子：名称与代码。 */
public class HotSymbolAdapter extends BaseRecyclerAdapter<HotSymbolBean, BaseViewHolder> {

    @Override
    public BaseViewHolder createHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(HqResources.layout.item_hot_quote, parent, false);
        // Hidden once per holder: bindHolder never touches the price and change views, so they
        // stay hidden when the holder is reused.
        v.findViewById(HqResources.id.item_optional_new_price).setVisibility(View.GONE);
        v.findViewById(HqResources.id.tv_diff_percent).setVisibility(View.GONE);
        return new BaseViewHolder(v);
    }

    @Override
    public void bindHolder(BaseViewHolder holder, int position) {
        // Only name and code are set; the shared layout's other views keep whatever state they
        // were created with.
        HotSymbolBean bean = getData().get(position);
        ((TextView) holder.itemView.findViewById(HqResources.id.item_optional_name)).setText(bean.getSymbolName());
        ((TextView) holder.itemView.findViewById(HqResources.id.item_optional_name_cn)).setText(bean.getSymbol());
    }
}
