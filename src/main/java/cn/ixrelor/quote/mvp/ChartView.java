package cn.ixrelor.quote.mvp;

import cn.ixrelor.quote.callback.ChartRefreshable;
import cn.ixrelor.quote.callback.QuoteUpdateListener;

import com.ixrelor.base.bean.socket.KCandleObj;

import java.util.List;

/**
 * 图表页：ChartPresenter 把K线交给它；报价更新与重画由详情页经 QuoteUpdateListener / ChartRefreshable 通知。
 */
public interface ChartView extends QuoteUpdateListener, ChartRefreshable {

    /** loadCandles 的结果，type 为周期（分钟） */
    void onCandlesLoaded(List<KCandleObj> candles, String type);

    /** loadByTimeRange 的结果 */
    void showCandles(List<KCandleObj> candles, String type);

    /** 为 true 时请求失败不退回缓存 */
    boolean isOnlineOnly();

    /** 为 true 时先显示缓存的K线再请求 */
    boolean isCachingEnabled();
}
