/*
 * Loads candles through ChartModel and hands them to the ChartView, using a process-wide cache
 * keyed by symbol, cycle and time range. One load may deliver twice: first any cached list, then
 * the fresh result, which also refreshes the cache. On failure the view gets the cached list or
 * null. Range loads go to showCandles; all other loads go to onCandlesLoaded.
 */
package cn.ixrelor.quote.mvp;

import com.ixrelor.base.bean.socket.KCandleObj;
import com.ixrelor.base.mvp.BasePresenter;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 取K线交给图表页。页面允许缓存时先给缓存再请求；请求失败时，页面不要求仅在线就退回缓存。
 */
public class ChartPresenter extends BasePresenter<ChartView, ChartModel> {
    private static final String MINUTE = "1";
    /**
     * Static, so every presenter shares it. It is insertion-ordered, and removeEldestEntry drops
     * the oldest entry once a 21st is added, keeping at most 20. All access locks on the map
     * itself.
     */
    private static final Map<String, List<KCandleObj>> CACHE = new LinkedHashMap<String, List<KCandleObj>>() {
        @Override
        protected boolean removeEldestEntry(Map.Entry<String, List<KCandleObj>> eldest) {
            return size() > 20;
        }
    };

    /** 分时（1 分钟）K线 */
    public void loadCandles(String symbol) {
        load(symbol, MINUTE, 0, 0, false);
    }

    /** 某周期（分钟）的K线 */
    public void loadCandles(String symbol, String cycle) {
        load(symbol, cycle, 0, 0, false);
    }

    /** 时间段内的分时K线，交给 showCandles；时间为秒或毫秒（小于 1e11 按秒） */
    public void loadByTimeRange(String symbol, long start, long end) {
        load(symbol, MINUTE, toMillis(start), toMillis(end), true);
    }

    private static long toMillis(long time) {
        // Values below 1e11 are taken as seconds, so 1,700,000,000 becomes 1,700,000,000,000 ms.
        // Converting before the key is built lets the second and millisecond forms of the same
        // range share one cache entry.
        return time < 100000000000L ? time * 1000 : time;
    }

    private void load(String symbol, String cycle, long start, long end, boolean range) {
        if (model == null) return;
        String key = symbol + "_" + cycle + "_" + start + "_" + end;
        List<KCandleObj> cached;
        synchronized (CACHE) {
            cached = CACHE.get(key);
        }
        // The cached list is shown only when the view allows caching, and the network request is
        // made either way.
        if (cached != null && view != null && view.isCachingEnabled()) deliver(cached, cycle, range);
        model.getCandles(symbol, cycle, start, end).subscribe(list -> {
            if (view != null && view.isCachingEnabled()) {
                synchronized (CACHE) {
                    CACHE.put(key, list);
                }
            }
            deliver(list, cycle, range);
        }, e -> {
            List<KCandleObj> fallback;
            synchronized (CACHE) {
                fallback = CACHE.get(key);
            }
            // If the view is online-only or nothing is cached, the view receives null and must
            // handle a null list.
            deliver(view != null && !view.isOnlineOnly() ? fallback : null, cycle, range);
        });
    }

    private void deliver(List<KCandleObj> candles, String cycle, boolean range) {
        if (view == null) return;
        if (range) view.showCandles(candles, cycle);
        else view.onCandlesLoaded(candles, cycle);
    }
}
