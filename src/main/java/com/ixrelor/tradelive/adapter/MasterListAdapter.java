/*
 * Binds one ranking row per MasterListItemInfo: the avatar with a default placeholder, the text
 * fields, the win rate with a percent sign and the subscriber count. It also owns the static text
 * helper that the other adapters in this package import to set a TextView by id.
 */
package com.ixrelor.tradelive.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixrelor.base.adapter.BaseRecyclerAdapter;
import com.ixrelor.base.adapter.holder.BaseViewHolder;
import com.ixrelor.base.utils.ImageLoaderUtil;
import com.ixrelor.base.utils.NumberFormatUtils;
import com.ixrelor.tradelive.TradeliveRes;
import com.ixrelor.tradelive.bean.MasterListItemInfo;

import java.util.List;

/**
 * 大师排行的一行：头像、昵称、简介、周期收益率、胜率、订阅人数
 */
public class MasterListAdapter extends BaseRecyclerAdapter<MasterListItemInfo, BaseViewHolder> {

    public MasterListAdapter(List<MasterListItemInfo> data) {
        super(data);
    }

    @Override
    public BaseViewHolder createHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(TradeliveRes.layout.item_master_list, parent, false));
    }

    @Override
    public void bindHolder(BaseViewHolder holder, int position) {
        MasterListItemInfo info = getItem(position);
        View row = holder.itemView;
        ImageLoaderUtil.load(info.getHead_img(), TradeliveRes.drawable.ic_default_user_img, (ImageView) row.findViewById(TradeliveRes.id.iv_master_item_head));
        text(row, TradeliveRes.id.tv_master_item_name, info.getNick_name());
        text(row, TradeliveRes.id.tv_master_item_desc, info.getDesc());
        // The profit rate is shown exactly as the reply gives it, with no formatting here.
        text(row, TradeliveRes.id.tv_master_item_rate, info.getProfit_rate());
        text(row, TradeliveRes.id.tv_master_item_win, "胜率 " + NumberFormatUtils.format(info.getOrder_win_rate()) + "%");
        text(row, TradeliveRes.id.tv_master_item_subscribers, info.getVirtual_nums() + "人订阅");
    }

    /**
     * Looks the view up inside the row and casts it. An id missing from the layout throws
     * NullPointerException, and an id that is not a TextView throws ClassCastException.
     */
    static void text(View row, int id, CharSequence text) {
        ((TextView) row.findViewById(id)).setText(text);
    }
}
