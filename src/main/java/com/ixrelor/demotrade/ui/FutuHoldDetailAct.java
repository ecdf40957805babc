/*
 * Shows one held position and keeps it live. initData reads the HoldingDetailSummaInfo from the
 * "detailInfo" intent extra, fills the detail views, builds the chart pager and subscribes to the
 * symbol's quotes over the socket. Bus events then flow through onEvent: 2001 re-subscribes, 2002
 * carries ticks that update symbolInfo, profit, price, title time and the visible chart, and 2003
 * updates the closed flag. The buttons either route to the order page with a close type and
 * direction, or confirm and call presenter.reverseOrder. The presenter's cached DetailSymbolInfo
 * decides the today-close button, the close amounts and the profit, so onResume reloads it and
 * onSymbolInfoUpdate re-runs bindDetail.
 */
package com.ixrelor.demotrade.ui;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.ixrelor.quote.callback.SymbolUpdateListener;
import cn.ixrelor.quote.setting.QuoteSettings;
import cn.ixrelor.quote.ui.frag.FragLineChat;
import cn.ixrelor.quote.ui.frag.FragStickChat;

import com.alibaba.fastjson.JSONObject;
import com.ixrelor.base.adapter.BaseFragmentPagerAdapter;
import com.ixrelor.base.bean.hq.AppCacheDataContext;
import com.ixrelor.base.bean.hq.DetailSymbolInfo;
import com.ixrelor.base.bean.hq.SymbolInfo;
import com.ixrelor.base.bean.hq.SymbolStatuChangeInfo;
import com.ixrelor.base.bean.hq.TickInfo;
import com.ixrelor.base.event.BusEvent;
import com.ixrelor.base.listener.BusEventListener;
import com.ixrelor.base.net.socket.SocketClient;
import com.ixrelor.base.ui.act.BaseAct;
import com.ixrelor.base.ui.view.CustomViewPager;
import com.ixrelor.base.ui.view.TitleView;
import com.ixrelor.base.ui.view.dialog.ConfirmDialog;
import com.ixrelor.base.ui.view.slidingtab.SlidingTabLayout;
import com.ixrelor.base.utils.DateFormatUtil;
import com.ixrelor.base.utils.NumberFormatUtils;
import com.ixrelor.demotrade.AppResources;
import com.ixrelor.demotrade.R2;
import com.ixrelor.demotrade.bean.trade.HoldingDetailSummaInfo;
import com.ixrelor.demotrade.bean.trade.PendingEntrustInfo;
import com.ixrelor.demotrade.mvp.TradeContract;
import com.ixrelor.demotrade.mvp.DemoTradePresenter;
import com.ixrelor.demotrade.util.DoubleParseUtils;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 持仓商品详情
 */
public class FutuHoldDetailAct extends BaseAct<TradeContract.HoldDetailModel, DemoTradePresenter> implements BusEventListener, TradeContract.HoldDetailView {

    /**
     * Live quote state for the held symbol; applyTick and onStatusChange write it, and it is
     * handed to chart fragments and the title.
     */
    SymbolInfo symbolInfo;
    /**
     * The position shown here; set once from the intent, and every other method reads it.
     */
    private HoldingDetailSummaInfo holdDetail;

    @BindView(R2.id.c_titlebar)
    TitleView titleView;

    @BindView(R2.id.sliding_tab_strip)
    SlidingTabLayout slidingTab;
    @BindView(R2.id.viewpager)
    CustomViewPager viewPager;
    //盈亏
    @BindView(R2.id.tv_profit)
    TextView tvProfit;
    //持仓价格
    @BindView(R2.id.tv_hold_price_value)
    TextView holdPriceValue;
    @BindView(R2.id.tv_now_price_value)
    TextView nowPriceValue;
    //仓位
    @BindView(R2.id.tv_entrust_bs)
    TextView entrustBs;
    //可用数量
    @BindView(R2.id.tv_enable_amount)
    TextView enableAmount;
    //止损
    @BindView(R2.id.tv_stop_loss)
    TextView stopLossValue;
    @BindView(R2.id.tv_target_profit_value)
    TextView targetProfitValue;
    //委托单号
    @BindView(R2.id.tv_order_id)
    TextView tvOrderId;
    @BindView(R2.id.tv_storage)
    TextView tvStorage;
    @BindView(R2.id.tv_fare)
    TextView tvFareValue;
    @BindView(R2.id.tv_create_time)
    TextView serviceValue;

    //详情
    @BindView(R2.id.ll_hold_item_info)
    LinearLayout llHoldItemInfo;
    @BindView(R2.id.rl_order_id)
    RelativeLayout rlOrderId;
    @BindView(R2.id.rl_storage)
    RelativeLayout rlStorage;
    @BindView(R2.id.rl_commession)
    RelativeLayout rlCommession;
    @BindView(R2.id.rl_create_time)
    RelativeLayout rlCreateTime;
    /**
     * Built in initColors from the up/down colours; the profit colouring below sets text colours
     * directly instead.
     */
    private ForegroundColorSpan upColorSpan = null;
    private ForegroundColorSpan downColorSpan = null;
    /**
     * Index of the chart page on screen; initViewPager replaces the starting 2 with the saved tab
     * index, and onPageSelected keeps it current for notifyChartFragment.
     */
    private int currentPage = 2;

    @BindView(R2.id.ll_add)
    LinearLayout llAdd;//加仓
    @BindView(R2.id.ll_reset)
    LinearLayout llReset;//反手
    @BindView(R2.id.tv_sell_today)
    TextView goTradeToday;
    @BindView(R2.id.tv_sell)
    TextView goTradeH;

    /**
     * One listener shared by the four action views; the view is matched by identity. Close types:
     * 2 closes against the whole position, 4 closes today's position, 8 adds in the same
     * direction.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == goTradeH) {//按历史出售
                openOrderPage(2, (holdDetail.getEntrustBs() + 1) % 2);//方向取反 0--1 1--0
            } else if (v == goTradeToday) {//按当天出售
                openOrderPage(4, (holdDetail.getEntrustBs() + 1) % 2);
            } else if (v == llAdd) {//增仓 方向相同
                openOrderPage(8, holdDetail.getEntrustBs());
            } else if (v == llReset) {//反手
                showReverseDialog();
            }
        }
    };
    /**
     * Built lazily on the first reverse tap and reused afterwards.
     */
    ConfirmDialog reverseDialog = null;

    @Override
    public int getLayoutId() {
        return AppResources.layout.act_demotrade_holding_detail;
    }

    @Override
    protected void initColors() {
        upColorSpan = new ForegroundColorSpan(getResources().getColor(AppResources.color.up));
        downColorSpan = new ForegroundColorSpan(getResources().getColor(AppResources.color.down));
    }

    @Override
    protected void initData() {
        // A missing extra closes the page at once, because every later step dereferences
        // holdDetail.
        holdDetail = (HoldingDetailSummaInfo) getIntent().getSerializableExtra("detailInfo");
        if (holdDetail == null) {
            finish();
            return;
        }
        // Starts a fresh quote holder from the position's symbol names; its prices stay unset
        // until the first tick arrives.
        symbolInfo = new SymbolInfo(holdDetail.getSymbol(), holdDetail.getShowSymbol());
        // At this point the presenter may not have the symbol detail yet, so the today-close
        // button can start hidden; onSymbolInfoUpdate fixes this later.
        bindDetail(holdDetail);
        initViewPager();
        subscribeQuote();
        if (Configuration.ORIENTATION_LANDSCAPE == getResources().getConfiguration().orientation) {//如果是横屏
            onOrientationChanged(true);
        } else {
            onOrientationChanged(false);
        }
    }

    @Override
    protected void bindListeners() {
        goTradeToday.setOnClickListener(clickListener);
        goTradeH.setOnClickListener(clickListener);
        llAdd.setOnClickListener(clickListener);
        llReset.setOnClickListener(clickListener);
        titleView.setOnTitleViewOnClickListener(
                (index) -> onTitleClick(index));
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Records the page before notifying, so currentFragment resolves the newly shown
                // chart.
                FutuHoldDetailAct.this.currentPage = position;
                notifyChartFragment();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    private void onTitleClick(int index) {
        if (index == 0) {//返回
            finish();
        }
    }

    //委托成功回调
    @Override
    public void onEntrustSuccess(PendingEntrustInfo pendingEntrustInfo) {
        // Direction 2 or 4 matches the close types sent from the close buttons. Any other value,
        // or a null info, is reported as an add.
        if (pendingEntrustInfo != null && (pendingEntrustInfo.getDirection() == 2 || pendingEntrustInfo.getDirection() == 4)) {
            showToast("平仓委托成功");
        } else {
            showToast("加仓委托成功");
        }
    }

    @Override
    public void onSymbolInfoUpdate(DetailSymbolInfo detailSymbolInfo) {
        // Re-binds the stored position rather than the argument, so that the today-close button
        // visibility is re-evaluated once the presenter holds the detail.
        if (detailSymbolInfo != null) {
            bindDetail(holdDetail);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the symbol detail used by bindDetail, openOrderPage and
        // refreshProfit is refreshed. The result comes back through onSymbolInfoUpdate.
        presenter.loadSymbolDetail(holdDetail.getSymbol());
    }

    @Override
    public void subscribeQuote() {
        if (holdDetail == null) {
            return;
        }
        // Sends the subscribe command (socket code 2) with a one-element JSON array holding the
        // position's symbol; bus event 2001 triggers this again.
        Set<String> set = new HashSet<>();
        set.add(holdDetail.getSymbol());
        SocketClient.getInstance().send(2, JSONObject.toJSONString(set));
    }

    //反手按钮
    private void showReverseDialog() {
        if (reverseDialog == null) {
            reverseDialog = new ConfirmDialog.Builder(context)
                    .setTitle("温馨提示").setCancelable(false)
                    .setMessage("反手会先市价平仓再市价开仓，在极端市场报价下不能保证100%成交,请确认是否反手?").
                            setListener(new ConfirmDialog.Listener() {
                                @Override
                                public void onCheckChanged(boolean isChecked) {
                                    super.onCheckChanged(isChecked);
                                }

                                @Override
                                public void onCancel() {
                                    super.onCancel();
                                }

                                @Override
                                public void onConfirm() {
                                    super.onConfirm();
                                    doReverseOrder();
                                }
                            }).build();
        }
        // Guards against stacking the dialog when the button is tapped repeatedly.
        if (!reverseDialog.isShowing()) {
            reverseDialog.show();
        }
    }

    //反手 先市价平仓 再市价开仓
    private void doReverseOrder() {
        if (holdDetail == null) {
            return;
        }
        // A single presenter call does both steps, closing at market and then opening at market,
        // with the current direction.
        presenter.reverseOrder(holdDetail.getMarginId(), holdDetail.getSymbol(), holdDetail.getEntrustBs());
    }

    //打开交易下单页面
    private void openOrderPage(int orderType, int entrustBs) {
        if (holdDetail == null) {
            return;
        }
        // Only the today-close path needs today's amount; the other types fall through to the
        // amount rules below.
        if (orderType == 4 && holdDetail.getTodayAmount() <= 0) {//按今开出售 但是无可用持仓
            showToast("今开可用手数为0");
            return;
        }
        DetailSymbolInfo detailSymbolInfo = presenter.getSymbolDetail(holdDetail.getSymbol());
        // Without cached detail, closing today is treated as not allowed, and a null detail is
        // still passed as the "symbolInfo" extra.
        boolean closeToday = detailSymbolInfo == null ? false : detailSymbolInfo.isCanCloseToday();
        double enableAmount;
        if (orderType == 4) {
            enableAmount = holdDetail.getTodayAmount();
        } else {
            // This else branch also covers the add order (type 8). Example: enableAmount 5 and
            // todayAmount 2 with close-today allowed gives 3, while type 4 gets 2.
            if (closeToday) {
                enableAmount = holdDetail.getEnableAmount() - holdDetail.getTodayAmount();//按昨仓出售减去今仓的可用持仓量
            } else {
                enableAmount = holdDetail.getEnableAmount();
            }
        }
        buildRoute("/hq/tradeorder")
                .withInt("closeType", orderType)
                .withInt("entrustBs", entrustBs)
                .withDouble("enableAmount", enableAmount)
                .withSerializable("symbolInfo", detailSymbolInfo)
                .withString("symbol", holdDetail.getSymbol())
                .withInt("index", 1)
                .withTransition(AppResources.anim.x_dialog_in, AppResources.anim.x_dialog_out).navigation(context);
    }

    private void bindDetail(HoldingDetailSummaInfo holdingDetail) {
        if (holdingDetail == null) {
            return;
        }
        titleView.setTitle(holdingDetail.getShowSymbol());
        entrustBs.setText(DoubleParseUtils.getEntrustBsText(holdingDetail.getEntrustBs()));//多空值
        entrustBs.setBackgroundResource(DoubleParseUtils.getEntrustBsBackground(holdingDetail.getEntrustBs()));//多空背景
        setProfitText(holdingDetail.getProfit(), tvProfit);
        holdPriceValue.setText("" + holdingDetail.getOpenAvePrice());
        nowPriceValue.setText("" + holdingDetail.getCurPrice());
        enableAmount.setText("" + NumberFormatUtils.formatAmount(holdingDetail.getEnableAmount()));
        // Stop loss and target profit are always shown as the fixed text "0.0"; the order id,
        // storage and create-time rows are always hidden.
        stopLossValue.setText("0.0");
        targetProfitValue.setText("0.0");
        rlOrderId.setVisibility(View.GONE);
        rlStorage.setVisibility(View.GONE);
        tvFareValue.setText(NumberFormatUtils.formatDecimal(holdingDetail.getHoldFare(), 2));
        rlCreateTime.setVisibility(View.GONE);
        // The today-close button appears only when all three hold: today's amount is above 0, the
        // symbol detail is cached and that detail allows closing today.
        if (holdingDetail.getTodayAmount() > 0) {//今开可用手数 今开
            DetailSymbolInfo info = presenter.getSymbolDetail(holdingDetail.getSymbol());
            if (info != null) {
                if (info.isCanCloseToday()) {
                    goTradeToday.setVisibility(View.VISIBLE);
                } else {//不允许平今
                    goTradeToday.setVisibility(View.GONE);
                }
            } else {//不允许平今
                goTradeToday.setVisibility(View.GONE);
            }
        } else {
            goTradeToday.setVisibility(View.GONE);
        }
    }

    /**
     * Delivered on the main thread, so the handlers below may touch views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onEvent(BusEvent event) {
        if (holdDetail == null) {
            return;
        }
        if (event.getCode() == 2001) {
            subscribeQuote();
        } else if (2002 == event.getCode()) {
            if (holdDetail == null) {
                return;
            }
            // The 2002 payload is cast unchecked to a list of ticks; an empty or null list is
            // ignored.
            List<TickInfo> ticks = (List<TickInfo>) event.getData();
            if (ticks == null || ticks.isEmpty()) {
                return;
            }
            for (int i = 0, j = ticks.size(); i < j; i++) {
                onTick(ticks.get(i));
            }
        } else if (event.getCode() == 2003) {//交易状态变化
            onStatusChange((SymbolStatuChangeInfo) event.getData());
        }
    }

    /**
     * Copies one tick into the holder. Digits are copied only when present and yesterday's close
     * only when positive, so missing fields keep their old values. Time, volume, last, ask and bid
     * are always overwritten, and the closed flag is the inverse of the working-time flag.
     */
    public void applyTick(SymbolInfo symbolInfo, TickInfo tick) {
        if (symbolInfo == null || tick == null) {
            return;
        }
        if (tick.getDigits() != null) {
            symbolInfo.setDigits(tick.getDigits());
        }
        symbolInfo.isClose = !tick.getWorkingTime();//是否收盘
        if (tick.getYesterdayClose() != null && tick.getYesterdayClose() > 0) {
            symbolInfo.yestodayPrice = tick.getYesterdayClose();
        }
        symbolInfo.tm = tick.getTm();
        symbolInfo.volume = tick.getVolume();
        symbolInfo.lastPrice = tick.getLastPrice();
        symbolInfo.ask = tick.getAsk();
        symbolInfo.bid = tick.getBid();
    }

    private void refreshProfit() {
        double currentPrice;
        // An odd entrustBs values the position at the bid and an even one at the ask. The same
        // parity is passed to the chart adapter.
        if (holdDetail.getEntrustBs() % 2 == 1) {
            currentPrice = symbolInfo.bid;
        } else {
            currentPrice = symbolInfo.ask;
        }

        DetailSymbolInfo detailSymbolInfo = presenter.getSymbolDetail(holdDetail.getSymbol());
        // Profit needs contract size and profit currency from the cached detail; without it only
        // the current price is refreshed.
        if (detailSymbolInfo != null) {
            double profit = DoubleParseUtils.calculateProfit(holdDetail.getOpenAvePrice(), currentPrice, holdDetail.getEntrustBs(),
                    holdDetail.getTotalAmount(), detailSymbolInfo.getContractSize(), detailSymbolInfo.getProfitCurrency());
            tvProfit.setText(NumberFormatUtils.formatDecimal(profit, 2));
            if (profit > 0) {
                tvProfit.setTextColor(getResources().getColor(AppResources.color.up));
            } else if (profit < 0) {
                tvProfit.setTextColor(getResources().getColor(AppResources.color.down));
            } else {
                tvProfit.setTextColor(ContextCompat.getColor(context, AppResources.color.text_non_import));
            }
        }
        // Shows the bid or ask chosen above, not the tick's last price.
        nowPriceValue.setText("" + currentPrice);
    }

    private void onTick(TickInfo tick) {
        if (tick == null) {
            return;
        }
        // Every tick is cached, including ticks for other symbols; only a matching symbol updates
        // this screen.
        AppCacheDataContext.setTickInfo(tick);
        if (holdDetail.getSymbol().equals(tick.getSymbol())) {
            // Any exception is caught, so a bad tick does not stop the loop over the remaining
            // ticks in the event.
            try {
                applyTick(symbolInfo, tick);
                refreshTitleDesc();//刷新时间
                refreshProfit();
                notifyChartFragment();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void onStatusChange(SymbolStatuChangeInfo statusChangeInfo) {
        if (statusChangeInfo == null || symbolInfo == null) {
            return;
        }
        if (statusChangeInfo.getSymbol().equals(symbolInfo.getSymbol())) {
            // Yesterday's close is taken only from a status-1 change with a positive value; the
            // closed flag is taken on every match.
            if (statusChangeInfo.getYesterdayClose() != null && statusChangeInfo.getYesterdayClose() > 0 && statusChangeInfo.getStatus() == 1) {
                symbolInfo.yestodayPrice = statusChangeInfo.getYesterdayClose();
            }
            symbolInfo.isClose = statusChangeInfo.isTradeClose();
            refreshTitleDesc();
        }
    }

    private void refreshTitleDesc() {
        try {
            // Example: a closed market with time "03/14 15:00:00" shows "已收盘 03/14 15:00:00"; an
            // open market shows the time alone.
            titleView.setTitleDesc((symbolInfo.isClose ? "已收盘 " : "")
                    + DateFormatUtil.formatDate(symbolInfo.tm, "MM/dd HH:mm:ss"));
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    //更新分时、分钟等K线图
    private void notifyChartFragment() {
        Fragment fragment = currentFragment();
        // Only an attached fragment that implements SymbolUpdateListener gets the update; other
        // pages are skipped without error.
        if (fragment != null && fragment.isAdded() && !fragment.isDetached()) {
            if (fragment instanceof SymbolUpdateListener) {
                ((SymbolUpdateListener) fragment)
                        .onSymbolUpdate(symbolInfo);
            }
        }
    }

    private Fragment currentFragment() {
        // Any failure, including a pagerAdapter that is not built yet, yields null, so callers
        // simply skip the update.
        try {
            return pagerAdapter.getFragment(currentPage);
        } catch (Exception e) {

        }
        return null;
    }

    /**
     * Formats with NumberFormatUtils.format and colours by sign: up above 0, down below 0, neutral
     * at exactly 0.
     */
    public void setProfitText(double profit, TextView textView) {
        textView.setText("" + NumberFormatUtils.format(profit));
        if (profit > 0) {
            textView.setTextColor(ContextCompat.getColor(context, AppResources.color.up));
        } else if (profit < 0) {
            textView.setTextColor(ContextCompat.getColor(context, AppResources.color.down));
        } else {
            textView.setTextColor(ContextCompat.getColor(context, AppResources.color.text_non_import));
        }
    }

    private ChartPagerAdapter pagerAdapter;

    private void initViewPager() {
        currentPage = QuoteSettings.getTabIndex();
        // Only negative saved indexes are corrected, to page 0.
        if (currentPage < 0) {//默认0是第一屏
            currentPage = 0;
        }
        // The adapter is built only once; a later call only re-attaches the tab strip.
        if (pagerAdapter == null) {
            pagerAdapter = new ChartPagerAdapter(getSupportFragmentManager(),
                    holdDetail.getSymbol(), holdDetail.getEntrustBs() % 2, holdDetail.getOpenAvePrice(), 0, 0,
                    getResources().getStringArray(AppResources.array.k_line_tab_names),
                    getResources().getStringArray(AppResources.array.k_line_tab_value)
                    );
            viewPager.setAdapter(pagerAdapter);
            viewPager.setCurrentItem(currentPage);
        }
        slidingTab.setViewPager(viewPager);
    }

    /**
     * Page 0 is the line chart; every other page is a stick chart whose interval is
     * tabValues[position]. The page count comes from tabNames, so both arrays must be at least
     * that long.
     */
    class ChartPagerAdapter extends BaseFragmentPagerAdapter {
        private String[] tabNames;
        private String[] tabValues;
        private String symbol;
        private int positionDirection;
        private double openAveragePrice;
        private double stopLoss;
        private double targetProfit;

        public ChartPagerAdapter(FragmentManager fm, String symbol, int positionDirection, double openAveragePrice, double stopLoss, double targetProfit, String[] tabNames, String[] tabValues) {
            super(fm);
            this.symbol = symbol;
            this.tabValues = tabValues;
            this.tabNames = tabNames;
        }

        @Override
        public Fragment createFragment(int position) {
            if (position == 0) {
                return FragLineChat.newInstance(symbol);
            }
            return FragStickChat.newInstance(symbol, tabValues[position]);
        }

        @Override
        public int getCount() {
            return tabNames.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabNames[position];
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // In landscape, back rotates to portrait instead of leaving. The event is consumed in both
        // cases.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (Configuration.ORIENTATION_LANDSCAPE == getResources().getConfiguration().orientation) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else {
                finish();
            }
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields from the window's views; it must run after the layout is
        // inflated and before any view is touched.
        ButterKnife.bind(this);
    }

    /**
     * Called when orientation is changed.
     */
    private void onOrientationChanged(boolean landscape) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onLoadFailed() {

    }

    @Override
    public void onLoadFinished() {

    }

    @Override
    public boolean isSwipeBackEnabled() {
        // Returning true lets the base activity allow swipe-to-close on this page.
        return true;
    }
}
