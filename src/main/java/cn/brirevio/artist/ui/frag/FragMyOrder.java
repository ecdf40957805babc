/*
 * Shows the logged-in member's course orders of one order type in a pull-to-refresh list whose
 * rows can slide open to a delete action, and cancels an order on the server from that action.
 * newInstance puts the order type into the arguments. initBlock builds the views, reads the member
 * id and type through getData, then starts a pull refresh that the listener registered in
 * setListener turns into loadOrderData. onDelete stores the row position in delID and shows an
 * action sheet. Its first button reaches CancleOrder, which removes that row from mListCourseOrder
 * once the server succeeds.
 */
package cn.brirevio.artist.ui.frag;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import cn.brirevio.artist.R;
import cn.brirevio.artist.adapter.CourseCenterAdapter;
import cn.brirevio.artist.base.FragBase;
import cn.brirevio.artist.config.SharePrefConfig;
import cn.brirevio.artist.data.base.BaseApiResponse;
import cn.brirevio.artist.data.course.CourseOrder;
import cn.brirevio.artist.data.course.response.CourseOrderListResponse;
import cn.brirevio.artist.http.AsyncStringRequest;
import cn.brirevio.artist.http.request.course.CourseCancelOrderRequest;
import cn.brirevio.artist.http.request.course.CourseOrderRequest;
import cn.brirevio.artist.ui.NewMainActivity;
import cn.brirevio.artist.ui.OrderDetailActivity;
import cn.brirevio.artist.utils.SharePrefUtils;
import cn.brirevio.artist.widget.dialog.CustomProgress;
import cn.brirevio.artist.widget.pulltorefresh.PullToRefreshBase;
import cn.brirevio.artist.widget.slidelistview.ActionSheet;
import cn.brirevio.artist.widget.slidelistview.DelSlideListView;
import cn.brirevio.artist.widget.slidelistview.ListViewonSingleTapUpListenner;
import cn.brirevio.artist.widget.slidelistview.OnDeleteListioner;
import cn.brirevio.artist.widget.slidelistview.PullToRefreshDelSlideListView;
import cn.brirevio.artist.widget.slidelistview.ScrollLinerLayout;

import java.util.Date;
import java.util.List;

/**
 * 我的订单列表
 *
 */
@SuppressLint("NewApi")
public class FragMyOrder extends FragBase implements OnDeleteListioner, ListViewonSingleTapUpListenner,
        ActionSheet.OnActionSheetSelected, DialogInterface.OnCancelListener {
    /**
     * Argument key that newInstance writes and getData reads back to get the order type sent with
     * every list request.
     */
    static public final String ORDER_TYPE = "Order_type";

    private ImageView mUnFindImg;

    private PullToRefreshDelSlideListView mPullToRefreshListView;
    private DelSlideListView mListView;
    private CourseCenterAdapter mMyOrderAdapter;

    private CustomProgress mCustomProgress;

    /**
     * Holds the last non-empty list from the server, and CancleOrder looks up the order id here by
     * row position. It stays null until the first successful load that returns orders.
     */
    private List<CourseOrder> mListCourseOrder = null;

    /**
     * Read from the "user_info" preferences in getData and sent with each order request.
     */
    private int member_id;
    private String Order_type;

    /**
     * Keeping the type in the argument bundle rather than a field lets Android restore it when it
     * recreates the fragment.
     */
    public static FragMyOrder newInstance(String order_type) {
        FragMyOrder frag = new FragMyOrder();
        Bundle bundle = new Bundle();
        bundle.putString(ORDER_TYPE, order_type);
        frag.setArguments(bundle);
        return frag;
    }

    public FragMyOrder() {
    }

    @Override
    public void onPause() {
        // Dismisses any open progress dialog so that it does not stay on screen over another page.
        super.onPause();
        if (mCustomProgress != null)
            mCustomProgress.dismiss();
    }

    public void showProgress() {
        // Only creates the dialog if none exists yet, so repeated calls reuse the one built in
        // initBlock.
        if (mCustomProgress == null)
            mCustomProgress = CustomProgress.createProgressDialog(getActivity(), null);
        mCustomProgress.show();
    }

    public void hideProgress() {
        if (mCustomProgress != null)
            mCustomProgress.dismiss();
    }

    @Override
    public void initBlock() {

        setContentView(R.layout.frag_my_order_refresh_listview);

        mCustomProgress = CustomProgress.createProgressDialog(getActivity(), null);

        mUnFindImg = (ImageView) findViewById(R.id.iv_unfind);

        mPullToRefreshListView = (PullToRefreshDelSlideListView) findViewById(R.id.refresh_listview);
        // With pull-up loading off, only the pull-down path runs, so loadOrderData always gets
        // isClear true and each load replaces the adapter contents.
        mPullToRefreshListView.setPullLoadEnabled(false);
        mPullToRefreshListView.setPullRefreshEnabled(true);
        mListView = mPullToRefreshListView.getRefreshableView();
        mListView.setDivider(null);

        // The adapter starts with no items and is filled only by loadOrderData.
        mMyOrderAdapter = new CourseCenterAdapter(getActivity(), null);
        mListView.setAdapter(mMyOrderAdapter);

        // Must run before any refresh, because loadOrderData builds its request from member_id and
        // Order_type.
        getData();

        // UI上下拉刷新头
        mPullToRefreshListView.setLastUpdatedLabel(SharePrefConfig.getMyOrderRefreshTime(NewMainActivity.mInstance));
        // Starts a refresh in code so the list loads when the page opens, without the user
        // pulling.
        mPullToRefreshListView.doPullRefreshing(false, 30);
    }

    private void getData() {
        member_id = SharePrefUtils.getInt(getActivity(), "user_info", "member_id");
        Order_type = this.getArguments().getString(ORDER_TYPE);
    }

    public void refreshData() {
        mPullToRefreshListView.doPullRefreshing(false, 30);
    }

    @Override
    public void setListener() {

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), OrderDetailActivity.class);
                // The detail page gets the order id and pay status of the adapter item at the
                // tapped position.
                intent.putExtra("order_id", mMyOrderAdapter.getItem(position).getOrder_id());
                intent.putExtra("pay_status", mMyOrderAdapter.getItem(position).getPay_status());
                startActivity(intent);
            }
        });

        mPullToRefreshListView
                .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<DelSlideListView>() {

                    @Override
                    public void onPullDownToRefresh(PullToRefreshBase<DelSlideListView> refreshView) {
                        loadOrderData(true);
                    }

                    @Override
                    public void onPullUpToRefresh(PullToRefreshBase<DelSlideListView> refreshView) {
                        loadOrderData(false);
                    }
                });

        // The fragment is the delete listener of both the list and the adapter, so a delete from
        // either one arrives at isCandelete and onDelete.
        mListView.setDeleteListioner(this);
        mListView.setSingleTapUpListenner(this);
        mMyOrderAdapter.setOnDeleteListioner(this);
    }

    /**
     * 加载订单数据
     *
     * @param isClear 是否清空原有数据
     */
    public void loadOrderData(final boolean isClear) {

        CourseOrderRequest orderRequest = new CourseOrderRequest(getActivity(), member_id, Order_type);
        orderRequest.setRequestListener(new AsyncStringRequest.OnRequestListener() {
            @Override
            public void onRequestSuccess(Object response) {
                CourseOrderListResponse resp = (CourseOrderListResponse) response;
                if (resp != null) {
                    if (resp.isSuccess()) {
                        // UI上下拉刷新头
                        SharePrefConfig.saveMyOrderRefreshTime(NewMainActivity.mInstance, new Date());
                        mPullToRefreshListView.setLastUpdatedLabel(
                                SharePrefConfig.getMyOrderRefreshTime(NewMainActivity.mInstance));
                        mListCourseOrder = resp.getData();
                        // A null or empty result shows the placeholder image and hides the list.
                        // The adapter keeps its old rows in that case, but they are not visible.
                        if (mListCourseOrder == null || mListCourseOrder.isEmpty()) {
                            mUnFindImg.setVisibility(View.VISIBLE);
                            mPullToRefreshListView.setVisibility(View.GONE);
                        } else {
                            mUnFindImg.setVisibility(View.GONE);
                            mPullToRefreshListView.setVisibility(View.VISIBLE);
                            mMyOrderAdapter.setItems(mListCourseOrder, isClear);
                        }
                    } else {
                        // On a server error only the message is shown, and both the list and the
                        // refresh time stay as they were.
                        showTip(resp.getError_msg());
                    }
                }
                // Both completion calls run on every outcome, including a null response, so the
                // refresh header always stops.
                mPullToRefreshListView.onPullDownRefreshComplete();
                mPullToRefreshListView.onPullUpRefreshComplete();
            }

            @Override
            public void onRequestError() {
                mPullToRefreshListView.onPullDownRefreshComplete();
                mPullToRefreshListView.onPullUpRefreshComplete();
            }
        });
        orderRequest.action();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
    }

    @Override
    public void onClick(int whichButton) {
        // Button 0 on the action sheet cancels the order chosen in onDelete, and button 1 only
        // closes the sheet.
        switch (whichButton) {
            case 0:
                // getChildAt counts from the first visible row. For example, delID 7 with first
                // visible position 5 gives child 2. A row that is off screen gives no
                // ScrollLinerLayout, and the snap back is skipped.
                View child = mListView.getChildAt(delID - mListView.getFirstVisiblePosition());
                if (child instanceof ScrollLinerLayout)
                    ((ScrollLinerLayout) child).snapToScreen(0);
                CancleOrder(delID);
                break;
            case 1:
                break;
        }
    }

    @Override
    public boolean isCandelete(int position) {
        // Deletion is allowed only for a non-negative position whose pay status is null, empty or
        // ends in "1". For example, "01" allows it and "2" does not.
        if (position >= 0) {
            String Pay_status = mMyOrderAdapter.getItem(position).getPay_status();
            if (Pay_status == null || TextUtils.isEmpty(Pay_status)) {
                return true;
            } else {
                if (Pay_status.endsWith("1")) {
                    return true;
                }
                return false;
            }
        }
        return false;
    }

    /**
     * Stays -1 until onDelete records the row the user chose to delete.
     */
    private int delID = -1;

    @Override
    public void onDelete(int ID) {
        delID = ID;
        // The fragment is both the selection listener and the cancel listener of the sheet, and
        // its button choice comes back through onClick.
        ActionSheet.showSheet(getActivity(), this, this);
    }

    @Override
    public void onSingleTapUp() {

    }

    @Override
    public void onSingleTap(int position) {
    }

    @Override
    public void onBack() {
    }

    /**
     * 取消订单
     *
     * @param position 订单在列表中的位置
     */
    private void CancleOrder(int position) {
        // The progress dialog stays up while the request runs and is hidden in both the success
        // and the error callback.
        showProgress();
        CourseCancelOrderRequest request = new CourseCancelOrderRequest(getActivity(),
                mListCourseOrder.get(position).getOrder_id());
        request.setRequestListener(new AsyncStringRequest.OnRequestListener() {

            @Override
            public void onRequestSuccess(Object response) {
                hideProgress();
                BaseApiResponse resp = (BaseApiResponse) response;
                if (resp != null) {
                    if (resp.isSuccess()) {
                        showTip(resp.getSuccess_msg());
                        // The row is removed locally and the adapter is reset with isClear true,
                        // so the list updates without asking the server again.
                        mListCourseOrder.remove(delID);
                        mMyOrderAdapter.setItems(mListCourseOrder, true);
                    } else {
                        showTip(resp.getError_msg());
                    }
                }
            }

            @Override
            public void onRequestError() {
                hideProgress();
            }
        });
        request.action();
    }
}
