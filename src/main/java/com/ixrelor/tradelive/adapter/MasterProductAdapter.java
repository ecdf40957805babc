/*
 * Binds product cards and keeps one selected card through each item's isSelected flag, which
 * setSelectedPosition rewrites before a full refresh. Two price lines are derived per card: the
 * original price appears only when it is above the current one, and the discount text only when
 * the product is flagged as discounted.
 */
package com.ixrelor.tradelive.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixrelor.base.adapter.BaseRecyclerAdapter;
import com.ixrelor.base.adapter.holder.BaseViewHolder;
import com.ixrelor.base.utils.NumberFormatUtils;
import com.ixrelor.tradelive.TradeliveRes;
import com.ixrelor.tradelive.bean.MasterProductInfo;

import static com.ixrelor.tradelive.adapter.MasterListAdapter.text;

/**
 * 订阅产品卡片（横向）：名称、现价、原价与优惠说明；选中的卡片高亮
 */
public class MasterProductAdapter extends BaseRecyclerAdapter<MasterProductInfo, BaseViewHolder> {

    @Override
    public BaseViewHolder createHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(TradeliveRes.layout.item_master_product, parent, false));
    }

    @Override
    public void bindHolder(BaseViewHolder holder, int position) {
        MasterProductInfo info = getItem(position);
        View row = holder.itemView;
        row.setSelected(info.isSelected);
        text(row, TradeliveRes.id.tv_product_title, info.getProduct_title());
        text(row, TradeliveRes.id.tv_product_price, "¥" + NumberFormatUtils.formatAmount(info.getCurrent_price()));
        // The comparison is strict. With current 30 and original 30 the line is empty; with
        // original 50 it reads 原价 ¥ followed by the formatted 50.
        text(row, TradeliveRes.id.tv_product_original, info.getOriginal_price() > info.getCurrent_price()
                ? "原价 ¥" + NumberFormatUtils.formatAmount(info.getOriginal_price()) : "");
        // Only is_discount 1 shows the title. Any other value blanks the view, so a recycled card
        // loses its old text.
        text(row, TradeliveRes.id.tv_product_discount, info.getIs_discount() == 1 ? info.getDiscount_title() : "");
    }

    /** 只有 position 这一项为选中 */
    public void setSelectedPosition(int position) {
        // Clears every other card. A position outside the list leaves no card selected.
        for (int i = 0; i < getData().size(); i++) getData().get(i).isSelected = i == position;
        notifyDataSetChanged();
    }
}
