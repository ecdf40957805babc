/*
 * Binds InformationListBean rows to the item_news_information layout and feeds pages into the base
 * adapter. setData chooses between replacing and appending, and tells the base adapter whether
 * more pages may follow, using NewsModel.PAGE_SIZE as the full-page size. Each bind resets every
 * view it may hide, because holders are reused across items.
 */
package com.ixrelor.news.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.brirevio.artist.R;

import com.ixrelor.base.adapter.BaseRecyclerAdapter;
import com.ixrelor.base.adapter.holder.BaseViewHolder;
import com.ixrelor.base.utils.NumberFormatUtils;
import com.ixrelor.news.bean.InformationListBean;
import com.ixrelor.news.mvp.NewsModel;

import java.util.List;

/**
 * 资讯与策略列表：标题、摘要、来源与时间；带关联品种的条目另有一行最新价与涨跌幅。
 */
public class InformationAdapter extends BaseRecyclerAdapter<InformationListBean, InformationAdapter.Holder> {

    /** refresh 时替换列表，否则作为下一页追加；不足一页即到底。 */
    public void setData(List<InformationListBean> data, boolean refresh) {
        // Example: with PAGE_SIZE 20, a page of 20 counts as full, while 19 items or null count as
        // the last page. A full page can still be followed by an empty one.
        boolean full = data != null && data.size() >= NewsModel.PAGE_SIZE;
        if (!refresh) {
            setPageData(data, full);
            return;
        }
        setNewData(data);
        // A refresh that returns a short page marks the end at once, so no further page is
        // requested.
        if (!full) loadMoreEnd();
    }

    @Override
    public Holder createHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_news_information, parent, false));
    }

    @Override
    public void bindHolder(Holder holder, int position) {
        holder.bindData(getData().get(position));
    }

    static class Holder extends BaseViewHolder<InformationListBean> {
        final TextView title;
        final TextView summary;
        final TextView source;
        final TextView symbol;
        final TextView price;

        Holder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.news_item_title);
            summary = itemView.findViewById(R.id.news_item_summary);
            source = itemView.findViewById(R.id.news_item_source);
            symbol = itemView.findViewById(R.id.news_item_symbol);
            price = itemView.findViewById(R.id.news_item_price);
        }

        @Override
        public void bindData(InformationListBean item) {
            title.setText(item.getTitle());
            summary.setText(item.getSummary());
            summary.setVisibility(TextUtils.isEmpty(item.getSummary()) ? View.GONE : View.VISIBLE);
            source.setText(nonNull(item.getSource()) + "  " + nonNull(item.getCreate_time()));
            boolean quoted = !TextUtils.isEmpty(item.getSymbol());
            // Both quote views are set before the early returns, so a recycled row never keeps the
            // previous item's visibility.
            symbol.setVisibility(quoted ? View.VISIBLE : View.GONE);
            price.setVisibility(quoted && item.lastPrice > 0 ? View.VISIBLE : View.GONE);
            if (!quoted) return;
            symbol.setText(TextUtils.isEmpty(item.getSymbol_cn()) ? item.getSymbol() : item.getSymbol_cn());
            if (item.lastPrice <= 0) return;
            String text = NumberFormatUtils.formatDecimal(item.lastPrice, item.getDigits());
            // Without a positive previous close, diff is 0, so no percentage is shown and the
            // price takes the rise colour.
            double diff = item.yestodayPrice > 0 ? item.lastPrice - item.yestodayPrice : 0;
            // Example: last 105 and previous close 100 give diff 5 and 5 percent formatted to two
            // decimals, shown in red; 95 gives minus 5 percent in green.
            if (item.yestodayPrice > 0) text += "  " + NumberFormatUtils.formatDecimal(100 * diff / item.yestodayPrice, 2) + "%";
            price.setText(text);
            price.setTextColor(itemView.getResources().getColor(diff >= 0 ? R.color.red_tag_color : R.color.green_tag_color));
        }

        private static String nonNull(String s) {
            return s == null ? "" : s;
        }
    }
}
