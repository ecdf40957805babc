/*
 * Shows a warning list whose rows expand and collapse in place, plus a live line with one symbol's
 * latest price and its change. initData reads the symbol and digit count from the intent,
 * subscribes to that symbol's quotes and asks the presenter for the list. The list arrives in
 * showWarningList. Tick events with code 2002 rebuild the price line for matching ticks and color
 * only the change part.
 */
package com.ixrelor.hq.ui;

import android.support.annotation.ColorInt;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSONObject;
import com.ixrelor.base.adapter.BaseRecyclerAdapter;
import com.ixrelor.base.bean.MenuBean;
import com.ixrelor.base.bean.hq.TickInfo;
import com.ixrelor.base.event.EventMessage;
import com.ixrelor.base.net.request.RequestManager;
import com.ixrelor.base.ui.act.BaseAct;
import com.ixrelor.base.ui.view.TitleView;
import com.ixrelor.base.utils.NumberFormatUtils;
import com.ixrelor.hq.adapter.EarlyWarningAdapter;
import com.ixrelor.hq.mvp.presenter.EarlyWarningPresenter;
import com.ixrelor.hq.mvp.view.EarlyWarningView;
import com.ixrelor.hq.mvp.AddOptionalPresenter;
import com.ixrelor.hq.HqResources;
import com.ixrelor.hq.R2;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

@Route(path = "/hq/price/setwarn")
public class PricesEarlyWarningAct extends BaseAct<EarlyWarningPresenter, AddOptionalPresenter> implements EarlyWarningView {

    @BindView(R2.id.titleView)
    TitleView titleView;
    @BindView(R2.id.tv_last_price)
    TextView tvLastPrice;
    @BindView(R2.id.recycleView)
    RecyclerView recycleView;

    private EarlyWarningAdapter adapter;


    @Autowired
    String symbol;
    /**
     * Decimal places for the change value. initData sets it to 2 when the extra is missing.
     */
    @Autowired
    int digits;
    @BindView(R2.id.name)
    TextView name;
    @BindView(R2.id.iv_toggle)
    ImageView ivToggle;


    @Override
    protected int getLayoutId() {
        return HqResources.layout.act_hq_price_early_waring;
    }

    @Override
    protected void initView() {

        titleView.setTitle("价格预警");
        recycleView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new EarlyWarningAdapter();
        recycleView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        symbol = getIntent().getStringExtra("symbol");
        digits = getIntent().getIntExtra("digits", 2);
        // An empty symbol triggers finish. subscribeQuote checks the symbol again, so nothing is
        // sent in that case.
        if (TextUtils.isEmpty(symbol)) {
            finish();
        }
        subscribeQuote();
        presenter.requestWarningList();
    }

    @Override
    protected void initListener() {

        titleView.setOnTitleViewOnClickListener(index -> handleTitleClick(index));

        adapter.setOnItemChildClickListener((adapter, view, position) -> handleToggleClick(adapter, view, position));
    }


    private void handleTitleClick(int index) {
        if (index == 0) {
            finish();
        }
    }

    /**
     * Flips a row's isOpen flag and redraws only that row; clicks on other child views are
     * ignored. It uses nothing but the adapter passed in, so it can be static.
     */
    private static void handleToggleClick(BaseRecyclerAdapter adapter, final View view, int position) {
        int id = view.getId();
        if (id == HqResources.id.iv_toggle) {
            MenuBean bean = (MenuBean) adapter.getData().get(position);
            bean.isOpen = !bean.isOpen;
            adapter.notifyItemChanged(position);
        }
    }


    @Override
    public void showWarningList(List<MenuBean> titles) {
        adapter.setNewData(titles);
    }


    @Override
    public void subscribeQuote() {
        if (presenter == null) {
            return;
        }
        if (TextUtils.isEmpty(symbol)) {
            return;
        }
        // A new set on each call, so only this symbol is sent, as a one-element JSON array with
        // request code 2.
        Set<String> symbolSet = new HashSet<>();
        symbolSet.add(symbol);

        RequestManager.getInstance().send(2, JSONObject.toJSONString(symbolSet));
    }

    @Override
    public void onEvent(EventMessage message) {
        super.onEvent(message);
        // Data for code 2002 is a List<TickInfo>. Only ticks for this screen's symbol update the
        // line, and a later match in the same batch overwrites an earlier one.
        if (2002 == message.getCode()) {
            List<TickInfo> infos = (List<TickInfo>) message.getData();
            // 看订阅列表是否有该商品数据
            for (TickInfo info : infos) {
                if (info != null&&info.getSymbol().equals(symbol)) {
                    // Builds the label and last price, then appends the change and percent when a
                    // close is known. With last 10.5, close 10 and 2 digits, the change is 0.5 and
                    // the percent is 100 * 0.5 / 10 = 5. Both are formatted to 2 places in the up
                    // color.
                    SpannableStringBuilder builder = new SpannableStringBuilder();
                    String first = "最新价: " + info.getLastPrice();
                    builder.append(first);
                    // A missing close is written as 0 onto the tick itself, and a zero close
                    // skips the change.
                    if (info.getYesterdayClose() == null) {
                        info.setYesterdayClose(new Double(0));
                    }
                    if (info.getYesterdayClose() != null && info.getYesterdayClose() != 0) {
                        double dou = info.getLastPrice() - info.getYesterdayClose();
                        builder.append("\t" + NumberFormatUtils.formatDecimal(dou,digits)+ "\t" +NumberFormatUtils.formatDecimal(100 * dou / info.getYesterdayClose(),2) + "%");
                        @ColorInt int color = dou > 0 ? getResources().getColor(HqResources.color.up) : dou < 0 ? getResources().getColor(HqResources.color.down) : getResources().getColor(HqResources.color.text_non_import);
                        ForegroundColorSpan span = new ForegroundColorSpan(color);
                        // The span runs from the end of the label and price to the end of the
                        // text, so only the change and percent are colored.
                        builder.setSpan(span, first.length(), builder.toString().length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    }
                    tvLastPrice.setText(builder);
                }
            }
        }
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }
}
