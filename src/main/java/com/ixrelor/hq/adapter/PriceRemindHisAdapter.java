/*
 * Lists reminders that have fired, one row per PriceHisRemindInfo, with the symbol name, the
 * condition text from describe, the trigger price and the trigger time. The price is formatted
 * with the item's own digits, so each symbol keeps its own decimal places, and the trigger time
 * string is shown as stored.
 */
package com.ixrelor.hq.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixrelor.base.adapter.BaseRecyclerAdapter;
import com.ixrelor.base.adapter.holder.BaseViewHolder;
import com.ixrelor.base.utils.NumberFormatUtils;
import com.ixrelor.hq.HqResources;
import com.ixrelor.hq.bean.PriceHisRemindInfo;

/** 已触发的提醒：品种、条件、触发价与触发时间。 */
public class PriceRemindHisAdapter extends BaseRecyclerAdapter<PriceHisRemindInfo, BaseViewHolder> {

    @Override
    public BaseViewHolder createHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(HqResources.layout.item_price_remind_his, parent, false));
    }

    @Override
    public void bindHolder(BaseViewHolder holder, int position) {
        PriceHisRemindInfo info = getData().get(position);
        ((TextView) holder.itemView.findViewById(HqResources.id.item_optional_name)).setText(info.getSymbolName());
        ((TextView) holder.itemView.findViewById(HqResources.id.tv_remind)).setText(info.describe());
        ((TextView) holder.itemView.findViewById(HqResources.id.tv_price)).setText(NumberFormatUtils.formatDecimal(info.getPrice(), info.getDigits()));
        ((TextView) holder.itemView.findViewById(HqResources.id.tv_time)).setText(info.getTrigger_time());
    }
}
