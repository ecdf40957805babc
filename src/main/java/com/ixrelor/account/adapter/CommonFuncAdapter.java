/*
 * Shows the common-function items in a horizontal strip: cells come from FuncAdapter and are each
 * widened to a fixed 72dp. A tap hands the bound item and its position to the registered listener.
 */
package com.ixrelor.account.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.ixrelor.account.bean.MemberCenterBean;

/**
 * “我的”页横向滑动的常用功能；点击交给 OnFuncClickListener（该项与位置）。
 */
public class CommonFuncAdapter extends FuncAdapter<MemberCenterBean.AppMembercenterCommonBean> {

    public interface OnFuncClickListener {
        void onFuncClick(Object item, int position);
    }

    private OnFuncClickListener funcClickListener;

    public void setOnItemClickListener(OnFuncClickListener listener) {
        funcClickListener = listener;
    }

    @Override
    public MenuHolder createHolder(ViewGroup parent, int viewType) {
        MenuHolder holder = super.createHolder(parent, viewType);
        // Converts 72dp to pixels with the screen density, e.g. density 3 gives 216px, so every
        // cell has the same width whatever the layout says.
        holder.itemView.getLayoutParams().width = (int) (72 * parent.getResources().getDisplayMetrics().density);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        holder.itemView.setOnClickListener(v -> {
            if (funcClickListener != null) funcClickListener.onFuncClick(getItem(position), position);
        });
    }
}
