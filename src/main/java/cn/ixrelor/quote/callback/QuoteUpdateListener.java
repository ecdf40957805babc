/*
 * Callback that passes a received quote to a chart page.
 */
package cn.ixrelor.quote.callback;

import com.ixrelor.base.bean.hq.SymbolInfo;

/** 详情页收到报价后通知当前图表页 */
public interface QuoteUpdateListener {
    void onQuoteUpdate(SymbolInfo quoteInfo);
}
