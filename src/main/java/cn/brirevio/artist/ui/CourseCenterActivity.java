/*
 * Shows the signed-in member's course orders in a pull-to-refresh list and lets the user open a
 * course or cancel an order. A pull down or up calls loadOrderData, which sends a
 * CourseOrderRequest for the member id stored in preferences. It then passes the returned rows to
 * the adapter, or shows a placeholder image when there are none. Deleting a row goes through
 * onDelete, which stores the row position in delID and opens an ActionSheet. Choosing button 0
 * then calls CancleOrder, which sends a cancel request and removes the row once the server reports
 * success.
 */
package cn.brirevio.artist.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brirevio.artist.R;
import cn.brirevio.artist.adapter.CourseCenterAdapter;
import cn.brirevio.artist.base.BaseActivity;
import cn.brirevio.artist.config.SharePrefConfig;
import cn.brirevio.artist.data.base.BaseApiResponse;
import cn.brirevio.artist.data.course.CourseOrder;
import cn.brirevio.artist.data.course.response.CourseOrderListResponse;
import cn.brirevio.artist.http.AsyncStringRequest;
import cn.brirevio.artist.http.request.course.CourseCancelOrderRequest;
import cn.brirevio.artist.http.request.course.CourseOrderRequest;
import cn.brirevio.artist.utils.DisplayOptionsUtils;
import cn.brirevio.artist.utils.SharePrefUtils;
import cn.brirevio.artist.widget.CTitleBar;
import cn.brirevio.artist.widget.dialog.CustomProgress;
import cn.brirevio.artist.widget.pulltorefresh.PullToRefreshBase;
import cn.brirevio.artist.widget.slidelistview.ActionSheet;
import cn.brirevio.artist.widget.slidelistview.DelSlideListView;
import cn.brirevio.artist.widget.slidelistview.ListViewonSingleTapUpListenner;
import cn.brirevio.artist.widget.slidelistview.OnDeleteListioner;
import cn.brirevio.artist.widget.slidelistview.PullToRefreshDelSlideListView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Date;
import java.util.List;

/**
 * 课程中心
 * 
 */
public class CourseCenterActivity extends BaseActivity implements OnDeleteListioner, ListViewonSingleTapUpListenner, ActionSheet.OnActionSheetSelected, DialogInterface.OnCancelListener {
	
	/**
	 * Key under which onSingleTap puts the tapped row's course id in the Intent that opens
	 * DetailCourseActivity.
	 */
	public static String COURSE_ID="Course_id";
	
	/**
	 * Holds only the latest response's list and is null until the first successful load, so the
	 * adapter is built with null in initBlock.
	 */
	private List<CourseOrder> mListCourseOrder=null;
	private CourseCenterAdapter mAdapter;
	/**
	 * 自定义加载进度条
	 */
	private CustomProgress mCustomProgress;
	
	@Override
	public void onCreate(Bundle arg0) {
		super.onCreate(arg0);

		setContentView(R.layout.activity_course_center);
	}
	
	private CTitleBar mTitle;
	private ImageView mBackImg;
	// 用户名、头像
	private TextView mUserNameTxt;
	private ImageView mUserIcon, mUnfindOrderImg;
	private LinearLayout mHeadLL;

	private DisplayImageOptions mCommonOptions;
	private DisplayImageOptions mCircleCommonOptions;
	private ImageLoader mImageLoader;
	
	private PullToRefreshDelSlideListView mPullToRefreshDelSlideListView;
	private DelSlideListView mListView;
	
	/**
	 * Adapter position picked for cancellation by onDelete and read by onClick; it stays -1 until
	 * a delete is first requested.
	 */
	private int delID=-1;
	
	private void initOptions() {
		mImageLoader = ImageLoader.getInstance();
		mCommonOptions = DisplayOptionsUtils.getCommonOptions();
		mCircleCommonOptions = DisplayOptionsUtils.getCircleCommonOptions();
		
		// Created here and recreated in showProgress if it is null, so showProgress works even
		// before initOptions runs.
		mCustomProgress = CustomProgress.createProgressDialog(this, null);
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}
	
	@Override
	public void onPause(){
		super.onPause();
		// The dialog is hidden whenever the activity leaves the foreground, even while a cancel
		// request from CancleOrder is still pending.
		if (mCustomProgress != null) {
			mCustomProgress.dismiss();
		}
	}
	
	public void showProgress() {
		if(mCustomProgress == null){
			mCustomProgress = CustomProgress.createProgressDialog(this, null);
		}
		mCustomProgress.show();
	}
	
	public void hideProgress() {
		if (mCustomProgress != null) {
			mCustomProgress.dismiss();
		}
	}
	
	@Override
	public void initBlock() {
		initOptions();
		
		mTitle = (CTitleBar) findViewById(R.id.c_titlebar);
		mBackImg=(ImageView) findViewById(R.id.iv_back);
		mUserNameTxt = (TextView) findViewById(R.id.tv_user_name);
		mUserIcon = (ImageView) findViewById(R.id.iv_user_icon);
		mUnfindOrderImg=(ImageView) findViewById(R.id.iv_unfind_order);
		mHeadLL=(LinearLayout) findViewById(R.id.ll_head);
		
		mPullToRefreshDelSlideListView=(PullToRefreshDelSlideListView) findViewById(R.id.refresh_listview);
		// 设置下拉刷新和上拉加载功能
		mPullToRefreshDelSlideListView.setPullLoadEnabled(true);
		mPullToRefreshDelSlideListView.setPullRefreshEnabled(true);
		// The label shows the time saved in preferences by the last successful load, which
		// loadOrderData updates.
		mPullToRefreshDelSlideListView.setLastUpdatedLabel(SharePrefConfig.getCourseCenterRefreshTime(this));
		mListView=mPullToRefreshDelSlideListView.getRefreshableView();
		mListView.setDivider(null);
		
		// The adapter starts with the null field; rows reach it only through setItems after a
		// load.
		mAdapter=new CourseCenterAdapter(this, mListCourseOrder);
		mListView.setAdapter(mAdapter);
		
		// Starts a pull-down refresh from code, so the first orders are requested without a user
		// gesture.
		mPullToRefreshDelSlideListView.doPullRefreshing(false, 30);
		
		initData();
	}
	
	@Override
	public void initData() {
		// 显示个人资料：用户名、头像
		mUserNameTxt.setText(SharePrefUtils.getString(this,
				"user_info", "user_name"));

		String mUserHeadUrl=SharePrefUtils.getString(this,
				"user_info", "head_url");
		if(mUserHeadUrl==null || TextUtils.isEmpty(mUserHeadUrl)){
			mUserIcon.setImageResource(R.drawable.deflut_user_icon_h);
		}else{
			mImageLoader.displayImage(SharePrefUtils.getString(this,
				"user_info", "head_url"), mUserIcon);
		}
	}
	
	@Override
	public void setListener() {
		mTitle.setOnClickListener(new CTitleBar.OnTitleButtonClickListener() {

			@Override
			public void onTitleButtonClicked(int buttonType) {
				// Only button type 2 finishes the activity; every other type is ignored.
				switch (buttonType) {
				case 2:// 返回键
					CourseCenterActivity.this.finish();
					break;
				default:
					break;
				}
			}
		});
		
		mBackImg.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				CourseCenterActivity.this.finish();
			}
		});
		
		// The list reports swipe-delete and tap events to this activity through the
		// OnDeleteListioner and ListViewonSingleTapUpListenner callbacks.
		mListView.setDeleteListioner(this);
		mListView.setSingleTapUpListenner(this);
		
		// The adapter gets the same delete listener, so a delete started from a row also ends in
		// onDelete.
		mAdapter.setOnDeleteListioner(this);
		
		// 下拉刷新、上拉加载监听器
		mPullToRefreshDelSlideListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<DelSlideListView>() {
			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<DelSlideListView> refreshView) {
				// 刷新数据
				loadOrderData(true);
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<DelSlideListView> refreshView) {
				loadOrderData(false);
			}
		});
	}
	
	/**
	 * 加载订单数据
	 * @param isClear true 清除旧数据
	 */
	private void loadOrderData(final boolean isClear){
		// Every call sends the same member id and the fixed "0"; only isClear differs, and it
		// decides in setItems whether old rows are dropped.
		CourseOrderRequest orderRequest = new CourseOrderRequest(this,
				SharePrefUtils.getInt(this, "user_info",
						"member_id"),"0");
		orderRequest.setRequestListener(new AsyncStringRequest.OnRequestListener() {

			@Override
			public void onRequestSuccess(Object response) {
				CourseOrderListResponse resp = (CourseOrderListResponse) response;
				// A null response changes nothing on screen, but both refresh headers are still
				// released below.
				if (resp != null) {
					if (resp.isSuccess()) {
						// The list field is replaced by the newest response on every load;
						// CancleOrder reads order ids from the adapter, which holds every loaded row.
						mListCourseOrder = resp.getData();
						
						SharePrefConfig.saveCourseCenterRefreshTime(CourseCenterActivity.this, new Date());
						mPullToRefreshDelSlideListView.setLastUpdatedLabel(SharePrefConfig.getCourseCenterRefreshTime(NewMainActivity.mInstance));
						
						// A null or empty list shows the placeholder image in place of the list,
						// and setItems is not called.
						if(mListCourseOrder==null || mListCourseOrder.isEmpty()){
							mUnfindOrderImg.setVisibility(View.VISIBLE);
							mPullToRefreshDelSlideListView.setVisibility(View.GONE);
						}else{
							mUnfindOrderImg.setVisibility(View.GONE);
							mPullToRefreshDelSlideListView.setVisibility(View.VISIBLE);
							mAdapter.setItems(mListCourseOrder, isClear);
						}
					} else {
						showCusToast(resp.getError_msg());
					}
				}
				//释放刷新
				mPullToRefreshDelSlideListView.onPullDownRefreshComplete();
				mPullToRefreshDelSlideListView.onPullUpRefreshComplete();
			}

			@Override
			public void onRequestError() {
				//释放刷新
				mPullToRefreshDelSlideListView.onPullDownRefreshComplete();
				mPullToRefreshDelSlideListView.onPullUpRefreshComplete();
			}
		});
		orderRequest.action();

	}

	@Override
	public boolean isCandelete(int pos) {
		// A null or empty status, or one ending in "1" such as "1" or "11", makes the row
		// deletable; "0" does not.
		String Pay_status=mAdapter.getItem(pos).getPay_status();
		if(Pay_status==null || TextUtils.isEmpty(Pay_status)||Pay_status.endsWith("1")){
			return true;
		}else{
			return false;
		}
	}

	@Override
	public void onDelete(int ID) {
		delID=ID;
		// The activity serves as context, button listener and cancel listener; the position waits
		// in delID until a button is chosen.
		ActionSheet.showSheet(this,this,this);
	}
	
	@Override
	public void onBack(){
		
	}
	@Override
	public void onCancel(DialogInterface dialog){
		
	}
	@Override
	public void onSingleTapUp() {
	}

	@Override
	public void onSingleTap(int pos) {
		Intent intent = new Intent(CourseCenterActivity.this, DetailCourseActivity.class);
		intent.putExtra(COURSE_ID,mAdapter.getItem(pos).getCourse_id());
		startActivity(intent);
	}

	@Override
	public void onClick(int whichButton) {
		 switch (whichButton) 
		    { 
		     // Only button 0 cancels the order; any other index leaves delID as it was and does
		     // nothing.
		     case 0:    //确定按钮
		    	CancleOrder(delID);
		     break; 
		     default:
		     break; 
		    }
	}
	
	/**
	 * 取消订单
	 * @param position 订单在列表中的位置
	 */
	private void CancleOrder(final int position){
		showProgress();
		// The position is turned into an order id now, and the same position is used later in
		// removeItem.
		CourseCancelOrderRequest request = new CourseCancelOrderRequest(this,mAdapter.getItem(position).getOrder_id());
		request.setRequestListener(new AsyncStringRequest.OnRequestListener() {

			@Override
			public void onRequestSuccess(Object response) {
				// The dialog is hidden on success and on error alike; the error path shows no
				// message.
				hideProgress();
				BaseApiResponse resp = (BaseApiResponse) response;
				if (resp != null) {
					if (resp.isSuccess()) {
						// The server's error_msg field is shown as the toast text even when the
						// cancel succeeds.
						showCusToast(resp.getError_msg());
						
						// The row is removed once the server confirms, and the empty placeholder
						// is shown when nothing is left.
						mAdapter.removeItem(position);
						if(mAdapter.getCount()<=0){
							mUnfindOrderImg.setVisibility(View.VISIBLE);
							mPullToRefreshDelSlideListView.setVisibility(View.GONE);
						}
					}else{
						showCusToast(resp.getError_msg());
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
