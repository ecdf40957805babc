/*
 * Renders quote rows and supplies the static bind shared by the other quote-style adapters.
 * bindHolder fills name, code, price and change through bind, then shows or hides the volume
 * column by the adapter-wide showVolume flag, and setShowVolume redraws every row. bind needs the
 * row to contain name, price and change views; the code view is optional.
 */
package com.ixrelor.hq.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixrelor.base.adapter.BaseRecyclerAdapter;
import com.ixrelor.base.adapter.holder.BaseViewHolder;
import com.ixrelor.base.bean.hq.SymbolInfo;
import com.ixrelor.base.utils.NumberFormatUtils;
import com.ixrelor.hq.HqResources;

/** 行情列表：名称、代码、最新价、成交量（可隐藏）、涨跌幅。 */
public class QuoteListAdapter extends BaseRecyclerAdapter<SymbolInfo, BaseViewHolder> {
    /**
     * False by default, so volume stays hidden until setShowVolume(true).
     */
    private boolean showVolume;

    public void setShowVolume(boolean showVolume) {
        this.showVolume = showVolume;
        notifyDataSetChanged();
    }

    @Override
    public BaseViewHolder createHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(HqResources.layout.item_quote_list, parent, false));
    }

    @Override
    public void bindHolder(BaseViewHolder holder, int position) {
        SymbolInfo s = getData().get(position);
        bind(holder.itemView, s.getSymbolName(), s.getShowSymbol() != null ? s.getShowSymbol() : s.getSymbol(),
                s.lastPrice, s.yestodayPrice, s.getDigits(), s.isClose);
        TextView volume = holder.itemView.findViewById(HqResources.id.tv_quote_volume);
        volume.setVisibility(showVolume ? View.VISIBLE : View.GONE);
        volume.setText(s.volume == null ? "--" : NumberFormatUtils.formatAmount(s.volume));
    }

    /** 填一行行情：无价时显示 "--"；涨红跌绿，休市灰。 */
    static void bind(View row, String name, String code, double last, double yesterday, int digits, boolean closed) {
        ((TextView) row.findViewById(HqResources.id.item_optional_name)).setText(name);
        TextView codeView = row.findViewById(HqResources.id.item_optional_name_cn);
        // Null-checked because not every layout passed to bind has a code view; a closed market
        // appends " 休市" to the code.
        if (codeView != null) codeView.setText(closed ? code + " 休市" : code);
        TextView price = row.findViewById(HqResources.id.item_optional_new_price);
        TextView percent = row.findViewById(HqResources.id.tv_diff_percent);
        // A missing or zero price shows dashes in the default colour and skips the change
        // calculation.
        if (last <= 0) {
            price.setText("--");
            percent.setText("--");
            price.setTextColor(row.getResources().getColor(HqResources.color.text_import));
            percent.setTextColor(row.getResources().getColor(HqResources.color.text_import));
            return;
        }
        price.setText(NumberFormatUtils.formatDecimal(last, digits));
        // Without a positive yesterday price the change is 0 and the percent shows "--". E.g. last
        // 105 and yesterday 100 give diff 5 and formatSigned(5, 2) plus "%".
        double diff = yesterday > 0 ? last - yesterday : 0;
        percent.setText(yesterday > 0 ? NumberFormatUtils.formatSigned(100 * diff / yesterday, 2) + "%" : "--");
        // A closed market overrides the rise/fall colours with the default text colour; a zero
        // change counts as a rise and is shown red.
        int color = row.getResources().getColor(closed ? HqResources.color.text_import
                : diff >= 0 ? HqResources.color.red_tag_color : HqResources.color.green_tag_color);
        price.setTextColor(color);
        percent.setTextColor(color);
    }
}
