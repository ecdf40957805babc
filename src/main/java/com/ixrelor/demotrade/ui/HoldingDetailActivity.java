/*
 * Shows one position passed in the intent as a HoldingDetailInfo, keeps its current price and
 * profit live from quote events, and lets the user close part or all of it or reverse it. initData
 * reads the order, fills the static fields, asks the presenter for symbol detail, subscribes to
 * quotes and builds the chart pager; with no order the screen finishes at once. Each tick for the
 * symbol updates the shared symbolInfo in place, which then drives the title, the bid or ask
 * price, the recomputed profit and the visible chart fragment. Closing goes through the presenter;
 * on success, after a one-second delay, the screen either finishes with RESULT_OK or, for a
 * reverse, opens an opposite order of the same amount and finishes in onResetSuccess or
 * onResetFailed.
 */
package com.ixrelor.demotrade.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.ixrelor.quote.callback.SymbolUpdateListener;
import cn.ixrelor.quote.ui.frag.FragLineChat;
import cn.ixrelor.quote.ui.frag.FragStickChat;
import cn.ixrelor.quote.setting.QuoteSettings;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.ixrelor.base.adapter.BaseFragmentPagerAdapter;
import com.ixrelor.base.bean.hq.AppCacheDataContext;
import com.ixrelor.base.bean.hq.DetailSymbolInfo;
import com.ixrelor.base.bean.hq.SymbolInfo;
import com.ixrelor.base.bean.hq.SymbolStatuChangeInfo;
import com.ixrelor.base.bean.hq.TickInfo;
import com.ixrelor.base.callback.DataCallback;
import com.ixrelor.base.event.EventMessage;
import com.ixrelor.base.net.request.RequestManager;
import com.ixrelor.base.ui.act.BaseAct;
import com.ixrelor.base.ui.view.CustomViewPager;
import com.ixrelor.base.ui.view.TitleView;
import com.ixrelor.base.ui.view.dialog.ConfirmDialog;
import com.ixrelor.base.ui.view.slidingtab.SlidingTabLayout;
import com.ixrelor.base.utils.ArithUtils;
import com.ixrelor.base.utils.DateFormatUtil;
import com.ixrelor.base.utils.NumberFormatUtils;
import com.ixrelor.demotrade.AppResources;
import com.ixrelor.demotrade.bean.trade.HoldingDetailInfo;
import com.ixrelor.demotrade.mvp.DemoTradePresenter;
import com.ixrelor.demotrade.mvp.TradeContract;
import com.ixrelor.demotrade.util.DoubleParseUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 持仓详情页面
 */

public class HoldingDetailActivity extends BaseAct<TradeContract.HoldingModel, DemoTradePresenter>
        implements DataCallback, TradeContract.HoldingDetailView {

    /**
     * Set to true in onClosePosition and read by its delayed callback before choosing to set
     * RESULT_OK.
     */
    boolean closeSucceeded = false;

    /**
     * 自定义ViewPager
     */

    @BindView(AppResources.DemoTradeIds.viewpager)
    CustomViewPager viewPager;
    /**
     * ViewPager适配器
     */
    private HoldingDetailPagerAdapter pagerAdapter;

    /**
     * 页面切换滑动标签
     */
    @BindView(AppResources.DemoTradeIds.sliding_tab_strip)
    SlidingTabLayout slidingTabLayout;
    /**
     * 当前页面位置
     */
    private int currentPage = 3;
    /**
     * 标签选中位置
     */
    private int selectedTabIndex = -1;
    /**
     * Tab选项列表
     */
    private String[] tabValues = null;

    /**
     * 持仓详情
     */
    HoldingDetailInfo holdingDetail;

    /**
     * 点击平仓时Dialog
     */
    AlertDialog closeDialog = null;

    /**
     * 最小成交量
     */
    double minVolume = 0.1;

    /**
     * 买卖方向
     */
    @BindView(AppResources.DemoTradeIds.tv_entrust_bs)
    TextView tvEntrustBs;

    /**
     * 反手
     */
    @BindView(AppResources.DemoTradeIds.ll_reset)
    LinearLayout mTvReset;

    /**
     * 卖出
     */
    @BindView(AppResources.DemoTradeIds.tv_sell)
    TextView mTvSell;

    /**
     * K线详情入口
     */
    @BindView(AppResources.DemoTradeIds.ll_add)
    LinearLayout llAdd;

    /**
     * 盈亏
     */
    @BindView(AppResources.DemoTradeIds.tv_profit)
    TextView tvProfit;

    /**
     * 持仓均价
     */
    @BindView(AppResources.DemoTradeIds.tv_hold_price_value)
    TextView holdPriceValue;

    /**
     * Built in initData from the order's symbol, then changed in place by each matching tick and
     * status event; the same object is handed to the visible chart fragment, so fragments see
     * later updates without being given a new instance.
     */
    SymbolInfo symbolInfo;

    /**
     * 标题栏
     */
    @BindView(AppResources.DemoTradeIds.c_titlebar)
    TitleView cTitleBar;
    /**
     * 最新价格
     */
    @BindView(AppResources.DemoTradeIds.tv_now_price_value)
    TextView nowPriceValue;

    /**
     * 可平数量
     */
    @BindView(AppResources.DemoTradeIds.tv_enable_amount)
    TextView tvEnableAmount;

    /**
     * 止损
     */
    @BindView(AppResources.DemoTradeIds.tv_stop_loss)
    TextView stopLossValue;

    /**
     * 止盈
     */
    @BindView(AppResources.DemoTradeIds.tv_target_profit_value)
    TextView targetProfitValue;

    /**
     * 单号
     */
    @BindView(AppResources.DemoTradeIds.tv_order_id)
    TextView orderId;

    /**
     * 保证金
     */
    @BindView(AppResources.DemoTradeIds.tv_storage)
    TextView tvStorage;

    /**
     * 隔夜利息
     */
    @BindView(AppResources.DemoTradeIds.tv_fare)
    TextView tvFare;

    /**
     * 创建时间
     */
    @BindView(AppResources.DemoTradeIds.tv_create_time)
    TextView createTime;

    /**
     * Hidden through hideSellToday; it has no listener or text set anywhere in this class.
     */
    @BindView(AppResources.DemoTradeIds.tv_sell_today)
    TextView tvSellToday;

    @Override
    protected void hideSellToday() {
        tvSellToday.setVisibility(View.GONE);
    }

    @Override
    public int getLayoutResId() {
        return AppResources.DemoTradeLayouts.act_demotrade_holding_detail;
    }

    @Override
    public boolean allowBackPress() {
        return true;
    }

    /**
     * Order matters: currentPage must be settled before setupViewPager so setCurrentItem opens the
     * saved tab, and holdingDetail must be non-null before symbolInfo, bindOrderInfo and the pager
     * use it, which is why a missing order finishes and returns early.
     */
    @Override
    protected void initData() {

        tabValues = getResources().getStringArray(
                AppResources.DemoTradeArrays.k_line_tab_value);

        currentPage = QuoteSettings.getTabIndex();
        // A saved index outside the tab array falls back to page 3; for example, with five tabs a
        // saved index of 7 or -1 opens the fourth tab.
        if (currentPage < 0 || currentPage >= tabValues.length) {
            currentPage = 3;
        }

        holdingDetail = (HoldingDetailInfo) getIntent().getSerializableExtra("detailInfo");

        if (holdingDetail == null) {
            showToast("订单信息为空");
            finish();
            return;
        }

        // Only symbol and display name are known here; prices fill in later from ticks via
        // updateSymbolInfo.
        symbolInfo = new SymbolInfo(holdingDetail.getSymbol(), holdingDetail.getShowSymbol());

        bindOrderInfo(holdingDetail);

        loadSymbolDetail();
        subscribeSymbols();
        setupViewPager();
    }

    /**
     * 获取这一个品种的详情
     */
    private void loadSymbolDetail() {
        if (holdingDetail == null) {
            return;
        }
        // The reply arrives in onDetailSymbolInfo, and the presenter keeps the detail that
        // refreshProfitAndPrice and loadMinVolume later read through getDetailSymbolInfo.
        presenter.requestSymbolDetail(holdingDetail.getSymbol());
    }

    /**
     * 请求合约详情信息的回调
     *
     * @param detailSymbolInfo
     */
    @Override
    public void onDetailSymbolInfo(DetailSymbolInfo detailSymbolInfo) {
        // A missing detail or a last price of zero or less is ignored, so the initial profit from
        // the order stays on screen until usable data arrives.
        if (detailSymbolInfo == null || detailSymbolInfo.lastPrice <= 0) {
            return;
        }
        refreshProfitAndPrice();
    }

    /**
     * Wires the title bar, chart entry, close button, pager and reverse row; page changes update
     * currentPage first so refreshCurrentFragment pushes symbolInfo to the newly shown fragment.
     */
    @Override
    protected void bindListeners() {
        cTitleBar.setOnTitleViewOnClickListener(which -> onTitleBarAction(which));

        llAdd.setOnClickListener(v -> openKlineDetail(v));

        mTvSell.setOnClickListener(v -> onSellClick(v));

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentPage = position;
                refreshCurrentFragment();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        targetProfitValue.setOnClickListener(HoldingDetailActivity::onTargetProfitClick);

        stopLossValue.setOnClickListener(HoldingDetailActivity::onStopLossClick);

        mTvReset.setOnClickListener(v -> onReverseClick(v));
    }

    /**
     * 标题栏返回
     *
     * @param which
     */
    private void onTitleBarAction(int which) {
        // Only action 0 of the title bar closes the screen; any other value is ignored.
        if (which == 0) {
            finish();
        }
    }

    /**
     * 点击打开K线详情页
     *
     * @param v
     */
    private void openKlineDetail(View v) {
        if (holdingDetail != null) {
            // Opens the K-line route with the symbol code and display name; the result comes back
            // through onActivityResult, which only passes it to the superclass.
            ARouter.getInstance().build("/hq/kline/detail")
                    .withString("symbol", holdingDetail.getSymbol())
                    .withString("symbolName", holdingDetail.getShowSymbol())
                    .navigation(activity, requestCode);
        }
    }

    /**
     * 立即卖出
     *
     * @param v
     */
    private void onSellClick(View v) {
        showCloseDialog();
    }

    /**
     * 反手做单
     *
     * @param v
     */
    private void onReverseClick(View v) {
        showReverseOrderDialog();
    }

    private static void onStopLossClick(View v) {
        //本页空点击
    }

    private static void onTargetProfitClick(View v) {
        //本页空点击
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


    }

    /**
     * Fills the labels once from the order snapshot; the profit label set here is later
     * overwritten by refreshProfitAndPrice whenever presenter detail is available.
     */
    private void bindOrderInfo(HoldingDetailInfo orderInfo) {
        if (orderInfo == null) {
            return;
        }

        cTitleBar.setTitle(orderInfo.getShowSymbol());

        tvEntrustBs.setText(DoubleParseUtils.getEntrustBsText(orderInfo.getEntrustBs()));

        // Direction is read by parity: an even entrustBs gets the red badge and an odd one the
        // green badge, the same split refreshProfitAndPrice uses to choose bid or ask.
        if (orderInfo.getEntrustBs() % 2 == 0) {
            tvEntrustBs.setBackground(getResources().getDrawable(AppResources.DemoTradeDrawables.shape_tv_red));
        } else {
            tvEntrustBs.setBackground(getResources().getDrawable(AppResources.DemoTradeDrawables.shape_tv_green));
        }

        orderId.setText(orderInfo.getOrder() + "");

        tvProfit.setText(NumberFormatUtils.formatDecimal(orderInfo.getProfit(), 2));

        // Sign picks the colour: above zero uses up, below zero uses down, exactly zero uses the
        // neutral text colour.
        double profit = orderInfo.getProfit();
        if (profit > 0) {
            tvProfit.setTextColor(getResources().getColor(AppResources.DemoTradeColors.up));
        } else if (profit < 0) {
            tvProfit.setTextColor(getResources().getColor(AppResources.DemoTradeColors.down));
        } else {
            tvProfit.setTextColor(ContextCompat.getColor(activity, AppResources.DemoTradeColors.text_non_import));
        }

        tvStorage.setText(NumberFormatUtils.formatDecimal(orderInfo.getStorage(), 2));

        tvFare.setText(NumberFormatUtils.formatDecimal(orderInfo.getHoldFare(), 2));

        createTime.setText(DateFormatUtil.formatDateTime(orderInfo.getOpenDate()));

        holdPriceValue.setText(orderInfo.getOpenPrice() + "");

        tvEnableAmount.setText(orderInfo.getCurrentAmount() + "");

        // getSl() and getTp() of zero or below show 未设置 instead of a number; both branches apply
        // the same text colour.
        if (orderInfo.getSl() <= 0) {
            stopLossValue.setText("未设置");
            stopLossValue.setTextColor(getResources().getColor(AppResources.DemoTradeColors.pstsTabSelectTextColor));
        } else {
            stopLossValue.setText(orderInfo.getSl() + "");
            stopLossValue.setTextColor(getResources().getColor(AppResources.DemoTradeColors.pstsTabSelectTextColor));
        }

        if (orderInfo.getTp() <= 0) {
            targetProfitValue.setText("未设置");
            targetProfitValue.setTextColor(getResources().getColor(AppResources.DemoTradeColors.pstsTabSelectTextColor));
        } else {
            targetProfitValue.setText(orderInfo.getTp() + "");
            targetProfitValue.setTextColor(getResources().getColor(AppResources.DemoTradeColors.pstsTabSelectTextColor));
        }
    }



    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back in landscape only rotates to portrait and stays on the screen; back in portrait
        // finishes; returning true in both cases keeps the superclass from also handling the key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                /*设置竖屏*/
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

            } else {

                finish();
            }

            return true;

        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * 设置页面
     */
    private void setupViewPager() {

        // The adapter is created once; later calls only reattach the tab strip. The direction
        // passed in is reduced to parity, so entrustBs 2 reaches the fragments as 0 and 3 as 1.
        if (pagerAdapter == null) {
            pagerAdapter = new HoldingDetailPagerAdapter(getSupportFragmentManager(), holdingDetail.getSymbol(), holdingDetail.getEntrustBs() % 2,
                    holdingDetail.getOpenPrice(), holdingDetail.getSl(), holdingDetail.getTp(),
                    getResources().getStringArray(AppResources.DemoTradeArrays.k_line_tab_names),
                    getResources().getStringArray(AppResources.DemoTradeArrays.k_line_tab_value));
            viewPager.setAdapter(pagerAdapter);
            viewPager.setCurrentItem(currentPage);
        }
        slidingTabLayout.setViewPager(viewPager);
    }

    /**
     * 平仓请求成功的回调
     *
     * @param isResetOpen true-反手开单, false-直接平仓
     */
    @Override
    public void onClosePosition(boolean isResetOpen) {
        // The one-second delay runs on the main thread and bails out if the activity is already
        // finishing, so no dialog or result is touched after the screen is gone.
        closeSucceeded = true;
        showToast("平仓成功");
        Observable.just("")
                .delay(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        if (activity == null || activity.isFinishing()) {
                            return;
                        }
                        hideLoading();
                        if (isResetOpen) {
                            // (entrustBs + 1) % 2 flips direction: 0 becomes 1 and 1 becomes 0,
                            // reopening the same currentAmount the other way; the screen then
                            // waits for onResetSuccess or onResetFailed, both of which finish it.
                            placeOrder((holdingDetail.getEntrustBs() + 1) % 2, holdingDetail.getSymbol(),
                                    holdingDetail.getCurrentAmount());
                        } else {
                            if (closeSucceeded) {
                                setResult(RESULT_OK);
                            }
                            finish();
                        }

                    }
                });

    }

    /**
     * 平仓失败的回调
     */
    @Override
    public void onClosePositionFailed() {
        // The screen stays open on failure so the user can retry from the dialog or the close
        // button.
        hideLoading();
        showToast("平仓失败");
    }

    /**
     * Runs on the main thread. Code 2001 resends the quote subscription, 2002 carries a list of
     * TickInfo handled one at a time, and 2003 carries a SymbolStatuChangeInfo; other codes are
     * ignored.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventMessage event) {
        if (event.getCode() == 2001) {
            subscribeSymbols();
        } else if (2002 == event.getCode()) {

            if (holdingDetail == null) {
                return;
            }

            List<TickInfo> bodyList = (List<TickInfo>) event.getData();
            if (bodyList != null && !bodyList.isEmpty()) {
                int size = bodyList.size();
                for (int i = 0; i < size; i++) {
                    onTickReceived(bodyList.get(i));
                }
            }
        } else if (event.getCode() == 2003) {
            onSymbolStatusChanged((SymbolStatuChangeInfo) event.getData());
        }
    }

    /**
     * 品种状态变更
     *
     * @param body
     */
    private void onSymbolStatusChanged(SymbolStatuChangeInfo body) {
        // Events for other symbols are ignored; for this symbol, yesterday's close is taken only
        // when it is above zero and status is 1, while the closed flag is always copied.
        if (body == null || symbolInfo == null) {
            return;
        }

        if (body.getSymbol().equals(symbolInfo.getSymbol())) {
            if (body.getYesterdayClose() != null && body.getYesterdayClose() > 0
                    && body.getStatus() == 1) {
                symbolInfo.yestodayPrice = body.getYesterdayClose();
            }
            symbolInfo.isClose = body.isTradeClose();
            updateTitleDesc();
        }
    }

    /**
     * 更新标题信息
     */
    private void updateTitleDesc() {
        // Title shows 已收盘 before the tm time when the symbol is closed; any formatting exception
        // is printed and the old description kept.
        try {
            cTitleBar.setTitleDesc((symbolInfo.isClose ? "已收盘 " : "") + DateFormatUtil
                    .formatDate(symbolInfo.tm, "MM/dd HH:mm:ss"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies a tick into the model: digits only when present, yesterday's close only when above
     * zero, and every other field unconditionally, so a tick's zero price replaces an earlier
     * price.
     */
    public void updateSymbolInfo(SymbolInfo model, TickInfo tickInfo) {
        if (model == null || tickInfo == null) {
            return;
        }

        if (tickInfo.getDigits() != null) {
            model.setDigits(tickInfo.getDigits());
        }
        model.isClose = !tickInfo.getWorkingTime();
        if (tickInfo.getYesterdayClose() != null && tickInfo.getYesterdayClose() > 0) {
            model.yestodayPrice = tickInfo.getYesterdayClose();
        }
        model.tm = tickInfo.getTm();
        model.volume = tickInfo.getVolume();
        model.lastPrice = tickInfo.getLastPrice();
        model.ask = tickInfo.getAsk();
        model.bid = tickInfo.getBid();
    }

    /**
     * 刷新盈亏、当前价格
     */
    private void refreshProfitAndPrice() {
        // Even directions are valued at the bid and odd ones at the ask, matching the side a close
        // would trade on.
        double price;
        if (holdingDetail.getEntrustBs() % 2 == 0) {
            //买方向
            price = symbolInfo.bid;
        } else {
            price = symbolInfo.ask;
        }

        // This local DetailSymbolInfo shadows the symbolInfo field; it supplies contract size and
        // profit currency. When the presenter has none yet, only the price label changes and the
        // profit keeps its last value.
        DetailSymbolInfo symbolInfo = presenter.getDetailSymbolInfo();

        if (symbolInfo != null) {
            double profit = DoubleParseUtils.calculateProfit(holdingDetail.getOpenPrice(),
                    price, holdingDetail.getEntrustBs(),
                    holdingDetail.getCurrentAmount(), symbolInfo.getContractSize(), symbolInfo.getProfitCurrency());
            tvProfit.setText(NumberFormatUtils.formatDecimal(profit, 2));

            if (profit > 0) {
                tvProfit.setTextColor(getResources().getColor(AppResources.DemoTradeColors.up));
            } else if (profit < 0) {
                tvProfit.setTextColor(getResources().getColor(AppResources.DemoTradeColors.down));
            } else {
                tvProfit.setTextColor(ContextCompat.getColor(activity, AppResources.DemoTradeColors.text_non_import));
            }
        }

        nowPriceValue.setText(price + "");

    }

    /**
     * Every tick is written to AppCacheDataContext, even for other symbols; only a tick for this
     * order's symbol updates the screen, and an exception there is printed so the remaining ticks
     * in the event still run.
     */
    private void onTickReceived(TickInfo tickInfo) {
        if (tickInfo == null) {
            return;
        }

        AppCacheDataContext.setTickInfo(tickInfo);
        if (holdingDetail.getSymbol().equals(tickInfo.getSymbol())) {
            try {

                updateSymbolInfo(symbolInfo, tickInfo);
                updateTitleDesc();
                refreshProfitAndPrice();

                refreshCurrentFragment();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 刷新当前显示的Fragment
     */
    private void refreshCurrentFragment() {
        // Fragments not yet added or already detached are skipped; only those implementing
        // SymbolUpdateListener receive the shared symbolInfo.
        Fragment curFragment = getCurrentFragment();
        if (curFragment == null || !curFragment.isAdded() || curFragment.isDetached()) {
            return;
        }
        if (curFragment instanceof SymbolUpdateListener) {
            ((SymbolUpdateListener) curFragment).onSymbolUpdate(symbolInfo);
        }
    }

    private Fragment getCurrentFragment() {
        try {
            // Any exception from the adapter lookup, such as no fragment yet for this page, is
            // turned into null, which the caller treats as nothing to refresh.
            return pagerAdapter.getFragment(currentPage);
        } catch (Exception e) {
            return null;
        }
    }


    /**
     * 订阅品种信息
     */
    @Override
    public void subscribeSymbols() {
        if (holdingDetail == null) {
            return;
        }
        // A set keeps the request to one entry when the profit currency equals the symbol; an
        // empty profit currency is left out.
        Set<String> symbols = new HashSet<>();
        symbols.add(holdingDetail.getSymbol());

        if (!TextUtils.isEmpty(holdingDetail.getProfitCurrency())) {
            symbols.add(holdingDetail.getProfitCurrency());
        }

        RequestManager.getInstance().send(2, JSON.toJSONString(symbols));

    }

    /**
     * 平仓或反手开单
     *
     * @param isResetOpen
     */
    private void closeOrder(boolean isResetOpen, double amount) {
        // Closes by marginId and order number; the presenter reports back through onClosePosition
        // or onClosePositionFailed with the same isResetOpen flag.
        presenter.closePosition(holdingDetail.getMarginId(),
                holdingDetail.getOrder(), amount, isResetOpen);
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
    }


    /**
     * 下单
     *
     * @param entrustBs 方向
     * @param symbol    品种
     * @param volume    手数
     */
    private void placeOrder(int entrustBs, String symbol, double volume) {
        // A last price of zero or less, meaning no usable tick has arrived yet, stops the order
        // with a toast instead of calling the presenter.
        if (symbolInfo == null || symbolInfo.lastPrice <= 0) {
            showToast(getString(AppResources.DemoTradeStrings.str_input_last_price));
            return;
        }
        presenter.openPosition(symbol, entrustBs, volume, 0.0, 0.0);
    }

    @Override
    public void onResetSuccess() {
        showToast(getString(AppResources.DemoTradeStrings.str_reset_open_succ));

        setResult(RESULT_OK);

        finish();
    }

    @Override
    public void onResetFailed() {
        showToast(getString(AppResources.DemoTradeStrings.str_reset_open_fail));
        finish();
    }

    private ConfirmDialog reverseDialog;

    public void showReverseOrderDialog() {
        // The reverse dialog is built once and reused; it cannot be cancelled by touching outside,
        // and show is skipped while it is already visible so repeated taps open only one.
        if (reverseDialog == null) {
            reverseDialog = new ConfirmDialog.Builder(activity)
                    .setCancelable(false)
                    .setTitle(getString(AppResources.DemoTradeStrings.tips))
                    .setMessage("反手做单会先平掉该条持仓，反方向做相同手数的持仓，请确认是否继续执行该操作 ?")
                    .setListener(new ConfirmDialog.Listener() {
                        @Override
                        public void onCheckChanged(boolean isCheckVoice) {
                            super.onCheckChanged(isCheckVoice);
                        }

                        @Override
                        public void onCancel() {
                            super.onCancel();
                        }

                        @Override
                        public void onConfirm() {
                            super.onConfirm();

                            if (holdingDetail != null) {
                                // A reverse always closes the whole current amount, so
                                // onClosePosition can reopen that same amount the other way.
                                closeOrder(true, holdingDetail.getCurrentAmount());
                            }
                        }
                    }).build();
        }

        if (!reverseDialog.isShowing()) {
            reverseDialog.show();
        }
    }

    private void showCloseDialog() {
        if (holdingDetail == null) {
            showToast("暂时没有获取到你的订单信息，请稍候再试");
            return;
        }
        // A new dialog and view are built on each tap and kept in closeDialog so onConfirmClose
        // can dismiss the one that is showing.
        closeDialog = new AlertDialog.Builder(activity).setView(createCloseDialogView()).create();
        closeDialog.show();
    }

    /**
     * Uses the presenter's cached detail when present; otherwise it requests the detail and
     * minVolume keeps its previous value, 0.1 at first, for this dialog.
     */
    public void loadMinVolume() {
        DetailSymbolInfo symbolInfo = presenter.getDetailSymbolInfo();
        if (symbolInfo != null) {
            minVolume = symbolInfo.getMinVolume();
        } else {
            //查询品种详情
            presenter.requestSymbolDetail(holdingDetail.getSymbol());
        }
    }

    /**
     * The volume box starts at the full current amount with the cursor at the end; for an amount
     * of 1.5 the text is "1.5" and the selection goes to 3.
     */
    private View createCloseDialogView() {
        View view = LayoutInflater.from(activity).inflate(AppResources.DemoTradeLayouts.dialog_close_position, null);
        EditText etVolume = (EditText) view.findViewById(AppResources.DemoTradeIds.et_buy_number);
        Button btnReduce = (Button) view.findViewById(AppResources.DemoTradeIds.btn_buy_number_reduce);
        Button btnPlus = (Button) view.findViewById(AppResources.DemoTradeIds.btn_buy_number_plus);
        TextView tvSubmit = (TextView) view.findViewById(AppResources.DemoTradeIds.tv_submit);

        tvSubmit.setSelected(true);

        loadMinVolume();

        tvSubmit.setOnClickListener(view1 -> onConfirmClose(etVolume, view1));
        etVolume.setText(String.valueOf(holdingDetail.getCurrentAmount()));
        etVolume.setSelection(String.valueOf(holdingDetail.getCurrentAmount()).length());

        btnPlus.setOnClickListener(view1 -> onPlusClick(etVolume, view1));

        btnReduce.setOnClickListener(view1 -> onReduceClick(etVolume, view1));
        return view;
    }

    private void onConfirmClose(EditText etVolume, View view1) {
        String str = etVolume.getText().toString();
        double volume = 0;
        try {
            volume = Double.parseDouble(str);
        } catch (Exception e) {
        }
        // An empty box shows a toast and leaves the dialog open; otherwise the dialog is dismissed
        // before the close request is sent.
        if (TextUtils.isEmpty(str)) {
            showToast(getString(AppResources.DemoTradeStrings.enter_the_correct_number_of_hands));
            return;
        }
        closeDialog.dismiss();
        closeOrder(false, volume);
    }

    /**
     * Steps up by minVolume and caps at the current amount; with minVolume 0.1 and amount 0.6,
     * "0.5" becomes 0.6 and "0.6" gives 0.7, capped back to 0.6.
     */
    private void onPlusClick(EditText etVolume, View view1) {
        double volume = parseVolume(etVolume, minVolume);
        volume = ArithUtils.add(volume, minVolume);
        if (volume > holdingDetail.getCurrentAmount()) {
            volume = holdingDetail.getCurrentAmount();
        }
        etVolume.setText(String.valueOf(volume));
    }

    /**
     * Steps down by minVolume with minVolume as the floor; with minVolume 0.1, "0.3" becomes 0.2
     * and "0.1" gives 0.0, raised back to 0.1.
     */
    private void onReduceClick(EditText etVolume, View view1) {
        double volume = parseVolume(etVolume, minVolume);
        volume = ArithUtils.sub(volume, minVolume);
        if (volume < minVolume) {
            volume = minVolume;
        }
        etVolume.setText(String.valueOf(volume));
    }

    /**
     * Returns def when the text is empty or not a number, so the plus and minus buttons start from
     * minVolume on bad input.
     */
    private double parseVolume(EditText etVolume, double def) {
        String str = etVolume.getText().toString();
        double volume = def;
        try {
            volume = Double.parseDouble(str);
        } catch (Exception e) {

        }
        return volume;
    }

    /**
     * ViewPager适配器
     */
    class HoldingDetailPagerAdapter extends BaseFragmentPagerAdapter {

        /**
         * 品种
         */
        private String symbol;

        /**
         * Tab选项列表
         */
        private String[] tabValues;

        /**
         * Its length sets the page count and titles; tabValues is indexed by the same position
         * when building candle fragments.
         */
        private String[] tabNames;

        /**
         * 持仓均价
         */
        private double openPrice;

        /**
         * 止损
         */
        private double stopLoss;

        /**
         * 止盈价
         */
        private double takeProfit;

        /**
         * 买卖方向  0-买；1-卖
         */
        private int entrustBs;

        public HoldingDetailPagerAdapter(FragmentManager fm, String symbol, int entrustBs,
                                         double openPrice, double stopLoss, double takeProfit,
                                         String[] tabNames, String[] tabValues) {
            super(fm);
            this.symbol = symbol;
            this.tabValues = tabValues;
            this.tabNames = tabNames;
            this.openPrice = openPrice;
            this.stopLoss = stopLoss;
            this.takeProfit = takeProfit;
            this.entrustBs = entrustBs;
        }

        /**
         * Position 0 gets a line chart with only the symbol; every other position gets a candle
         * chart with that tab's value plus direction, stop loss, take profit and open price from
         * the order.
         */
        @Override
        public Fragment createFragment(int position) {
            if (position == 0) {
                return FragLineChat.newInstance(symbol);
            } else {
                return FragStickChat.newInstance(symbol, tabValues[position], entrustBs, stopLoss, takeProfit, openPrice);
            }
        }

        @Override
        public int getCount() {
            return tabNames.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabNames[position];
        }

        /**
         * Returns the fragment at selectedTabIndex first, when it is 0 or more, followed by the
         * one at position.
         */
        public List<Fragment> getFragmentsForPage(int position) {
            List<Fragment> fragList = new ArrayList<>();
            if (selectedTabIndex >= 0) {
                fragList.add(getFragment(selectedTabIndex));
            }
            fragList.add(getFragment(position));
            return fragList;
        }
    }
}
