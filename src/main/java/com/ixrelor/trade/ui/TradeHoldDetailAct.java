/*
 * Shows one held futures position passed in as the "symbolEntity" intent extra, with live price
 * and floating profit, a fee estimate and K-line chart pages for its symbol. On start the screen
 * requests symbol details, fills the static fields, builds the chart tabs and subscribes to the
 * symbol's ticks. A fare request follows one second later. Tick events arrive through onEvent.
 * Each tick for the held symbol updates the price colour, the limit prices and, once the presenter
 * holds symbol details, the recomputed profit. The buttons open the order page for closing or
 * adding with a close type, direction and lot count. Reversing asks for confirmation, then lets
 * the presenter close the position. On a successful close entrust it opens the opposite side using
 * the last known limit prices.
 */
package com.ixrelor.trade.ui;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.brirevio.artist.R;
import cn.ixrelor.quote.setting.QuoteSettings;
import cn.ixrelor.quote.ui.frag.FragLineChat;
import cn.ixrelor.quote.ui.frag.FragStickChat;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSONObject;
import com.ixrelor.base.bean.hq.AppCacheDataContext;
import com.ixrelor.base.bean.hq.DetailSymbolInfo;
import com.ixrelor.base.bean.hq.TickInfo;
import com.ixrelor.base.event.EventMessage;
import com.ixrelor.base.net.request.RequestManager;
import com.ixrelor.base.adapter.BaseFragmentPagerAdapter;
import com.ixrelor.base.ui.act.BaseAct;
import com.ixrelor.base.ui.view.CustomViewPager;
import com.ixrelor.base.ui.view.TitleView;
import com.ixrelor.base.ui.view.dialog.ConfirmDialog;
import com.ixrelor.base.ui.view.slidingtab.SlidingTabLayout;
import com.ixrelor.base.utils.NumberFormatUtils;
import com.ixrelor.demotrade.AppResources;
import com.ixrelor.demotrade.util.ProfitCalculator;
import com.ixrelor.trade.ResourceIds;
import com.ixrelor.trade.mvp.TradeModule;
import com.ixrelor.trade.mvp.presenter.TradeHoldDetailPresenter;
import com.ixrelor.trade.mvp.view.TradeHoldDetailView;
import com.ixrelor.trade.bean.TradeEntrustInfo;
import com.ixrelor.trade.bean.TradeFareInfo;
import com.ixrelor.trade.bean.TradeHoldInfo;
import com.ixrelor.trade.util.TradeFormatter;

import io.reactivex.Observable;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 持仓详情页面
 */
@Route(path = "/trade/hold/detail", extras = 101)
public class TradeHoldDetailAct extends BaseAct<TradeHoldDetailPresenter, TradeModule> implements TradeHoldDetailView {

    @BindView(R.layout.design_layout_snackbar_include)
    TitleView titleView;
    @BindView(2131493444)
    SlidingTabLayout slidingTab;//KLine选择
    @BindView(2131493691)
    CustomViewPager viewPager;//viewpager
    @BindView(R.layout.view_demotrade_hold_detail_info)
    LinearLayout llHoldItemInfo;
    @BindView(2131493567)
    TextView entrustBs;//是否持多仓
    @BindView(2131493615)
    TextView tvProfit;//盈亏
    @BindView(2131493585)
    TextView holdPriceValue;//持仓均价
    @BindView(2131493602)
    TextView nowPriceValue;//当前价格
    @BindView(2131493562)
    TextView enableAmount;//可用手数
    @BindView(2131493631)
    TextView stopLossValue;//保证金
    @BindView(2131493638)
    TextView targetProfitValue;//手续费
    @BindView(2131493632)
    TextView tvStopLossName;
    @BindView(2131493637)
    TextView tvTargerProfitName;
    @BindView(2131493385)
    RelativeLayout rlOrderId;
    @BindView(2131493606)
    TextView tvOrderId;//订单号
    @BindView(2131493380)
    RelativeLayout rlCommession;
    @BindView(2131493557)
    TextView serviceValue;
    @BindView(2131493381)
    RelativeLayout rlCreateTime;
    @BindView(2131493576)
    TextView tvFareValue;//手续费
    @BindView(2131493633)
    TextView tvStorage;//库存
    @BindView(2131493391)
    RelativeLayout rlStorage;
    @BindView(2131493626)
    TextView goTradeH;//隔夜平仓
    @BindView(2131493627)
    TextView goTradeToday;//今日平仓
    @BindView(R.layout.select_dialog_singlechoice_material)
    LinearLayout llAdd;//加仓
    @BindView(2131493229)
    LinearLayout llReset;//反手
    /**
     * Built once in initViews and reused for every price update, colouring rises and falls.
     */
    private ForegroundColorSpan upColorSpan = null;
    private ForegroundColorSpan downColorSpan = null;
    private int currentTabIndex = 0;
    private KLinePagerAdapter klineAdapter;
    TradeHoldInfo holdInfo;
    /**
     * Previous tick for the held symbol. It sets the price-change colour and is handed to the
     * presenter when reversing.
     */
    private TickInfo lastTick;
    /**
     * Holds the last positive limit price seen. Ticks carrying zero or less never overwrite it, so
     * it stays 0 until a tick provides one.
     */
    private double limitUpPrice;//涨停价(上轨)
    private double limitDownPrice;

    @Override
    protected int getLayoutId() {
        return ResourceIds.layout.act_demotrade_holding_detail;
    }

    @Override
    protected void initViews() {
        upColorSpan = new ForegroundColorSpan(getResources().getColor(AppResources.color.up));
        downColorSpan = new ForegroundColorSpan(getResources().getColor(AppResources.color.down));
        holdInfo = getIntent().getParcelableExtra("symbolEntity");
        if (holdInfo == null) {
            finish();
            return;
        }
        //字段的命名区别,后期注意
        tvStopLossName.setText("保证金");
        tvTargerProfitName.setText("手续费");

        titleView.setTitle(holdInfo.getFutu_code());
        llHoldItemInfo.setVisibility(View.GONE);

        // Postpones the fare request by one second. The delayed emission runs on RxJava's
        // computation scheduler, not the main thread.
        Observable.just(1).delay(1, TimeUnit.SECONDS).subscribe(integer -> {
            requestHoldDetail(integer);
        });
    }

    private void requestHoldDetail(Integer integer) throws Exception {
        // Skips the request if the screen began closing during the delay.
        if (!isFinishing() && presenter != null) {
            // Fare type "1" is the only type onFareInfo handles.
            presenter.requestFareInfo(holdInfo.getFutu_code(), "1", holdInfo.getEntrust_bs());
        }
    }

    @Override
    protected void initData() {
        presenter.requestSymbolInfo(holdInfo.getFutu_code());
        bindHoldInfo();
        initKLineTabs();
        subscribeSymbols();
    }

    private void initKLineTabs() {
        // Restores the chart tab last chosen in the quote settings.
        currentTabIndex = QuoteSettings.getTabIndex();
        klineAdapter = new KLinePagerAdapter(getSupportFragmentManager(), holdInfo.getFutu_code(),
                getResources().getStringArray(ResourceIds.array.k_line_tab_names),
                getResources().getStringArray(ResourceIds.array.k_line_tab_value));
        viewPager.setAdapter(klineAdapter);
        slidingTab.setViewPager(viewPager);
        viewPager.setCurrentItem(currentTabIndex);
    }

    /**
     * 持仓信息展示
     */
    private void bindHoldInfo() {
        if (holdInfo == null) {
            return;
        }
        entrustBs.setText(TradeFormatter.getEntrustBsText(holdInfo.getEntrust_bs()));
        entrustBs.setBackgroundResource(TradeFormatter.getEntrustBsBackground(holdInfo.getEntrust_bs()));
        setProfitText(holdInfo.getHold_income_float(), tvProfit);
        // The initial prices are rounded to 2 places. Live ticks later re-render the current price
        // with holdInfo.getDigits() places.
        holdPriceValue.setText("" + NumberFormatUtils.round(holdInfo.getFutu_average_price(), 2));
        nowPriceValue.setText("" + NumberFormatUtils.round(holdInfo.getFutu_last_price(), 2));
        enableAmount.setText("" + NumberFormatUtils.formatAmount(holdInfo.getEnable_amount()));
        stopLossValue.setText(NumberFormatUtils.formatDecimal(holdInfo.getHold_margin(), 2));
        // The fee field stays blank until onFareInfo fills it.
        targetProfitValue.setText("");
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventMessage event) {
        if (holdInfo == null) {
            return;
        }
        // Type 2001 re-sends the subscription. Type 2002 carries a list of ticks that are applied
        // in order.
        if (event.getType() == 2001) {
            subscribeSymbols();
        } else if (event.getType() == 2002) {
            if (event == null || event.getData() == null) {
                return;
            }
            List<TickInfo> list = (List<TickInfo>) event.getData();
            if (list == null || list.isEmpty()) {
                return;
            }
            for (int i = 0, len = list.size(); i < len; i++) {
                TickInfo info = list.get(i);
                onTickUpdate(info);
            }
        }
    }


    private void onTickUpdate(TickInfo info) {
        if (info == null) {
            return;
        }
        // Every tick is cached, including ticks for other symbols, before the symbol filter below.
        AppCacheDataContext.setTickInfo(info);//设置TickInfo信息
        if (holdInfo != null && info.getSymbol().equals(holdInfo.getFutu_code())) {
            if (info.getLimitUpPrice() > 0) {//上轨(上限价格)
                limitUpPrice = info.getLimitUpPrice();
            }
            if (info.getLimitDownPrice() > 0) {//下轨
                limitDownPrice = info.getLimitDownPrice();
            }
            // Must run before lastTick is replaced, because updateNowPrice compares against the
            // previous tick to pick the colour.
            updateNowPrice(info.getLastPrice());
            updateProfit(info);
            lastTick = info;
        }
    }

    private void updateNowPrice(double lastPrice) {
        String priceText = "" + NumberFormatUtils.round(lastPrice, holdInfo.getDigits());
        SpannableStringBuilder sb = new SpannableStringBuilder(priceText);
        // With no earlier tick the difference stays 0, so the first price shows no colour.
        double diffPrice = 0;//最新Tick与之前的差价
        if (lastTick != null) {
            diffPrice = lastPrice - lastTick.getLastPrice();
        }
        if (diffPrice > 0) {//设置上涨、下跌颜色
            // Only the last character of the price text is coloured. For "3521.5" after "3521.0",
            // only "5" turns to the up colour.
            sb.setSpan(upColorSpan, priceText.length() - 1, priceText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else if (diffPrice < 0) {
            sb.setSpan(downColorSpan, priceText.length() - 1, priceText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        nowPriceValue.setText(sb);
    }

    private void updateProfit(TickInfo m) {
        if (holdInfo == null) {
            return;
        }
        double currPrice = m.getLastPrice();
        // Profit needs the contract size from symbol details. Until onSymbolInfo delivers them,
        // the displayed profit keeps its earlier value.
        DetailSymbolInfo symbolInfo = presenter.getSymbolInfo();
        if (symbolInfo == null) {
            return;
        }
        double profit = 0;
        if (symbolInfo != null) {
            // The direction argument is entrust_bs minus one, so "1" passes 0 and "2" passes 1.
            profit = ProfitCalculator.calculate(holdInfo.getFutu_average_price(), currPrice,
                    Integer.parseInt(holdInfo.getEntrust_bs()) - 1,
                    Double.parseDouble(holdInfo.getReal_amount()), symbolInfo.getContractSize(), null);
        }
        setProfitText(profit, tvProfit);
    }

    @Override
    protected void initListeners() {
        titleView.setOnTitleViewOnClickListener(id -> onTitleViewClick(id));
        goTradeToday.setOnClickListener(clickListener);
        goTradeH.setOnClickListener(clickListener);
        llAdd.setOnClickListener(clickListener);
        llReset.setOnClickListener(clickListener);
    }

    private void onTitleViewClick(int id) {
        if (id == 0) {
            finish();
        }
    }

    @Override
    public void onSymbolInfo(DetailSymbolInfo symbolInfo) {
        if (symbolInfo == null) {
            return;
        }
        // Replays the latest tick so profit is recomputed now that contract size is known. With no
        // tick yet, onTickUpdate returns at once.
        onTickUpdate(lastTick);
        // The close-today button appears only when today's available lots are positive and the
        // exchange type passes isCloseToday.
        if (holdInfo.getReal_enable_amount() > 0) {
            if (isCloseToday(symbolInfo.getExchageType())) {
                goTradeToday.setVisibility(View.VISIBLE);
            } else {
                goTradeToday.setVisibility(View.GONE);
            }
        } else {
            goTradeToday.setVisibility(View.GONE);
        }
    }

    @Override
    public void onFareInfo(TradeFareInfo fareInfo, String type) {
        if (type.equals("1")) {
            targetProfitValue.setText(calcFareText(fareInfo, holdInfo.getEnable_amount()));
        }
    }

    /**
     * Built lazily on the first reverse click and reused afterwards. The isShowing check keeps
     * repeated clicks from stacking it.
     */
    ConfirmDialog confirmDialog = null;

    private void showReverseDialog() {
        if(confirmDialog == null) {
            confirmDialog = new ConfirmDialog.Builder(activity)
                    .setTitle("温馨提示").setCancelable(false)
                    .setMessage("反手会先市价平仓再市价开仓，在极端市场报价下不能保证100%成交,请确认是否反手?")
                    .setListener(new ConfirmDialog.Listener() {
                        @Override
                        public void onCheckChanged(boolean b) {
                            super.onCheckChanged(b);
                        }

                        @Override
                        public void onCancel() {
                            super.onCancel();
                        }

                        @Override
                        public void onConfirm() {
                            super.onConfirm();
                            // Confirming starts the two-step reverse. The open step runs later in
                            // onEntrustResult after the close entrust succeeds.
                            doReverse();
                        }
                    }).build();
        }
        if(!confirmDialog.isShowing()) {
            confirmDialog.show();
        }
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == goTradeH) {
                // Closing uses the opposite direction: "1" maps to 2, and any other value maps to
                // 1.
                int entrustBs = Integer.parseInt(holdInfo.getEntrust_bs()) != 1 ? 1 : 2;
                openClosePage(800, entrustBs);
            } else if (v == goTradeToday) {
                int entrustBs = Integer.parseInt(holdInfo.getEntrust_bs()) != 1 ? 1 : 2;
                openClosePage(801, entrustBs);
            } else if (v == llAdd) {
                // Adding to the position keeps the held direction unchanged.
                openClosePage(803, Integer.parseInt(holdInfo.getEntrust_bs()));
            } else if (v == llReset) {
                showReverseDialog();
            }
        }
    };

    public void doReverse() {
        presenter.reversePosition(holdInfo, lastTick);
    }

    private String calcFareText(TradeFareInfo fareInfo, double takeAmount) {
        if (fareInfo == null) {
            return "0.0";
        }
        // Fee is the fixed fare per lot times lots, plus the ratio times lots times average price
        // times lot size. For fare 2, ratio 0.0001, 3 lots, price 5000 and lot size 10, that is 6
        // + 15 = 21.
        return NumberFormatUtils.formatDecimal(fareInfo.getOpen_drop_fare() * takeAmount + fareInfo.getOpen_drop_ratio() * takeAmount * holdInfo.getAverage_price() * holdInfo.getAmount_per_hand(), 2);
    }

    public void setProfitText(double profit, TextView tv) {
        tv.setText("" + NumberFormatUtils.format(profit));
        // Positive profit uses the up colour, negative uses the down colour, and exactly zero uses
        // the neutral text colour.
        if (profit > 0) {
            tv.setTextColor(ContextCompat.getColor(activity, ResourceIds.color.up));
        } else if (profit < 0) {
            tv.setTextColor(ContextCompat.getColor(activity, ResourceIds.color.down));
        } else {
            tv.setTextColor(ContextCompat.getColor(activity, ResourceIds.color.text_non_import));
        }
    }

    class KLinePagerAdapter extends BaseFragmentPagerAdapter {

        private String symbol;
        private String[] tabValues;
        private String[] tabNames;

        public KLinePagerAdapter(FragmentManager fm, String symbol, String[] tabNames, String[] tabValues) {
            super(fm);
            this.symbol = symbol;
            this.tabValues = tabValues;
            this.tabNames = tabNames;
        }

        @Override
        public Fragment createFragment(int position) {
            // Page 0 is the line chart. Every other page is a candlestick chart whose period is
            // tabValues at the same position, so tabValues must be at least as long as tabNames.
            if (position == 0) {
                return FragLineChat.newInstance(symbol);
            } else {
                return FragStickChat.newInstance(symbol, tabValues[position]);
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
    }

    private void openClosePage(int closeType, int entrustBs) {
        if (holdInfo == null) {
            return;
        }
        // Close type 801 uses today's available lots and 800 uses the total available lots. Each
        // refuses with a toast when its count is zero or less.
        if (closeType == 801
                && holdInfo.getReal_enable_amount() <= 0) {
            showToast("今开可用手数为0");
            return;
        }
        if (closeType == 800
                && holdInfo.getEnable_amount() <= 0) {
            showToast("昨仓可用手数为0");
            return;
        }
        DetailSymbolInfo symbolInfo = presenter.getSymbolInfo();
        boolean isCloseToday = false;
        if (symbolInfo == null) {
            isCloseToday = false;
        } else {
            // Without symbol details, the lot count falls back to the full available amount.
            isCloseToday = symbolInfo.isCanCloseToday();
        }
        double enableAmount = 0;
        if (closeType == 801) {
            enableAmount = holdInfo.getReal_enable_amount();
        } else {
            if (isCloseToday) {//可平今，则可用手数为昨开手数
                // When today's lots can be closed separately, only the older lots remain for this
                // close. For example, 5 available with 2 opened today gives 3.
                enableAmount = holdInfo.getEnable_amount() - holdInfo.getReal_enable_amount();
            } else {
                enableAmount = holdInfo.getEnable_amount();
            }
        }
        // Opens the order page for a result using the inherited requestCode. onActivityResult only
        // passes the result to the superclass.
        buildRoute("/hq/tradeorder")
                .withInt("closeType", closeType)
                .withInt("entrustBs", entrustBs)
                .withDouble("enableAmount", enableAmount)
                .withSerializable("symbolInfo", symbolInfo)
                .withString("symbol", holdInfo.getFutu_code())
                .withTransition(AppResources.anim.x_dialog_in, AppResources.anim.x_dialog_out)
                .navigation(activity, requestCode);
    }

    @Override
    public void onReverseResult(boolean isSucess) {
        if (!isSucess) {
            showToast("反手失败");
        }
    }

    @Override
    public void onEntrustResult(TradeEntrustInfo entrustInfo, boolean isSucess) {
        if (isSucess) {
            // A successful entrust with direction "2" or "4" counts as a close. This starts the
            // opening leg of the reverse, bounded by the stored limit prices.
            if (entrustInfo != null && ("2".equals(entrustInfo.getFutures_direction())
                    || "4".equals(entrustInfo.getFutures_direction()))) {//平仓
                showToast("反手委托平仓成功");
                presenter.openReversePosition(holdInfo, limitDownPrice, limitUpPrice);
            }
        } else {
            if (entrustInfo != null && ("2".equals(entrustInfo.getFutures_direction())
                    || "4".equals(entrustInfo.getFutures_direction()))) {//平仓
                showToast("平仓委托成功");
            } else {
                showToast("加仓委托成功");
            }
        }
    }

    private boolean isCloseToday(String exchageType) {
        // Only exchange types "F3" and "F5" return true. Any other value, including null, returns
        // false.
        if ("F3".equals(exchageType) || "F5".equals(exchageType)) {
            return true;
        }
        return false;
    }

    //订阅symbol
    @Override
    public void subscribeSymbols() {
        // The symbol set holds only the held symbol and is sent as a JSON array with request type
        // 2.
        Set<String> symbols = new HashSet<>();
        symbols.add(holdInfo.getFutu_code());
        RequestManager.getInstance().send(2, JSONObject.toJSONString(symbols));
    }

    @Override
    public boolean canSwipeBack() {
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
