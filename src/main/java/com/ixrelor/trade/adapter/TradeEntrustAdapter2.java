/*
 * Binds today's orders into TradeRowHolder: contract, direction text and background, order price,
 * filled over ordered lots, and status with time.
 */
package com.ixrelor.trade.adapter;

import android.view.ViewGroup;

import com.ixrelor.base.adapter.BaseRecyclerAdapter;
import com.ixrelor.base.utils.DateFormatUtil;
import com.ixrelor.trade.bean.TradeEntrustInfo;
import com.ixrelor.trade.util.TradeFormatter;

/** 当日委托：合约与买卖开平，委托价，成交/委托手数，状态与时间。 */
public class TradeEntrustAdapter2 extends BaseRecyclerAdapter<TradeEntrustInfo, TradeRowHolder> {

    @Override
    public TradeRowHolder createHolder(ViewGroup parent, int viewType) {
        return new TradeRowHolder(parent);
    }

    @Override
    public void bindHolder(TradeRowHolder holder, int position) {
        TradeEntrustInfo info = dataList.get(position);
        // The direction text uses entrust_bs and futures_direction, but the background uses only
        // entrust_bs. The lots column shows business_amount over entrust_amount followed by 手, so
        // filled lots come first.
        holder.show(info.getFutu_code(), TradeFormatter.getEntrustBsText(info.getEntrust_bs(), info.getFutures_direction()),
                TradeFormatter.getEntrustBsBackground(info.getEntrust_bs()), TradeFormatter.formatPrice(info.getFutu_entrust_price()),
                TradeFormatter.formatAmount(info.getBusiness_amount()) + "/" + TradeFormatter.formatAmount(info.getEntrust_amount()) + "手",
                TradeFormatter.getEntrustStatusText(info.getEntrust_status()) + "  " + DateFormatUtil.formatTime(info.getEntrust_time()));
    }
}
