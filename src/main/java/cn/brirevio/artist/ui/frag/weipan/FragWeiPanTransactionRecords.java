/*
 * Shows a user's past trade orders in a pull-to-refresh list, with summary totals above it and a
 * detail popup for each order. initBlock builds the views and calls initLoadData, which reads the
 * stored token and, only when it is non-empty, fetches the totals and starts a pull-down refresh.
 * The refresh listener set in setListener sends pull-down to loadData(true) and pull-up to
 * loadData(false); those loads share currentPage to page through the history. Tapping a row builds
 * a detail view with initPopupView and shows it in one reused PopupWindow, dimming the host
 * activity's window until the popup is dismissed.
 */
package cn.brirevio.artist.ui.frag.weipan;

import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.brirevio.artist.R;
import cn.brirevio.artist.adapter.WeiPanTransactionRecordsAdapter;
import cn.brirevio.artist.base.FragBase;
import cn.brirevio.artist.config.SharePrefConfig;
import cn.brirevio.artist.data.weipan.HistoryOrder;
import cn.brirevio.artist.data.weipan.HistoryOrderStatistics;
import cn.brirevio.artist.data.weipan.response.HistoryOrderListResponse;
import cn.brirevio.artist.data.weipan.response.HistoryOrderStatisticsResponse;
import cn.brirevio.artist.http.AsyncStringRequest;
import cn.brirevio.artist.http.request.weipan.WeiPanHistoryOrderRequest;
import cn.brirevio.artist.http.request.weipan.WeiPanHistoryOrderStatisticsRequest;
import cn.brirevio.artist.ui.weipan.WeiPanMainActivity;
import cn.brirevio.artist.utils.DateUtils;
import cn.brirevio.artist.utils.DispalyUtils;
import cn.brirevio.artist.utils.SharePrefUtils;
import cn.brirevio.artist.widget.pulltorefresh.PullToRefreshBase;
import cn.brirevio.artist.widget.pulltorefresh.PullToRefreshListView;

import java.util.Date;
import java.util.List;

/**
 * 微盘交易记录
 */
public class FragWeiPanTransactionRecords extends FragBase {
    public static final String TAG = FragWeiPanTransactionRecords.class.getSimpleName();

    private ListView mListView;
    private TextView mTotalprofitLoss;
    private TextView mCount;
    private TextView mAmount;
    private PullToRefreshListView mPullToRefreshListView;
    private WeiPanTransactionRecordsAdapter mWPTransactionRecordsAdapter;

    /**
     * Filled from shared preferences by initLoadData and sent with both requests; when it is
     * empty, nothing is loaded.
     */
    private String access_token;

    /**
     * 1-based number of the next page to request; loadData resets it to 1 on pull-down and raises
     * it only after a page with rows.
     */
    private int currentPage = 1;

    private Handler handler = new Handler();

    @Override
    public void initBlock() {
        setContentView(R.layout.frag_wei_pan_transaction_record);

        tvUnfind = (TextView) findViewById(R.id.tvUnfind);

        mTotalprofitLoss = (TextView) findViewById(R.id.totalprofitLoss);
        mCount = (TextView) findViewById(R.id.count);
        mAmount = (TextView) findViewById(R.id.amount);

        mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.refresh_listview);
        // Both directions are enabled because each one maps to a different loadData mode in
        // setListener.
        mPullToRefreshListView.setPullLoadEnabled(true);
        mPullToRefreshListView.setPullRefreshEnabled(true);
        mListView = mPullToRefreshListView.getRefreshableView();
        mListView.setDivider(null);

        // The adapter starts without items; rows arrive later through setItems in loadData.
        mWPTransactionRecordsAdapter = new WeiPanTransactionRecordsAdapter(getActivity(), null);

        mListView.setAdapter(mWPTransactionRecordsAdapter);
        // Restores the saved time of the last successful load, so the label is correct before the
        // first request returns.
        mPullToRefreshListView.setLastUpdatedLabel(SharePrefConfig.getTransactionRecordsRefreshTime(getActivity()));
        initLoadData();
    }

    public void initLoadData() {
        // Read again on every call, so startRefresh picks up a token that changed since the
        // fragment was built.
        access_token = SharePrefUtils.getString(getActivity(), "weipan_info", "access_token");
        if (!TextUtils.isEmpty(access_token)) {
            loadHistoryOrderStatistics();
            // Starts a pull-down refresh from code, which reaches loadData(true) through the
            // listener registered in setListener.
            mPullToRefreshListView.doPullRefreshing(false, 30);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Any exception from stopRefresh is ignored, so pausing never throws from here.
        try {
            stopRefresh();
        } catch (Exception e) {

        }
    }

    @Override
    public void startRefresh() {
        // The null check means a reload can only run once initBlock has built the views.
        if (mPullToRefreshListView != null) {
            initLoadData();
        }
    }

    @Override
    public void stopRefresh() {
        // Both ends are completed because either a pull-down or a pull-up may be in progress.
        mPullToRefreshListView.onPullDownRefreshComplete();
        mPullToRefreshListView.onPullUpRefreshComplete();
    }

    public void loadHistoryOrderStatistics() {
        // With no attached activity, the totals request is skipped entirely.
        if (getActivity() != null) {
            WeiPanHistoryOrderStatisticsRequest request = new WeiPanHistoryOrderStatisticsRequest(getActivity(),
                    access_token);
            request.setRequestListener(new AsyncStringRequest.OnRequestListener() {
                @Override
                public void onRequestSuccess(Object response) {
                    HistoryOrderStatisticsResponse resp = (HistoryOrderStatisticsResponse) response;
                    // On a null or unsuccessful response, or on a request error, the three totals
                    // keep their previous text.
                    if (resp != null && resp.isSuccess()) {
                        HistoryOrderStatistics mHistoryOrderStatistics = resp.getData();
                        mTotalprofitLoss.setText(mHistoryOrderStatistics.getTotalprofitLoss());
                        mCount.setText(mHistoryOrderStatistics.getCount());
                        mAmount.setText(mHistoryOrderStatistics.getAmount());
                    }
                }

                @Override
                public void onRequestError() {

                }
            });
            request.action();
        }
    }

    /**
     * isClear is true for pull-down and false for pull-up. Pull-down resets to page 1 and pull-up
     * requests currentPage. The page number only advances when a page brings rows, so a failed or
     * empty load retries the same page next time.
     */
    public void loadData(final boolean isClear) {
        // The request uses the main activity instance as its context; when it is null, no request
        // is sent and no completion call is made.
        if (WeiPanMainActivity.mInstance != null) {
            if (isClear) {
                // Resetting before the request is built means a pull-down always asks for page 1,
                // whatever earlier pull-ups did.
                currentPage = 1;
            }
            WeiPanHistoryOrderRequest request = new WeiPanHistoryOrderRequest(WeiPanMainActivity.mInstance,
                    currentPage, access_token);
            request.setRequestListener(new AsyncStringRequest.OnRequestListener() {
                @Override
                public void onRequestSuccess(Object response) {
                    // If the fragment has been detached, the callback returns before touching any
                    // views or preferences.
                    if (getActivity() == null) {
                        return;
                    }
                    // The refresh time is saved on every success callback, even when the response
                    // itself reports failure.
                    SharePrefConfig.saveTransactionRecordsRefreshTime(getActivity(), new Date());
                    mPullToRefreshListView.setLastUpdatedLabel(SharePrefConfig.getTransactionRecordsRefreshTime(getActivity()));
                    HistoryOrderListResponse mHistoryOrderListResponse = (HistoryOrderListResponse) response;
                    if (mHistoryOrderListResponse != null && mHistoryOrderListResponse.isSuccess()) {
                        List<HistoryOrder> list = mHistoryOrderListResponse.getData().getList();
                        if (list != null && !list.isEmpty()) {
                        	mPullToRefreshListView.setVisibility(View.VISIBLE);
                        	tvUnfind.setVisibility(View.GONE);
                            // isClear is passed through to the adapter with the rows. For example,
                            // a pull-down loads page 1 and sets currentPage to 2, then a pull-up
                            // requests page 2 and sets it to 3.
                            mWPTransactionRecordsAdapter.setItems(list, isClear);
                            currentPage++;
                        } else {
                            // An empty first page replaces the list with the empty-state text. An
                            // empty later page only shows a tip, and the rows already loaded stay
                            // visible.
                            if (isClear) {
                            	mPullToRefreshListView.setVisibility(View.GONE);
                            	tvUnfind.setVisibility(View.VISIBLE);
                            } else {
                                showTip("没有更多数据");
                            }
                        }
                    }
                    // The refresh indicators are completed whether or not the response was
                    // successful or had rows.
                    mPullToRefreshListView.onPullDownRefreshComplete();
                    mPullToRefreshListView.onPullUpRefreshComplete();
                }

                @Override
                public void onRequestError() {
                    mPullToRefreshListView.onPullDownRefreshComplete();
                    mPullToRefreshListView.onPullUpRefreshComplete();
                    showErrMsg("加载失败");
                }
            });
            request.action();
        }
    }

    @Override
    public void setListener() {
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The clicked position is passed straight to the adapter to get the order shown in
                // the popup.
                popupBuildResultWindow(mWPTransactionRecordsAdapter.getItem(position));
            }
        });
        mPullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                loadData(true);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                loadData(false);
            }
        });
    }

    @Override
    public String getFragTag() {
        return TAG;
    }

    private TextView tvUnfind;

    private PopupWindow detailRecoderWindow = null;

    /**
     * 显示查看详情
     */
    public void popupBuildResultWindow(HistoryOrder data) {

        // One popup is created lazily and reused; only its content view is replaced on each tap.
        if (detailRecoderWindow == null) {
            detailRecoderWindow = new PopupWindow(WeiPanMainActivity.mInstance);
        }
        detailRecoderWindow.setContentView(initPopupView(data));
        // The width is 11/12 of the window width in integer arithmetic, e.g. 1080 * 11 / 12 = 990
        // pixels.
        detailRecoderWindow.setWidth(DispalyUtils.getWindowWidth(WeiPanMainActivity.mInstance) * 11 / 12);
        detailRecoderWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        detailRecoderWindow.setFocusable(true);
        detailRecoderWindow.setBackgroundDrawable(new BitmapDrawable());
        detailRecoderWindow.setTouchable(true);
        detailRecoderWindow.setOutsideTouchable(false);
        detailRecoderWindow.update();
        WindowManager.LayoutParams lp = WeiPanMainActivity.mInstance.getWindow().getAttributes();
        // Dims the whole activity window to 40% opacity while the popup is up; the dismiss
        // listener below sets it back to 1.
        lp.alpha = 0.4f;
        WeiPanMainActivity.mInstance.getWindow().setAttributes(lp);
        // If the popup is already showing, this call dismisses it instead of showing it again.
        if (!detailRecoderWindow.isShowing()) {
            detailRecoderWindow.showAtLocation(findViewById(R.id.frag_weipan_hsitory_record), Gravity
                            .CENTER,
                    0, 0);
        } else
            detailRecoderWindow.dismiss();

        // 添加pop窗口关闭事件
        detailRecoderWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = WeiPanMainActivity.mInstance.getWindow()
                        .getAttributes();
                // Restores full opacity, undoing the dimming applied when the popup was shown.
                lp.alpha = 1f;
                WeiPanMainActivity.mInstance.getWindow().setAttributes(lp);

            }
        });
    }

    private View initPopupView(HistoryOrder data) {

        // A new view is inflated for every popup, so no field values carry over from the previous
        // order.
        View buildResultView = LayoutInflater.from(WeiPanMainActivity.mInstance).inflate(
                R.layout.weipan_history_recoder_detail_window, null);

        TextView tvOrderNo = (TextView) buildResultView.findViewById(R.id.tvOrderNo);
        TextView tvProductName = (TextView) buildResultView.findViewById(R.id.tvProductName);
        TextView tvTradeType = (TextView) buildResultView.findViewById(R.id.tvTradeType);
        TextView tvBuildPositionPrice = (TextView) buildResultView
                .findViewById(R.id.tvBuildPositionPrice);
        TextView tvLiquidataPositionPrice = (TextView) buildResultView
                .findViewById(R.id.tvLiquidataPositionPrice);
        TextView tvBuildPositionMoney = (TextView) buildResultView
                .findViewById(R.id.tvBuildPositionMoney);
        TextView tvPayType = (TextView) buildResultView.findViewById(R.id.tvPayType);
        TextView tvTradeFee = (TextView) buildResultView.findViewById(R.id.tvTradeFee);
        TextView tvProfitOrLoss = (TextView) buildResultView.findViewById(R.id.tvProfitOrLoss);
        TextView tvLiquidateIncome = (TextView) buildResultView
                .findViewById(R.id.tvLiquidateIncome);
        TextView tvLiquidateType = (TextView) buildResultView.findViewById(R.id.tvLiquidateType);
        TextView tvActualProfitLoss = (TextView) buildResultView
                .findViewById(R.id.tvActualProfitLoss);
        TextView tvBuildTime = (TextView) buildResultView.findViewById(R.id.tvBuildTime);
        TextView tvLiquidateTime = (TextView) buildResultView.findViewById(R.id.tvLiquidateTime);

        tvOrderNo.setText(data.getOrderNo());
        tvProductName.setText(data.getProductName());
        // Only trade types 1 and 2 get a label; any other value leaves the layout's default text.
        switch (data.getTradeType()) {
            case 1:
                tvTradeType.setText("买涨");
                break;
            case 2:
                tvTradeType.setText("买跌");
                break;
            default:
                break;
        }
        tvBuildPositionPrice.setText("" + data.getBuildPositionPrice() + "元");
        tvLiquidataPositionPrice.setText(data.getLiquidatePositionPrice() + "元");
        // The parentheses make this a numeric sum of deposit and fee before the string
        // concatenation, e.g. 100 and 8 give "108元" when both values are integers.
        tvBuildPositionMoney.setText("" + (data.getTradeDeposit() + data.getTradeFee()) + "元");


        // Only the value 1 counts as paying with a ticket; every other value, including 0, is
        // shown as account balance.
        switch (data.getUseTicket()) {
            case 1:
                tvPayType.setText("赢家券");
                break;
            default:
                tvPayType.setText("帐户余额");
                break;
        }
        tvTradeFee.setText("" + data.getTradeFee() + "元");
        // The percent value is treated as a fraction and multiplied by 100, e.g. 0.25 shows as
        // "(25.0%)". Unlike the other amounts, this line adds no 元 suffix.
        tvProfitOrLoss.setText(data.getProfitOrLoss() + "(" + (data.getProfitOrLossPercent()
                * 100.0) + "%)");
        tvLiquidateIncome.setText("" + data.getLiquidateIncome() + "元");

        // Liquidation types 1 to 5 each have a label; any other value leaves the layout's default
        // text.
        switch (data.getLiquidateType()) {
            case 1:
                tvLiquidateType.setText("爆仓");
                break;
            case 2:
                tvLiquidateType.setText("客户手动平仓");
                break;
            case 3:
                tvLiquidateType.setText("止赢平仓");
                break;
            case 4:
                tvLiquidateType.setText("止损平仓");
                break;
            case 5:
                tvLiquidateType.setText("结算平仓");
                break;
            default:
                break;
        }
        tvActualProfitLoss.setText("" + data.getActualProfitLoss() + "元");
        // Both times go through the shared formatter in DateUtils, so they display in the same
        // format.
        tvBuildTime.setText(DateUtils.sdf.format(data.getBuildTime()));
        tvLiquidateTime.setText(DateUtils.sdf.format(data.getLiquidateTime()));

        // A tap anywhere on the popup's content closes it, which also fires the dismiss listener
        // that restores the window opacity.
        buildResultView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (detailRecoderWindow.isShowing())
                    detailRecoderWindow.dismiss();
            }
        });

        return buildResultView;
    }
}
