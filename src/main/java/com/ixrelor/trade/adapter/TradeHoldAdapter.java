/*
 * Binds open positions into TradeRowHolder: contract with long/short text, average open price over
 * current price, closable lots, and floating profit coloured through holder.profitColor.
 */
package com.ixrelor.trade.adapter;

import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.ViewGroup;

import com.ixrelor.base.adapter.BaseRecyclerAdapter;
import com.ixrelor.base.utils.NumberFormatUtils;
import com.ixrelor.trade.bean.TradeHoldInfo;
import com.ixrelor.trade.util.TradeFormatter;

/** 持仓：合约与多空，开仓均价/现价，可平手数，浮动盈亏。 */
public class TradeHoldAdapter extends BaseRecyclerAdapter<TradeHoldInfo, TradeRowHolder> {

    @Override
    public TradeRowHolder createHolder(ViewGroup parent, int viewType) {
        return new TradeRowHolder(parent);
    }

    @Override
    public void bindHolder(TradeRowHolder holder, int position) {
        TradeHoldInfo info = dataList.get(position);
        // Uses the live curPrice when it is positive and falls back to futu_last_price otherwise;
        // for example, a curPrice of 0 uses futu_last_price.
        double price = info.getCurPrice() > 0 ? info.getCurPrice() : info.getFutu_last_price();
        String profit = "浮动盈亏：" + NumberFormatUtils.format(info.getHold_income_float());
        SpannableString desc = new SpannableString(profit);
        // The span starts at 5, the length of the 浮动盈亏： prefix, so only the number is coloured. If
        // the formatted value is -12.5, the text is 10 characters long and characters 5 to 10 get
        // the colour.
        desc.setSpan(new ForegroundColorSpan(holder.profitColor(info.getHold_income_float())), 5, profit.length(), 0);
        holder.show(info.getFutu_code(), TradeFormatter.getEntrustBsText(info.getEntrust_bs()),
                TradeFormatter.getEntrustBsBackground(info.getEntrust_bs()),
                NumberFormatUtils.formatDecimal(info.getAverage_hold_price(), info.getDigits()) + "/" + NumberFormatUtils.formatDecimal(price, info.getDigits()),
                NumberFormatUtils.formatAmount(info.getEnable_amount()) + "手", desc);
    }
}
