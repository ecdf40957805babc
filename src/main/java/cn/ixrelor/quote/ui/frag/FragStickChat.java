/*
 * Shows one cycle's candlestick chart with a MACD sub-chart for a symbol and keeps it current. On
 * first becoming visible it loads history through ChartPresenter and sends a subscription request
 * for that cycle. Pushed candles arrive as EventBus messages and replace or extend the last
 * candle, while quote updates adjust its high, low and close. Every change rebuilds MACD from the
 * full list and redraws through the shared KChartProxy. Drawing tools are stacked DrawToolsView
 * layers over the chart, saved per symbol and cycle in their own preferences file and restored
 * during initData.
 */
package cn.ixrelor.quote.ui.frag;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.BindView;

import cn.ixrelor.quote.R;
import cn.ixrelor.quote.bean.NormalData;
import cn.ixrelor.quote.bean.tools.LineObj;
import cn.ixrelor.quote.bean.tools.Strategy;
import cn.ixrelor.quote.callback.SymbolUpdateListener;
import cn.ixrelor.quote.chart.DrawToolsView;
import cn.ixrelor.quote.chart.KChartView;
import cn.ixrelor.quote.chart.cross.KCrossLineView;
import cn.ixrelor.quote.chart.proxy.ChartProxy;
import cn.ixrelor.quote.chart.proxy.KChartProxy;
import cn.ixrelor.quote.listener.ChartListener;
import cn.ixrelor.quote.mvp.ChartModel;
import cn.ixrelor.quote.mvp.ChartPresenter;
import cn.ixrelor.quote.mvp.ChartView;
import cn.ixrelor.quote.setting.QuoteSettings;
import cn.ixrelor.quote.utils.IndicatorUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ixrelor.base.bean.hq.SymbolInfo;
import com.ixrelor.base.bean.socket.KCandleObj;
import com.ixrelor.base.bean.socket.SubcriKLineInfo;
import com.ixrelor.base.event.EventMessage;
import com.ixrelor.base.net.request.RequestManager;
import com.ixrelor.base.ui.frag.BaseLazyFrag;
import com.ixrelor.base.ui.view.slidingtab.SlidingTabLayout;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * K线页（一个周期）：K线与 MACD，订阅该周期的K线推送，报价更新最后一根；
 * 画线工具叠在图上，每个画线一层 DrawToolsView，按品种与周期存起来。
 */
public class FragStickChat extends BaseLazyFrag<ChartPresenter, ChartModel> implements ChartView, ChartListener, SymbolUpdateListener {
    private static final String TAG = "FragStickChat";

    @BindView(R.id.stick_chat)
    KChartView chartView;
    @BindView(R.id.cross_line)
    KCrossLineView crossLineView;
    @BindView(R.id.fl_stick_chat_layer)
    FrameLayout drawLayer;

    private String symbol;
    /**
     * Read from the arguments. Pushed candles' cycles are compared with it as text.
     */
    private String cycle;
    private KChartProxy chartProxy;
    /**
     * The fragment's own copy of the loaded candles, changed in place by pushes and quotes; it is
     * null or empty until the first load.
     */
    private List<KCandleObj> candles;
    /**
     * Drawing layers in the order they were added; undo removes from the end.
     */
    private final List<DrawToolsView> drawViews = new ArrayList<>();

    public static FragStickChat newInstance(String symbol, String cycle) {
        FragStickChat frag = new FragStickChat();
        Bundle bundle = new Bundle();
        bundle.putString("symbol", symbol);
        bundle.putString("cycle", cycle);
        frag.setArguments(bundle);
        return frag;
    }

    /** 持仓详情用：图上画出开仓价、止损、止盈 */
    public static FragStickChat newInstance(String symbol, String cycle, int entrustBs, double stopLoss, double takeProfit, double openPrice) {
        // Builds on the plain factory so symbol and cycle are set the same way. When this overload
        // is not used, initData reads 0 for these keys through Bundle's defaults, and KChartProxy
        // draws no position lines.
        FragStickChat frag = newInstance(symbol, cycle);
        Bundle bundle = frag.getArguments();
        bundle.putInt("entrustBs", entrustBs);
        bundle.putDouble("stopLoss", stopLoss);
        bundle.putDouble("takeProfit", takeProfit);
        bundle.putDouble("openPrice", openPrice);
        return frag;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_stick_chat;
    }

    @Override
    protected void initData() {
        Bundle args = getArguments();
        symbol = args.getString("symbol");
        cycle = args.getString("cycle");
        chartProxy = new KChartProxy(getActivity(), chartView);
        chartProxy.setType(cycle);
        // Configuration orientation 2 is landscape, which gives 90 visible candles instead of 60.
        chartProxy.setLandscape(getResources().getConfiguration().orientation == 2);
        chartProxy.setCrossLineView(crossLineView);
        chartProxy.setChartListener(this);
        chartProxy.setPositionLines(args.getInt("entrustBs"), args.getDouble("openPrice"),
                args.getDouble("stopLoss"), args.getDouble("takeProfit"));
        chartView.setChartProxy(chartProxy);
        // Runs last because addDrawView hands chartProxy to every restored layer, so chartProxy
        // must already exist.
        restoreDrawings();
    }

    @Override
    public void onVisible() {
        super.onVisible();
        // History is loaded only when nothing is shown yet, but the subscription is re-sent every
        // time the page becomes visible.
        if (candles == null || candles.isEmpty()) {
            requestCandles();
        }
        subscribeKLine();
    }

    private void requestCandles() {
        if (presenter != null && !TextUtils.isEmpty(symbol)) presenter.loadCandles(symbol, cycle);
    }

    private void subscribeKLine() {
        if (TextUtils.isEmpty(symbol)) return;
        RequestManager.getInstance().send(7, JSONObject.toJSONString(new SubcriKLineInfo(symbol, cycle)));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventMessage msg) {
        // Events are ignored while the page is hidden. Code 2005 carries a pushed KCandleObj, and
        // code 2001 makes the page send its subscription again.
        if (!isFragmentVisible()) return;
        if (msg.getCode() == 2005) {
            onCandleUpdate((KCandleObj) msg.getData());
        } else if (msg.getCode() == 2001) {
            subscribeKLine();
        }
    }

    /** 推送：同一根则更新，更新的一根则追加 */
    private void onCandleUpdate(KCandleObj obj) {
        // Pushes for another symbol or cycle, or pushes that arrive before history has loaded, are
        // dropped.
        if (obj == null || candles == null || candles.isEmpty() || !symbol.equals(obj.getSymbol())
                || !String.valueOf(obj.getCycle()).equals(cycle)) {
            return;
        }
        KCandleObj last = candles.get(candles.size() - 1);
        // Candles are matched by ctm. With the last candle at 1000, a push at 1000 replaces it,
        // one at 1060 is appended, and one at 940 is ignored without a redraw.
        if (obj.getCtm() == last.getCtm()) {
            candles.set(candles.size() - 1, obj);
        } else if (obj.getCtm() > last.getCtm()) {
            candles.add(obj);
        } else {
            return;
        }
        refreshChart();
    }

    @Override
    public void onCandlesLoaded(List<KCandleObj> candles, String type) {
        showCandles(candles, type);
    }

    @Override
    public void showCandles(List<KCandleObj> candles, String type) {
        // Ignores results that arrive after the fragment is detached.
        if (!isAdded()) return;
        // The list is copied so that later in-place set and add calls from pushes never change the
        // list the presenter delivered or cached.
        this.candles = candles == null ? null : new ArrayList<>(candles);
        chartProxy.setCandles(this.candles);
        refreshChart();
    }

    @Override
    public void refreshChart() {
        if (chartProxy == null) return;
        // MACD is recomputed over all candles on every refresh; a null result clears the sub-chart
        // data.
        NormalData macd = IndicatorUtils.calculateMacd(candles);
        chartProxy.setSubLineData(macd == null ? null : macd.getSubLineData());
        chartProxy.setSubData(macd == null ? null : macd.getSubData());
        chartProxy.setSubIndicatorType(ChartProxy.SUB_MACD);
        chartProxy.invalidateChart();
    }

    @Override
    public void onQuoteUpdate(SymbolInfo quoteInfo) {
        // Ignored until candles exist, and ignored when the price is 0 or less.
        if (quoteInfo == null || quoteInfo.lastPrice <= 0 || candles == null || candles.isEmpty()) return;
        KCandleObj last = candles.get(candles.size() - 1);
        // Stretches the last candle to include the price: high 10, low 9 and a price of 10.5 give
        // high 10.5, low 9 and close 10.5.
        last.setHigh(Math.max(last.getHigh(), quoteInfo.lastPrice));
        last.setLow(Math.min(last.getLow(), quoteInfo.lastPrice));
        last.setClose(quoteInfo.lastPrice);
        chartProxy.setLastPrice(quoteInfo.lastPrice);
        refreshChart();
    }

    @Override
    public void onSymbolUpdate(SymbolInfo symbolInfo) {
        onQuoteUpdate(symbolInfo);
    }

    @Override
    public boolean isOnlineOnly() {
        // Never online-only, and caching is always on. The presenter therefore shows cached
        // candles before fetching and falls back to them when a request fails.
        return false;
    }

    @Override
    public boolean isCachingEnabled() {
        return true;
    }

    @Override
    public boolean toggleOrientation() {
        // Orientation 2 is landscape, so this requests the opposite orientation; the method
        // returns false in both cases.
        if (2 == getResources().getConfiguration().orientation) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        return false;
    }

    /** 选中本页时记下本周期在K线页签中的位置，下次进入详情页打开它 */
    public void bindTabs(SlidingTabLayout tabs) {
        // Looks up the cycle in the tab values array; a cycle not found there leaves the saved
        // index unchanged.
        int index = Arrays.asList(tabs.getResources().getStringArray(R.array.k_line_tab_value)).indexOf(cycle);
        if (index >= 0) QuoteSettings.setTabIndex(index);
    }

    // ---- 画线 ----

    /** 开始一个新的画线 */
    public void drawStrategy(Strategy strategy) {
        DrawToolsView view = addDrawView(strategy, null);
        // addDrawView returns null when the strategy is null, the layer is not bound, or the view
        // cannot be created.
        if (view == null) showToast("画线工具不可用");
    }

    private DrawToolsView addDrawView(Strategy strategy, List<LineObj> lines) {
        if (strategy == null || drawLayer == null) return null;
        DrawToolsView view;
        try {
            // A construction failure is logged and treated as the tool being unavailable, so the
            // page keeps running.
            view = new DrawToolsView(getActivity());
        } catch (RuntimeException e) {
            Log.w(TAG, "DrawToolsView", e);
            return null;
        }
        view.setChartProxy(chartProxy);
        view.setStrategy(strategy);
        view.setLines(lines);
        view.parent = drawLayer.getParent();
        // Each layer fills the drawing frame, is registered with chartProxy through addLinkedView,
        // and is tracked in drawViews for saving and undo.
        drawLayer.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        chartProxy.addLinkedView(view);
        drawViews.add(view);
        return view;
    }

    /** 保存图上已画的线（按品种与周期） */
    public void saveDrawings() {
        JSONArray saved = new JSONArray();
        for (DrawToolsView view : drawViews) {
            // Layers without lines or without a strategy are left out; each saved item holds the
            // strategy type and its lines.
            if (!view.hasLines() || view.getStrategy() == null) continue;
            JSONObject item = new JSONObject();
            item.put("type", view.getStrategy().getType());
            item.put("lines", view.getLines());
            saved.add(item);
        }
        // Overwrites the whole entry for this symbol and cycle, so saving after an undo also drops
        // the removed drawing.
        drawingPrefs().edit().putString(drawingKey(), saved.toJSONString()).apply();
    }

    /** true 清除全部画线，false 撤销最后一个画线；随后保存 */
    public void setDrawMode(boolean clearAll) {
        // Removes layers from the newest end: one for undo, all of them for clear. With no layers
        // it only saves.
        while (!drawViews.isEmpty()) {
            DrawToolsView view = drawViews.remove(drawViews.size() - 1);
            drawLayer.removeView(view);
            if (!clearAll) break;
        }
        saveDrawings();
    }

    private void restoreDrawings() {
        String saved = drawingPrefs().getString(drawingKey(), null);
        if (TextUtils.isEmpty(saved)) return;
        try {
            JSONArray items = JSON.parseArray(saved);
            for (int i = 0; i < items.size(); i++) {
                JSONObject item = items.getJSONObject(i);
                // Each entry recreates a layer from its type and lines through addDrawView.
                addDrawView(Strategy.valueOf(item.getIntValue("type")), item.getJSONArray("lines").toJavaList(LineObj.class));
            }
        } catch (RuntimeException e) {
            Log.w(TAG, "bad saved drawings", e);
        }
    }

    private SharedPreferences drawingPrefs() {
        // A preferences file separate from QuoteSettings, private to the app.
        return getActivity().getSharedPreferences("quote_drawings", Context.MODE_PRIVATE);
    }

    private String drawingKey() {
        // Drawings for one symbol are kept apart per cycle, for example under separate keys for
        // cycle 5 and cycle 60.
        return symbol + "_" + cycle;
    }
}
