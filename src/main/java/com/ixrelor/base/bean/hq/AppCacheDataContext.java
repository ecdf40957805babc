/*
 * A static, concurrent map from symbol to its latest tick. A newer tick replaces the older one,
 * and ticks without a symbol are dropped.
 */
package com.ixrelor.base.bean.hq;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 全局行情缓存：按品种保存收到的最新一笔 tick。
 */
public final class AppCacheDataContext {

    private static final Map<String, TickInfo> TICKS = new ConcurrentHashMap<>();

    private AppCacheDataContext() {
    }

    public static void setTickInfo(TickInfo tickInfo) {
        if (tickInfo != null && tickInfo.getSymbol() != null) {
            TICKS.put(tickInfo.getSymbol(), tickInfo);
        }
    }

    public static TickInfo getTickInfo(String symbol) {
        // A null symbol returns null without reaching the map, whose get rejects null keys.
        return symbol == null ? null : TICKS.get(symbol);
    }
}
