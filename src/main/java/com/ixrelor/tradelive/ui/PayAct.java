/*
 * Takes an order passed as a Parcelable extra, shows its amount and loads the payment types into a
 * single-choice list. The chosen type's pay info from the server is handed to PayTask. Whatever
 * the SDK returns, the order status is fetched again, and only the server status decides success.
 * Success opens the result page, sets RESULT_OK and finishes. The status is also checked on entry,
 * so an order that is already paid leaves at once.
 */
package com.ixrelor.tradelive.ui;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.ixrelor.account.bean.PayTypeInfo;
import com.ixrelor.base.adapter.BaseRecyclerAdapter;
import com.ixrelor.base.adapter.holder.BaseViewHolder;
import com.ixrelor.base.rx.RxSchedulers;
import com.ixrelor.base.ui.act.BaseAct;
import com.ixrelor.base.utils.NumberFormatUtils;
import com.ixrelor.tradelive.R2;
import com.ixrelor.tradelive.TradeliveRes;
import com.ixrelor.tradelive.bean.MasterOrderInfo;
import com.ixrelor.tradelive.mvp.TradeLiveModel;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import io.reactivex.Observable;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 支付订单：显示应付金额与订单状态，选支付方式后交给支付宝或微信；
 * 回来后以服务端的订单状态为准，已支付则转到支付结果页。
 */
@Route(path = "/tradelive/pay")
public class PayAct extends BaseAct<Object, TradeLiveModel> {

    /**
     * The extra key under which callers must put a Parcelable MasterOrderInfo. Without it the
     * screen closes.
     */
    public static final String ORDER_INFO = "MasterOrderInfo";

    @BindView(R2.id.tv_price)
    TextView tvPrice;
    @BindView(R2.id.tv_but_the)
    TextView tvButThe;
    @BindView(R2.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R2.id.btn_pay_now)
    Button btnPayNow;

    private MasterOrderInfo order;
    /**
     * Selection is kept in each PayTypeInfo's isSelected flag, which pay reads back.
     */
    private final PayTypeAdapter payTypes = new PayTypeAdapter();

    @Override
    protected int getLayoutId() {
        return TradeliveRes.layout.act_tradelive_pay;
    }

    @Override
    protected void initView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(payTypes);
    }

    @Override
    protected void initData() {
        // Every later step uses order, so an absent extra finishes the screen before any request
        // is made.
        order = getIntent().getParcelableExtra(ORDER_INFO);
        if (order == null) {
            finish();
            return;
        }
        tvPrice.setText("¥" + NumberFormatUtils.format(order.getPay_money()));
        model.loadPayTypes().subscribe(list -> {
            // The first type is preselected so paying works without a tap. An empty list leaves
            // nothing selected, and pay then shows a prompt.
            if (!list.isEmpty()) list.get(0).isSelected = true;
            payTypes.setNewData(list);
        }, e -> showToast(e.getMessage()));
        checkStatus();
    }

    @Override
    protected void initListener() {
        payTypes.setOnItemClickListener((adapter, view, position) -> {
            // Every item is rewritten and the list redrawn, so exactly the tapped type stays
            // selected.
            for (int i = 0; i < payTypes.getData().size(); i++) payTypes.getData().get(i).isSelected = i == position;
            payTypes.notifyDataSetChanged();
        });
        btnPayNow.setOnClickListener(v -> pay());
    }

    private void pay() {
        PayTypeInfo type = null;
        // The loop keeps the last selected type. Because of the click handler, at most one is ever
        // set.
        for (PayTypeInfo t : payTypes.getData()) if (t.isSelected) type = t;
        if (order == null || type == null) {
            showToast("请选择支付方式");
            return;
        }
        // For the wechat type the WeChat app must be installed. This is checked through
        // WXAPIFactory before any request is made.
        if ("wechat".equals(type.getPay_evkey()) && !WXAPIFactory.createWXAPI(this, null).isWXAppInstalled()) {
            showToast("未安装微信客户端");
            return;
        }
        // The pay info is fetched first. PayTask.pay then runs inside its own fromCallable,
        // wrapped by applySchedulers.
        model.payOrder(order.getOrder_sn(), type.getPay_evkey())
                .flatMap(payInfo -> RxSchedulers.applySchedulers(Observable.fromCallable(() -> new PayTask(this).pay(payInfo, true))))
                .subscribe(result -> {
                    // Any resultStatus other than 9000 shows the memo. The status is checked in
                    // every case, because only the server decides whether the order is paid.
                    if (!"9000".equals(field(result, "resultStatus"))) showToast(field(result, "memo"));
                    checkStatus();
                }, e -> showToast(e.getMessage()));
    }

    /** 支付宝结果串 key={value};... 中的一项 */
    private static String field(String result, String key) {
        // Matches key={value} and returns the value. For the input resultStatus={9000};memo={} and
        // key memo it returns an empty string, as it does for a null result or a missing key. The
        // key goes into the pattern unescaped, so it must be plain text.
        Matcher m = Pattern.compile(key + "=\\{([^}]*)\\}").matcher(result == null ? "" : result);
        return m.find() ? m.group(1) : "";
    }

    private void checkStatus() {
        // A failure only shows a toast and leaves the screen open.
        model.getOrderStatus(order.getOrder_sn()).subscribe(this::showStatus, e -> showToast(e.getMessage()));
    }

    private void showStatus(JSONObject status) {
        // status_cn is shown whatever the status, so unpaid orders display their state too.
        tvButThe.setText("订单号 " + order.getOrder_sn() + "：" + status.getString("status_cn"));
        // Only status 1 counts as paid. The result page is opened before this screen finishes.
        if (status.getIntValue("status") == 1) {
            buildRoute("/tradelive/pay/result").navigation(this);
            setResult(RESULT_OK);
            finish();
        }
    }

    /** 支付方式，单选 */
    static class PayTypeAdapter extends BaseRecyclerAdapter<PayTypeInfo, BaseViewHolder> {
        @Override
        public BaseViewHolder createHolder(ViewGroup parent, int viewType) {
            return new BaseViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(android.R.layout.simple_list_item_single_choice, parent, false));
        }

        @Override
        public void bindHolder(BaseViewHolder holder, int position) {
            // The platform single-choice row is a CheckedTextView, which is why this cast holds.
            CheckedTextView row = (CheckedTextView) holder.itemView;
            row.setText(getItem(position).getTitle());
            row.setChecked(getItem(position).isSelected);
        }
    }
}
