/*
 * Callback that passes a received quote to a chart page.
 */
package cn.ixrelor.quote.callback;

import com.ixrelor.base.bean.hq.SymbolInfo;

/** 持仓详情页收到报价后通知当前图表页 */
public interface SymbolUpdateListener {
    void onSymbolUpdate(SymbolInfo symbolInfo);
}
