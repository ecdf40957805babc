/*
 * Binds coupon rows and keeps a single selected coupon, whose row gets the selected state and a
 * check mark. Selection lives in each item's isSelected flag, which setSelectedPosition rewrites
 * for the whole list before a full refresh.
 */
package com.ixrelor.tradelive.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixrelor.base.adapter.BaseRecyclerAdapter;
import com.ixrelor.base.adapter.holder.BaseViewHolder;
import com.ixrelor.tradelive.TradeliveRes;
import com.ixrelor.tradelive.bean.MasterMemberCouponInfo;

import static com.ixrelor.tradelive.adapter.MasterListAdapter.text;

/**
 * 优惠券一行：面值（立减 / 折扣）、名称、使用条件与期限；选中的一行打勾
 */
public class MasterCouponAdapter extends BaseRecyclerAdapter<MasterMemberCouponInfo, BaseViewHolder> {

    @Override
    public BaseViewHolder createHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(TradeliveRes.layout.item_master_coupon, parent, false));
    }

    @Override
    public void bindHolder(BaseViewHolder holder, int position) {
        MasterMemberCouponInfo info = getItem(position);
        View row = holder.itemView;
        // Set on every bind, so a recycled row never keeps the selected state of the coupon it
        // showed before.
        row.setSelected(info.isSelected);
        // coupon_type 2 is a discount shown like 8折. Every other type is an amount shown like ¥10.
        text(row, TradeliveRes.id.tv_coupon_value, info.getCoupon_type() == 2
                ? info.getCoupon_val() + "折" : "¥" + info.getCoupon_val());
        text(row, TradeliveRes.id.tv_coupon_title, info.getCoupon_title());
        text(row, TradeliveRes.id.tv_coupon_limit, info.getCoupon_limit_str() + "  " + info.getUse_time_str());
        text(row, TradeliveRes.id.tv_coupon_check, info.isSelected ? "✓" : "");
    }

    /** 只有 position 这一项为选中 */
    public void setSelectedPosition(int position) {
        // Every item is rewritten, so the old choice is cleared without tracking it. A position
        // outside the list, such as -1, leaves no coupon selected.
        for (int i = 0; i < getData().size(); i++) getData().get(i).isSelected = i == position;
        notifyDataSetChanged();
    }
}
