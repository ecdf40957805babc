/*
 * Shows the user's open positions in a pull-to-refresh list, with a total profit/loss figure and a
 * button that closes all of them. initBlock builds the views and registers a login/logout
 * receiver. setListener wires clicks and refresh gestures. loadData fetches the open-order list
 * with the access token from shared preferences, then redraws the list, the total and the button
 * state. While the fragment is resumed, a handler reloads the list every five seconds, and onPause
 * and onDestroy cancel it; closing one order (through the adapter's delete callback) or all orders
 * (after a confirm dialog) refreshes the list on success.
 */
package cn.brirevio.artist.ui.frag.weipan;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.brirevio.artist.R;
import cn.brirevio.artist.adapter.WeiPanPositionsAdapter;
import cn.brirevio.artist.base.FragBase;
import cn.brirevio.artist.config.SharePrefConfig;
import cn.brirevio.artist.data.base.BaseWeiPanApiResponse;
import cn.brirevio.artist.data.weipan.NotLiquidateOrder;
import cn.brirevio.artist.data.weipan.response.NotLiquidateOrderListResponse;
import cn.brirevio.artist.http.AsyncStringRequest;
import cn.brirevio.artist.http.request.weipan.WeiPanLiquidateAllRequest;
import cn.brirevio.artist.http.request.weipan.WeiPanLiquidateRequest;
import cn.brirevio.artist.http.request.weipan.WeiPanNotLiquidateOrderListRequest;
import cn.brirevio.artist.ui.weipan.WeiPanMainActivity;
import cn.brirevio.artist.ui.weipan.WeiPanPositionsDetailActivity;
import cn.brirevio.artist.utils.SharePrefUtils;
import cn.brirevio.artist.widget.CircleImageView;
import cn.brirevio.artist.widget.dialog.CustomDialog;
import cn.brirevio.artist.widget.pulltorefresh.PullToRefreshBase;
import cn.brirevio.artist.widget.pulltorefresh.PullToRefreshListView;

import java.util.List;

/**
持仓列表
*/
public class FragWeiPanPositions extends FragBase {
    public static final String TAG = FragWeiPanPositions.class.getSimpleName();
    /**
     * Intent extra key under which the tapped order is handed to WeiPanPositionsDetailActivity.
     */
    public static final String NOT_LIQUIDATE_ORDER = "not_liquidate_order";
    /**
     * Delay between timed reloads in milliseconds: 5 * 1000 = 5000, so there is one request about
     * every five seconds while resumed.
     */
    public static final long TIME_INTERVAL = 5 * 1000;
    private boolean isCanRefresh = false;
    /**
     * Created with the no-argument constructor, so runnable runs on the looper of the thread that
     * constructs the fragment.
     */
    private Handler handler = new Handler();
    private PullToRefreshListView mPullToRefreshListView;
    private ListView mListView;
    private WeiPanPositionsAdapter mWeiPanPositionsAdapter;
    private TextView mTotalProfitLoss;
    private TextView mLiquidateAll;
    /**
     * Confirmation dialog for closing all positions; toLiquidate builds it lazily and reuses it on
     * later taps.
     */
    private CustomDialog logoutDialog;
    private BroadcastReceiver mReceiver;
    private TextView tvUserName,tvUnfind;
    private CircleImageView mUserIcon;
    /**
     * Token cached by the last loadData call; liquidateAll sends this value rather than reading
     * preferences again, so it stays null until a load has run.
     */
    private String access_token;
    private String orderId;
    @Override
    public void initBlock() {
        setContentView(R.layout.frag_wei_pan_positions);
        tvUnfind= (TextView) findViewById(R.id.tvUnfind);
        tvUserName = (TextView) findViewById(R.id.username);
        mUserIcon = (CircleImageView) findViewById(R.id.user_icon);
        String userName = SharePrefUtils.getString(WeiPanMainActivity.mInstance, "weipan_info", "user_name");
        tvUserName.setText(userName);
        mTotalProfitLoss = (TextView) findViewById(R.id.totalProfitLoss);
        mLiquidateAll = (TextView) findViewById(R.id.liquidate_all);


        mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.refresh_listview);
        mPullToRefreshListView.setPullLoadEnabled(true);
        mPullToRefreshListView.setPullRefreshEnabled(true);
        mListView = mPullToRefreshListView.getRefreshableView();
        mListView.setDivider(null);
        mWeiPanPositionsAdapter = new WeiPanPositionsAdapter(getActivity());
        mListView.setAdapter(mWeiPanPositionsAdapter);
        mPullToRefreshListView.setLastUpdatedLabel(SharePrefConfig.getWPPositionsRefreshTime(getActivity()));
        // Starts a refresh right away so the list fills without a user pull.
        mPullToRefreshListView.doPullRefreshing(false, 30);

        resetLoginFrame();

        // Re-reads the login state whenever a "login" or "logout" broadcast arrives, so the header
        // follows changes made elsewhere in the app.
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                resetLoginFrame();
            }
        };
        IntentFilter mIntentFilter = new IntentFilter();
        mIntentFilter.addAction("logout");
        mIntentFilter.addAction("login");
        // Registered on the main activity instance rather than on the fragment's own activity, so
        // onDestroy must unregister on that same instance.
        WeiPanMainActivity.mInstance.registerReceiver(mReceiver, mIntentFilter);
    }
    @Override
    public void onResume() {
        super.onResume();

        resetLoginFrame();
        // The timed reload (定时请求) runs while the screen is in front; onPause stops it.
        handler.postDelayed(runnable, TIME_INTERVAL);
    }
    /**
     * Redraws the header name and icon from the saved login state; it is called from initBlock,
     * from onResume and on each login/logout broadcast.
     */
    private void resetLoginFrame() {
        if (SharePrefConfig.isWeiPanLogined(WeiPanMainActivity.mInstance)) {
            String userName = SharePrefUtils.getString(WeiPanMainActivity.mInstance, "weipan_info", "user_name");
            tvUserName.setText(userName);
            mUserIcon.setBorderColor(Color.parseColor("#95bfff"));
            mUserIcon.setImageResource(R.drawable.ic_wplogined_user_icon);
        } else {
            // Not logged in: a timed-out session still shows the saved name, while no session at
            // all shows a login prompt, and both use the default icon.
            if (SharePrefConfig.isWeiPanLoginTimeOut(WeiPanMainActivity.mInstance)){
                String userName = SharePrefUtils.getString(WeiPanMainActivity.mInstance, "weipan_info", "user_name");
                tvUserName.setText(userName);
            }else{
                tvUserName.setText("请登录");
            }
            mUserIcon.setBorderColor(Color.parseColor("#95bfff"));
            mUserIcon.setImageResource(R.drawable.deflut_user_icon_n);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Any exception from stopRefresh is swallowed so the timer is still removed below.
        try {
            stopRefresh();
        } catch (Exception ex) {
        }
        handler.removeCallbacks(runnable);
    }

    @Override
    public void onDestroy() {
        // Cancels the timer before teardown so no reload runs after destruction, then unregisters
        // the receiver and nulls it so a second call skips the unregister.
        handler.removeCallbacks(runnable);
        if (mReceiver != null) {
            WeiPanMainActivity.mInstance.unregisterReceiver(mReceiver);
            mReceiver = null;
        }
        super.onDestroy();
    }

    @Override
    public String getFragTag() {
        return TAG;
    }
    @Override
    public void startRefresh() {
        // The null check lets this be called before initBlock has created the list without
        // throwing.
        if (mPullToRefreshListView != null)
            mPullToRefreshListView.doPullRefreshing(false, 30);
    }
    @Override
    public void stopRefresh() {
        mPullToRefreshListView.onPullDownRefreshComplete();
        mPullToRefreshListView.onPullUpRefreshComplete();
    }
    /**一键平仓*/
    public void liquidateAll(){
        // Sends the access_token field cached by the last loadData, not a fresh preference read.
        final WeiPanLiquidateAllRequest request = new WeiPanLiquidateAllRequest(WeiPanMainActivity.mInstance, access_token);
        request.setRequestListener(new AsyncStringRequest.OnRequestListener() {
            @Override
            public void onRequestSuccess(Object response) {
                BaseWeiPanApiResponse resp= (BaseWeiPanApiResponse) response;
                if (resp!=null){
                    if (resp.isSuccess()){
                        showTip("全部平仓成功");
                        // On success the button switches to the closed look at once; the next
                        // loadData resets it from the real list and enables it again only if
                        // positions remain.
                        mLiquidateAll.setBackgroundResource(R.drawable.weipan_liquidate_btn_bg_h);
                        mLiquidateAll.setTextColor(getResources().getColor(R.color.title_bg_color));
                        mLiquidateAll.setText("已平仓");
                        //刷新操作
                        mPullToRefreshListView.doPullRefreshing(false,30);
                    }
                }
            }
            @Override
            public void onRequestError() {
            }
        });
        request.action();
    }
    /**根据持仓id平仓*/
    public void liquidataByOrderId(String orderId){
        // This local token shadows the field and is read fresh from preferences, so it leaves the
        // cached value used by liquidateAll unchanged.
        String access_token = SharePrefUtils.getString(WeiPanMainActivity.mInstance, "weipan_info", "access_token");
        final WeiPanLiquidateRequest request = new WeiPanLiquidateRequest(WeiPanMainActivity.mInstance, orderId, access_token);
        request.setRequestListener(new AsyncStringRequest.OnRequestListener() {
            @Override
            public void onRequestSuccess(Object response) {
                BaseWeiPanApiResponse resp= (BaseWeiPanApiResponse) response;
                if (resp!=null){
                    if (resp.isSuccess()){
                        Toast.makeText(WeiPanMainActivity.mInstance,"平仓成功",Toast.LENGTH_SHORT).show();
                        //刷新操作
                        mPullToRefreshListView.doPullRefreshing(false, 30);

                    }else{
                        // Known failure descriptions are mapped to localized strings by exact
                        // equals, so the text, spacing included, must match the server's reply;
                        // any other description shows no tip.
                        String desc = resp.getDesc();//返回"Params is wrong"、"Order  allready liquidated"、"Server_exception"
                        if ("Params is wrong".equals(desc)){
                            showTip(getResources().getString(R.string.Params_is_wrong));
                        }else if ("Order  allready liquidated".equals(desc)){
                            showTip(getResources().getString(R.string.Order_allready_liquidated));
                        }else if ("Server_exception".equals(desc)){
                            showTip(getResources().getString(R.string.Server_exception));
                        }

                    }
                }
            }
            @Override
            public void onRequestError() {
            }
        });
        request.action();
    }
    /**定时请求*/
    Runnable runnable=new Runnable() {
        @Override
        public void run() {
            // Loads first and then posts the next run, so after onResume loads happen at about 5
            // s, 10 s, 15 s and so on until removeCallbacks breaks the chain.
            loadData();
            handler.postDelayed(this,TIME_INTERVAL);
        }
    };


    /**
     * 未平仓订单列表
     */
    public void loadData() {
        // The timer can fire while the fragment has no activity, and both the token lookup and the
        // request need it as context.
        if (getActivity() == null)
            return;
        // Refreshes the cached token on every load, which liquidateAll later reuses.
        access_token = SharePrefUtils.getString(getActivity(), "weipan_info", "access_token");
        WeiPanNotLiquidateOrderListRequest request = new WeiPanNotLiquidateOrderListRequest(getActivity(), access_token);
        request.setRequestListener(new AsyncStringRequest.OnRequestListener() {
            @Override
            public void onRequestSuccess(Object response) {
                NotLiquidateOrderListResponse mNotLiquidateOrderListResponse = (NotLiquidateOrderListResponse) response;
                if (mNotLiquidateOrderListResponse != null) {
                    if (mNotLiquidateOrderListResponse.isSuccess()) {
                        String totalProfitLoss = mNotLiquidateOrderListResponse.getData().getTotalProfitLoss();
                        mTotalProfitLoss.setText(totalProfitLoss);

                        List<NotLiquidateOrder> list = mNotLiquidateOrderListResponse.getData().getList();
                        // A non-empty list shows the list and enables the close-all button; a null
                        // or empty list hides the list, shows tvUnfind and disables the button
                        // with the closed styling.
                        if (list != null && !list.isEmpty()) {
                            tvUnfind.setVisibility(View.GONE);
                            mPullToRefreshListView.setVisibility(View.VISIBLE);
                            mLiquidateAll.setBackgroundResource(R.drawable.weipan_liquidate_btn_bg_n);
                            mLiquidateAll.setTextColor(getResources().getColor(R.color.white));
                            mLiquidateAll.setText("一键平仓");
                            mLiquidateAll.setEnabled(true);
                            mLiquidateAll.setClickable(true);
                            mWeiPanPositionsAdapter.setItems(list, true);
                        } else {
                            tvUnfind.setVisibility(View.VISIBLE);
                            mPullToRefreshListView.setVisibility(View.GONE);
                            mLiquidateAll.setBackgroundResource(R.drawable.weipan_liquidate_btn_bg_h);
                            mLiquidateAll.setTextColor(getResources().getColor(R.color.title_bg_color));
                            mLiquidateAll.setText("已平仓");
                            mLiquidateAll.setEnabled(false);
                            mLiquidateAll.setClickable(false);
                        }
                    }
                    // Ends both refresh indicators whether or not the response reported success.
                    mPullToRefreshListView.onPullDownRefreshComplete();
                    mPullToRefreshListView.onPullUpRefreshComplete();
                }
            }

            @Override
            public void onRequestError() {
                // On a request error only the indicators are reset; the shown list, total and
                // button keep their previous state.
                mPullToRefreshListView.onPullDownRefreshComplete();
                mPullToRefreshListView.onPullUpRefreshComplete();
            }
        });
        request.action();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 10 matches the one used when the detail screen is opened; an OK result from
        // it reloads the list.
        if (requestCode == 10 && resultCode == Activity.RESULT_OK) {
            startRefresh();
        }
    }

    @Override
    public void setListener() {
        // Uses mListView, mLiquidateAll and the adapter built in initBlock, so this must run after
        // initBlock.
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(WeiPanMainActivity.mInstance, WeiPanPositionsDetailActivity.class);
                intent.putExtra(NOT_LIQUIDATE_ORDER, mWeiPanPositionsAdapter.getItem(position));
                startActivityForResult(intent, 10);
            }
        });
        //一键平仓点击事件
        mLiquidateAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toLiquidate();
            }
        });
        // Pull-down and pull-up both reload the whole list the same way, with no paging.
        mPullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                loadData();



            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                loadData();

            }
        });
        // The adapter's delete callback closes a single position by its order id.
        mWeiPanPositionsAdapter.setOnDeleteListioner(new WeiPanPositionsAdapter.OnDeleteListioner() {
            @Override
            public void onDelete(String orderId) {
                liquidataByOrderId(orderId);
            }
        });
    }
    public  void  toLiquidate(){
        // Built once and reused; the isShowing check keeps repeated taps from showing it twice.
        if (logoutDialog == null) {
            CustomDialog.Builder builder = new CustomDialog.Builder(getActivity());
            builder.setTitle("提示信息");
            builder.setMessage("您真的要全部平仓吗？");
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Confirming sends the close-all request and dismisses the dialog at once,
                    // without waiting for the reply.
                    liquidateAll();
                    dialog.dismiss();
                }
            });
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog,
                                    int which) {
                    dialog.dismiss();
                }
            });
            logoutDialog = builder.create();
        }
        if (!logoutDialog.isShowing()) {
            logoutDialog.show();
        }

    }
}
