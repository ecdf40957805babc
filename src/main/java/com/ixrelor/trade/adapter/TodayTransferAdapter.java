/*
 * Binds today's transfers between bank and futures into TradeRowHolder: time, bank name, amount,
 * and direction with status.
 */
package com.ixrelor.trade.adapter;

import android.view.ViewGroup;

import com.ixrelor.base.adapter.BaseRecyclerAdapter;
import com.ixrelor.base.utils.DateFormatUtil;
import com.ixrelor.trade.bean.TodayTransferInfo;

/** 当日转账：时间，银行，金额，转入/转出与状态。 */
public class TodayTransferAdapter extends BaseRecyclerAdapter<TodayTransferInfo, TradeRowHolder> {

    @Override
    public TradeRowHolder createHolder(ViewGroup parent, int viewType) {
        return new TradeRowHolder(parent);
    }

    @Override
    public void bindHolder(TradeRowHolder holder, int position) {
        TodayTransferInfo info = dataList.get(position);
        // No tag text or background is passed (null, 0). transfer_direction "1" reads as bank to
        // futures, and every other value, null included, reads as futures to bank.
        holder.show(DateFormatUtil.formatTime(info.getEntrust_time()), null, 0, info.getBank_name(), info.getOccur_balance(),
                ("1".equals(info.getTransfer_direction()) ? "银行转期货" : "期货转银行") + "  " + info.getStatus_name());
    }
}
