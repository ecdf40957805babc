/*
 * Shows the details of one closed trade: profit, holding period, open and close prices and times,
 * and type. The ticket id comes first from a push notification's custom content and, if that
 * yields none, from the "ticket" intent extra; without a ticket no request is sent. The loaded
 * data fills the views, the product name becomes the title, and the profit colour depends on its
 * sign.
 */
package cn.brirevio.artist.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import cn.brirevio.artist.R;
import cn.brirevio.artist.base.BaseActivity;
import cn.brirevio.artist.data.deal.DetailHistoryData;
import cn.brirevio.artist.http.AsyncStringRequest;
import cn.brirevio.artist.http.request.deal.DetailHistoryDataRequest;
import cn.brirevio.artist.utils.LogoUtils;
import cn.brirevio.artist.widget.CTitleBar;
import cn.brirevio.artist.widget.dialog.CustomProgress;

import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushManager;

import org.json.JSONObject;

/**
 * Fields are bound in initBlock; ticket is set in initData before loadData reads it.
 */
public class DealLiveHistoryDetailActivity extends BaseActivity {
    private CustomProgress mCustomProgress;
    private ImageView mBack;
    private CTitleBar mTitleBar;
    //利润
    private TextView mProfit;
    //持仓时间
    private TextView mPostionCycle;
    //开仓价格
    private TextView mOpenPrice;
    //开仓时间
    private TextView mOpentime;
    //type
    private TextView mtype;
    //平仓价
    private TextView mCloseprice;
    //平仓时间
    private TextView mClosetime;
    //历史单详情
    private DetailHistoryData mDetailHistoryData;
    // 跳转ID
    private String ticket;
    // 跳转转态
    private String type;

    /**
     * Only creates the dialog and sets the layout; initBlock does the view binding and starts
     * loading.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mCustomProgress = CustomProgress.createProgressDialog(this, null);
        setContentView(R.layout.activity_deal_live_detail_history);
    }

    /**
     * Dismisses the dialog when paused; a request still in flight will call hideProgress again on
     * return.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (mCustomProgress != null) {
            mCustomProgress.dismiss();
        }
    }

    /**
     * Recreates the dialog if needed, then shows it.
     */
    public void showProgress() {
        if (mCustomProgress == null) {
            mCustomProgress = CustomProgress.createProgressDialog(this, null);
        }
        mCustomProgress.show();
    }

    public void hideProgress() {
        if (mCustomProgress != null) {
            mCustomProgress.dismiss();
        }
    }

    /**
     * Binds all views before initData, because the load callback writes to them.
     */
    @Override
    public void initBlock() {
        mTitleBar = (CTitleBar) findViewById(R.id.c_titlebar);
        mProfit = (TextView) findViewById(R.id.tv_profit);
        mPostionCycle = (TextView) findViewById(R.id.tv_position_cycle);
        mOpenPrice = (TextView) findViewById(R.id.tv_openprice);
        mOpentime = (TextView) findViewById(R.id.tv_opentime);
        mtype = (TextView) findViewById(R.id.tv_type);
        mCloseprice = (TextView) findViewById(R.id.tv_closeprice);
        mClosetime = (TextView) findViewById(R.id.tv_closetime);
        // Loading starts here, so the views above must already be bound.
        initData();
    }

    @Override
    public void initData() {
        // The push value takes precedence: the intent extra is read only when getPushData left
        // ticket empty; any exception here is printed, not rethrown.
        try {
            getPushData();
            if (TextUtils.isEmpty(ticket)) {
                ticket = getIntent().getStringExtra("ticket");
            }
            LogoUtils.info("push", ticket);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // With no ticket from either source, the screen stays empty and no progress dialog is
        // shown.
        if (!TextUtils.isEmpty(ticket)) {
            loadData();
        }
    }

    /**
     * 客户端点击之后调用该函数取出消息内容
     */
    private void getPushData() {
        // onActivityStarted gives the notification click result when the activity was opened from
        // a push; when it returns null, ticket stays unchanged.
        XGPushClickedResult click = XGPushManager.onActivityStarted(this);
        if (click != null) {
            // 获取推送原始内容（点击推送通知时，传给通知的自定义键值对）
            String customContent = click.getCustomContent();
            if (customContent != null && customContent.length() != 0) {
                try {
                    // Malformed JSON is caught and printed, leaving ticket as it was so initData
                    // can still fall back to the intent extra.
                    JSONObject obj = new JSONObject(customContent);
                    // 获取自定义key-value
                    if (!obj.isNull("ticket")) {
                        ticket = obj.getString("ticket");
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void loadData() {
        showProgress();
        // Sends the ticket to the server; the callbacks hide the progress dialog and fill the
        // views on success, or show a toast on error.
        DetailHistoryDataRequest request = new DetailHistoryDataRequest(this, ticket);
        request.setRequestListener(new AsyncStringRequest.OnRequestListener() {
            @Override
            public void onRequestSuccess(Object response) {
                hideProgress();
                mDetailHistoryData = (DetailHistoryData) response;
                if (mDetailHistoryData != null) {
                    mTitleBar.setTitle(mDetailHistoryData.getProduct_name());
                    mProfit.setText(mDetailHistoryData.getProfit());
                    mPostionCycle.setText(mDetailHistoryData.getPosition_cycle());
                    mOpenPrice.setText(mDetailHistoryData.getOpenprice());
                    mOpentime.setText(mDetailHistoryData.getOpentime());
                    mtype.setText(mDetailHistoryData.getType());
                    mCloseprice.setText(mDetailHistoryData.getCloseprice());
                    mClosetime.setText(mDetailHistoryData.getClosetime());

                    // Colour depends on the profit text: "-3.20" uses the down colour, exactly
                    // "0.00" the zero colour, and anything else, e.g. "5.10" or "0", the up
                    // colour.
                    if (!TextUtils.isEmpty(mDetailHistoryData.getProfit())) {
                        String price = mDetailHistoryData.getProfit();
                        if (price.startsWith("-")) {
                            mProfit.setTextColor(getResources().getColor(R.color.deal_live_price_down));
                        } else if (price.equals("0.00")) {
                            mProfit.setTextColor(getResources().getColor(R.color.deal_live_price_zero));
                        } else {
                            mProfit.setTextColor(getResources().getColor(R.color.deal_live_price_up));
                        }
                    }
                }
            }

            // On failure the fields keep their layout defaults and a toast reports the error.
            @Override
            public void onRequestError() {
                hideProgress();
                showCusToast("加载失败");
            }
        });
        request.action();
    }

    @Override
    public void setListener() {
        mTitleBar.setOnClickListener(new CTitleBar.OnTitleButtonClickListener() {
            @Override
            public void onTitleButtonClicked(int buttonType) {
                // Only button type 2 finishes the activity; every other type is ignored.
                switch (buttonType) {
                    case 2:
                        finish();
                        break;
                    default:
                        break;
                }
            }
        });
    }
}
