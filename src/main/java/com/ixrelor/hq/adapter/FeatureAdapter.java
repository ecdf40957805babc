/*
 * Shows the detail page panel as a mix of article rows and statistic rows. The view type comes
 * from each item's getItemType: 0 inflates the article layout and anything else the price layout.
 * bindHolder instead chooses by whether article is non-null, so an item's type and its article
 * field must agree for the needed text views to exist.
 */
package com.ixrelor.hq.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixrelor.base.adapter.BaseRecyclerAdapter;
import com.ixrelor.base.adapter.holder.BaseViewHolder;
import com.ixrelor.hq.HqResources;
import com.ixrelor.hq.bean.MultiFeatureBean;

/** 详情页功能面板：相关文章（标题、来源与时间）或数据统计的一项（名称、数值）。 */
public class FeatureAdapter extends BaseRecyclerAdapter<MultiFeatureBean, BaseViewHolder> {

    @Override
    protected int getDataViewType(int position) {
        return getData().get(position).getItemType();
    }

    @Override
    public BaseViewHolder createHolder(ViewGroup parent, int viewType) {
        int layout = viewType == 0 ? HqResources.layout.item_kline_article : HqResources.layout.item_kline_price;
        return new BaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
    }

    @Override
    public void bindHolder(BaseViewHolder holder, int position) {
        MultiFeatureBean bean = getData().get(position);
        if (bean.article != null) {
            ((TextView) holder.itemView.findViewById(HqResources.id.tv_title)).setText(bean.article.getTitle());
            ((TextView) holder.itemView.findViewById(HqResources.id.tv_time)).setText(bean.article.getSource() + "  " + bean.article.getCreate_time());
        } else {
            ((TextView) holder.itemView.findViewById(HqResources.id.tv_name)).setText(bean.stat.name);
            ((TextView) holder.itemView.findViewById(HqResources.id.tv_value)).setText(bean.stat.text);
        }
    }
}
