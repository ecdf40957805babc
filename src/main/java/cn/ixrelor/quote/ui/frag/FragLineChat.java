/*
 * Shows a candle chart for the symbol passed in the arguments, drawn by a MinuteChartProxy that
 * initData wires to minuteView and crossLineView. When the fragment becomes visible it asks the
 * presenter for candles if none are held, then sends a subscription message. Loaded candles and
 * live quotes both go through showCandles, which hands the list to the proxy and recomputes MACD
 * before the chart is invalidated. Event bus messages can trigger a reload or a new subscription.
 * A popup lists EventObj items above the first item's rectangle.
 */
package cn.ixrelor.quote.ui.frag;

import android.content.pm.ActivityInfo;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import butterknife.BindView;

import cn.ixrelor.quote.R;
import cn.ixrelor.quote.adapter.EventAdapter;
import cn.ixrelor.quote.bean.EventObj;
import cn.ixrelor.quote.bean.NormalData;
import cn.ixrelor.quote.chart.KChartView;
import cn.ixrelor.quote.chart.cross.KCrossLineView;
import cn.ixrelor.quote.chart.proxy.MinuteChartProxy;
import cn.ixrelor.quote.listener.ChartListener;
import cn.ixrelor.quote.mvp.ChartModel;
import cn.ixrelor.quote.mvp.ChartPresenter;
import cn.ixrelor.quote.mvp.ChartView;
import cn.ixrelor.quote.utils.IndicatorUtils;

import com.alibaba.fastjson.JSONObject;
import com.ixrelor.base.bean.hq.SymbolInfo;
import com.ixrelor.base.bean.socket.KCandleObj;
import com.ixrelor.base.bean.socket.SubcriKLineInfo;
import com.ixrelor.base.event.EventMessage;
import com.ixrelor.base.net.request.RequestManager;
import com.ixrelor.base.rx.RxSchedulers;
import com.ixrelor.base.ui.frag.BaseLazyFrag;
import com.ixrelor.base.ui.view.pulltorefresh.CustomRecycleView;
import com.ixrelor.base.utils.LogUtils;
import com.ixrelor.base.utils.ScreenUtil;

import io.reactivex.Observable;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FragLineChat extends BaseLazyFrag<ChartPresenter, ChartModel> implements ChartListener, ChartView {
    @BindView(R.id.stick_chat)
    KChartView minuteView;
    @BindView(R.id.cross_line)
    KCrossLineView crossLineView;
    /**
     * Last list given to showCandles; the proxy and the MACD computation read it, and
     * onQuoteUpdate changes its final element in place.
     */
    private List<KCandleObj> candles = null;
    MinuteChartProxy chartProxy;
    PopupWindow popupWindow = null;
    private String symbol;

    /**
     * Puts the symbol in the bundle under "symbol", which initData reads back; without it initData
     * returns early and no proxy is built.
     */
    public static FragLineChat newInstance(String symbol) {
        FragLineChat frag = new FragLineChat();
        Bundle bundle = new Bundle();
        bundle.putString("symbol", symbol);
        frag.setArguments(bundle);
        return frag;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_hq_minute_chart;
    }

    @Override
    protected void initData() {
        symbol = getArguments().getString("symbol");
        // With no symbol, chartProxy stays null, so the null checks in showCandles and
        // setLastPrice skip all chart work.
        if (TextUtils.isEmpty(symbol)) return;
        // The proxy gets the chart's parent, the cross-line overlay and this fragment as listener
        // before the chart view receives it.
        chartProxy = new MinuteChartProxy(getActivity(), minuteView);
        chartProxy.parentView = minuteView.getParent();
        chartProxy.setLandscape(false);
        chartProxy.setCrossLineView(crossLineView);
        chartProxy.setChartListener(this);
        minuteView.setChartProxy(chartProxy);
    }

    @Override
    protected void onPrepare() {

    }

    @Override
    protected boolean isLazyEnabled() {
        return true;
    }

    @Override
    protected void onHide() {

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public boolean isOnlineOnly() {
        return false;
    }

    @Override
    public boolean isCachingEnabled() {
        return false;
    }

    @Override
    public void onCandlesLoaded(List<KCandleObj> candles, String type) {
        // Results that arrive after the fragment is detached are dropped.
        if (!isAdded()) {
            return;
        }
        if (candles != null && !candles.isEmpty()) {
            //加载k线
            showCandles(candles, type);
            long startTime = candles.get(0).getTimeLong();
            if (presenter != null) {
                // The end bound adds 24*60*60/20*60, evaluated left to right in integer math:
                // 86400/20 = 4320, times 60 = 259200, to the first candle's time.
                presenter.loadByTimeRange(symbol, startTime, startTime + (24*60*60/20*60));
            }
        } else {
            // A null or empty result clears the held list and the proxy's candles, and keeps the
            // current type.
            showCandles(null, null);
        }
    }

    @Override
    public void onVisible() {
        super.onVisible();
        // Candles are requested only when none are held, so showing the fragment again reuses
        // them; the subscription is sent every time.
        if (candles == null || candles.isEmpty()) {
            //请求k线
            requestCandles();
        }
        //订阅k线推送
        subscribeKLine();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventMessage msg) {
        // Events are ignored while hidden; code 2005 carries a KCandleObj and code 2001 re-sends
        // the subscription.
        if (!isFragmentVisible()) return;
        if (msg.getCode() == 2005) {
            onCandleUpdate((KCandleObj) msg.getData());
        }else if (msg.getCode() == 2001){
            subscribeKLine();
        }
    }

    private void onCandleUpdate(KCandleObj obj) {
        if (obj == null) return;
        // Only candles for this symbol with cycle 1 are considered.
        if (symbol == null || !symbol.equals(obj.getSymbol()) || obj.getCycle() != 1) {
            return;
        }
        KCandleObj lastCandle = getLastCandle();
        if (lastCandle == null) return;
        // Example: last held ctm 1000 and pushed ctm 1060 trigger a full reload; an equal or older
        // ctm is ignored, as onQuoteUpdate already moves the last candle's prices.
        if (obj.getCtm() > lastCandle.getCtm()) {
            //本地数据尾部推送的时间大于整个列表最后一根k线的时间 请求新的k线
            requestCandles();
        }
    }

    public void showCandles(List<KCandleObj> candles, String type) {
        // Passing null makes getLastCandle return null, which stops quote and candle updates until
        // a new list arrives.
        this.candles = candles;
        if (minuteView!=null){
            minuteView.setVisibility(View.VISIBLE);
        }
        if (chartProxy!=null){
            chartProxy.setCandles(this.candles);
            if (!TextUtils.isEmpty(type)) {
                chartProxy.setType(type);
            }
            // Goes through loadMacd, so each call recomputes MACD for the whole list.
            refreshChart();
        }
        if (crossLineView!=null){
            crossLineView.postInvalidate();
        }
    }

    public void refreshChart() {
        loadMacd();
    }

    public void requestCandles() {
        if (TextUtils.isEmpty(symbol)) return;
        presenter.loadCandles(symbol);
    }

    @Override
    public boolean toggleOrientation() {
        // 2 is Configuration.ORIENTATION_LANDSCAPE, so each call switches between landscape and
        // portrait.
        if(2 == getResources().getConfiguration().orientation){
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }else{
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        return false;
    }

    public KCandleObj getLastCandle() {
        if (candles != null && !candles.isEmpty()) {
            return candles.get(candles.size() - 1);
        }
        return null;
    }

    //分时 实时推送处理
    @Override
    public void onQuoteUpdate(SymbolInfo quoteInfo) {
        // The yesterday price is passed on whenever it is positive, even with no candles held.
        if (quoteInfo == null) return;
        if (chartProxy!=null&&quoteInfo.yestodayPrice > 0) {
            chartProxy.setYesterdayPrice(quoteInfo.yestodayPrice);
        }
        KCandleObj lastCandle = getLastCandle();
        if (lastCandle == null) return;
        double lastPrice = quoteInfo.lastPrice;
        if (lastPrice <= 0) {
            return;
        }
        // Example: high 10.5, low 10.0 and price 10.7 raise the high to 10.7; price 10.2 changes
        // neither bound; the close becomes the price in every case.
        if (lastPrice > lastCandle.getHigh()) {
            lastCandle.setHigh(lastPrice);
        } else if (lastPrice < lastCandle.getLow()) {
            lastCandle.setLow(lastPrice);
        }
        lastCandle.setClose(lastPrice);
        // Then re-runs showCandles on the same list, so every quote triggers a MACD recomputation
        // and redraw.
        setLastPrice(quoteInfo.lastPrice);
        //刷新数据
        showCandles(candles, null);
    }

    public void setLastPrice(double lastPrice) {
        if (lastPrice <= 0) return;
        if (chartProxy!=null){
            chartProxy.setLastPrice(lastPrice);
        }
    }

    public void showEventPopup(List<EventObj> objs) {
        if (objs == null || objs.isEmpty()) {
            return;
        }
        // Keeps a single popup; onRemove re-enters here with the shortened list.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        popupWindow = new PopupWindow(context);
        popupWindow.setWidth(ScreenUtil.getInstance().getWidth() * 3 / 5);
        // Height is 60dp per event, capped at 4.5 rows: 3 events give 180dp, 7 give 270dp.
        float h = objs.size()>=5?4.5f:objs.size();
        popupWindow.setHeight((int) (ScreenUtil.getInstance().dp2px(60.0F) * h));
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(false);
        popupWindow.update();
        popupWindow.setContentView(createEventView(objs));
        int[] location = new int[2];
        minuteView.getLocationOnScreen(location);
        // Without the first event's rectangle there is no anchor, and the popup built above is not
        // shown.
        if (objs.get(0).rectF == null) return;
        int x = (int) objs.get(0).rectF.left;
        // Caps x at 3/5 of the screen width: on a 1080px screen, x = 900 becomes 648.
        x = x > ScreenUtil.getInstance().getWidth() * 3 / 5 ? ScreenUtil.getInstance().getWidth() * 3 / 5 : x;
        // Puts the popup's bottom edge at the rectangle's top, shifted by the chart's screen y;
        // the -10 lifts it 10px more.
        int y = (int) (objs.get(0).rectF.top - popupWindow.getHeight() + location[1]);
        popupWindow.showAtLocation(minuteView, Gravity.NO_GRAVITY, x, y - 10);
    }

    public void subscribeKLine() {
        // Needs the presenter and a symbol; the message type 7 carries the JSON of
        // SubcriKLineInfo(symbol, "1").
        if (presenter == null) return;
        if (TextUtils.isEmpty(symbol)) return;
        RequestManager.getInstance().send(7, JSONObject.toJSONString(new SubcriKLineInfo(symbol, "1")));
    }
    private View createEventView(final List<EventObj> objects) {
        View view = LayoutInflater.from(context).inflate(R.layout.popup_quote_event,
                null);
        CustomRecycleView listView = (CustomRecycleView) view
                .findViewById(R.id.listview);

        EventAdapter adpter = new EventAdapter(objects);
        adpter.setOnEventListener(new EventAdapter.OnEventListener() {
            @Override
            public void onRemove(EventObj object) {
                // Removing the only remaining item closes the popup instead of showing an empty
                // list; otherwise the item is removed from the shared list and the popup is
                // rebuilt.
                if (objects != null && objects.size() <= 1) {
                    if (popupWindow != null) {
                        popupWindow.dismiss();
                    }
                } else {
                    objects.remove(object);
                    showEventPopup(objects);
                }
            }

            @Override
            public void onItemClick(EventObj object) {
            }
        });
        listView.setAdapter(adpter);
        // Same 60dp-per-row rule as the popup height, so the list matches the popup size.
        float h = objects.size()>=5?4.5f:objects.size();
        listView.setLayoutParams(new ViewGroup.LayoutParams(ScreenUtil.getInstance().getWidth() * 3 / 5,
                (int) (ScreenUtil.getInstance().dp2px(60.0F) * h)));
        listView.requestLayout();
        return view;
    }
    private void loadMacd() {
        // The marker string "macd" passes through computeMacd and then onMacdComputed via
        // RxSchedulers.ioToMain; when the calculation returns null the marker becomes "error" and
        // no redraw happens.
        RxSchedulers.ioToMain(Observable.just("macd")
                .map(s -> computeMacd(s)))
                .subscribe(o -> onMacdComputed(o));
    }

    private String computeMacd(String s) throws Exception {
        long currentTime = System.currentTimeMillis();
        NormalData data = IndicatorUtils.calculateMacd(candles);
        if (data == null) {
            return "error";
        }
        // Hands the MACD lines and values to the proxy with sub-indicator type 6 before
        // onMacdComputed invalidates the chart.
        chartProxy.setSubLineData(data.getSubLineData());
        chartProxy.setSubData(data.getSubData());
        chartProxy.setSubIndicatorType(6);
        LogUtils.debug("macd", "macd ===" + (System.currentTimeMillis() - currentTime));
        return s;
    }

    private void onMacdComputed(Object o) throws Exception {
        if ("macd".equals(o)) {
            chartProxy.invalidateChart();
        }
    }
}
