/*
 * Binds today's deals into the shared TradeRowHolder: contract code, buy/sell and open/close text
 * with its background, deal price, traded lots, and time with the fee formatted to two decimals.
 */
package com.ixrelor.trade.adapter;

import android.view.ViewGroup;

import com.ixrelor.base.adapter.BaseRecyclerAdapter;
import com.ixrelor.base.utils.DateFormatUtil;
import com.ixrelor.base.utils.NumberFormatUtils;
import com.ixrelor.trade.bean.DealInfo;
import com.ixrelor.trade.util.TradeFormatter;

/** 当日成交：合约与买卖开平，成交价，成交手数，时间与手续费。 */
public class TodayDealAdapter extends BaseRecyclerAdapter<DealInfo, TradeRowHolder> {

    @Override
    public TradeRowHolder createHolder(ViewGroup parent, int viewType) {
        return new TradeRowHolder(parent);
    }

    @Override
    public void bindHolder(TradeRowHolder holder, int position) {
        DealInfo info = dataList.get(position);
        // The direction text uses both entrust_bs and futures_direction, while the background
        // depends only on entrust_bs.
        holder.show(info.getFutu_code(), TradeFormatter.getEntrustBsText(info.getEntrust_bs(), info.getFutures_direction()),
                TradeFormatter.getEntrustBsBackground(info.getEntrust_bs()), TradeFormatter.formatPrice(info.getFutu_business_price()),
                TradeFormatter.formatAmount(info.getBusiness_amount()) + "手",
                DateFormatUtil.formatTime(info.getBusiness_time()) + "  手续费：" + NumberFormatUtils.formatDecimal(info.getBusiness_fare(), 2));
    }
}
