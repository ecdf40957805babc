/*
 * Shows a course's comments in a pull-to-refresh list, along with its score and comment count, and
 * offers a popup for posting a rated comment. initData reads the "CourseDetail" argument to get
 * course_id, the score and the count. requestData then fetches pages for course_id, feeds them to
 * the adapter and advances page after each non-empty page. After each load the list height is
 * measured and passed to DetailCourseActivity.mInstance through getFragHeight, so the host can
 * size this fragment. The popup is built once and reused: showing it dims the window, and
 * dismissing it restores full opacity.
 */
package cn.brirevio.artist.ui.frag.course;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.TextView;

import cn.brirevio.artist.R;
import cn.brirevio.artist.adapter.CourseCommentAdapter;
import cn.brirevio.artist.base.FragBase;
import cn.brirevio.artist.config.SharePrefConfig;
import cn.brirevio.artist.data.base.BaseApiResponse;
import cn.brirevio.artist.data.course.CourseComment;
import cn.brirevio.artist.data.course.CourseDetail;
import cn.brirevio.artist.data.course.response.CourseCommentListResponse;
import cn.brirevio.artist.http.AsyncStringRequest;
import cn.brirevio.artist.http.request.course.CommitCommentRequest;
import cn.brirevio.artist.http.request.course.CourseCommentRequest;
import cn.brirevio.artist.ui.DetailCourseActivity;
import cn.brirevio.artist.utils.DispalyUtils;
import cn.brirevio.artist.utils.SharePrefUtils;
import cn.brirevio.artist.utils.Utils;
import cn.brirevio.artist.widget.dialog.CustomProgress;
import cn.brirevio.artist.widget.pulltorefresh.PullToRefreshBase;
import cn.brirevio.artist.widget.pulltorefresh.PullToRefreshListView;

import java.util.Date;
import java.util.List;

public class FragCourseComment extends FragBase {
	private String course_id;
	private String course_score;
	private String comment_num;
	
	private RatingBar mScoreRb;
	private TextView mCommentNumTxt;
	private LinearLayout rbComment;
	
	private EditText etComment;
	private RatingBar mCommentScoreRb;
	
	private PullToRefreshListView mRefreshListView;
	private CourseCommentAdapter mAdapter;
	private CustomProgress mCustomProgress;
	private ListView listView;

	public static FragCourseComment newInstance(Bundle bundle) {
		FragCourseComment frag = new FragCourseComment();
		frag.setArguments(bundle);
		return frag;
	}

	@Override
	public void initBlock() {
		setContentView(R.layout.frag_course_comment);
		mRefreshListView = (PullToRefreshListView) findViewById(R.id.refresh_listview);
		// Pull-up loads the next page; the pull-down handler below is empty, so pulling down does
		// not reload.
		mRefreshListView.setPullLoadEnabled(true);
		mRefreshListView.setScrollLoadEnabled(true);
		listView = mRefreshListView.getRefreshableView();
		listView.setDivider(null);
		// An empty BitmapDrawable as the selector means pressed rows show no highlight.
		listView.setSelector(new BitmapDrawable());
		// The adapter starts with no items; the first successful requestData supplies them.
		mAdapter = new CourseCommentAdapter(getActivity(), null);
		listView.setAdapter(mAdapter);
		
		rbComment = (LinearLayout) findViewById(R.id.ll_score);
		mScoreRb = (RatingBar) findViewById(R.id.rb_score);
		mCommentNumTxt = (TextView) findViewById(R.id.tv_comment_num);

		initData();
		// The first load clears, so page starts at 1 whatever it held before.
		requestData(true);
	}

	@Override
	public void initData() {
		CourseDetail mCourseDetail = (CourseDetail) getArguments().getSerializable("CourseDetail");
		if (mCourseDetail != null) {
			// Fallbacks: an id of 0 or less becomes "1", an empty score becomes "3" and an empty
			// count becomes "0". For example, a score of "4.5" shows four and a half stars.
			course_id = mCourseDetail.getId() <= 0 ? "1" : String.valueOf(mCourseDetail.getId());
			course_score = mCourseDetail.getCourse_score().isEmpty() ? "3" : mCourseDetail.getCourse_score();
			comment_num = mCourseDetail.getComment_num().isEmpty() ? "0" : mCourseDetail.getComment_num();
			
			mScoreRb.setRating(Float.valueOf(course_score));
			mCommentNumTxt.setText(comment_num);
		}
		
	}

	@Override
	public void setListener() {
		rbComment.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showCommentPopup();
			}
		});
		
		mRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Requests the current page without clearing, so the new items are added to those
				// already listed.
				requestData(false);
			}
		});
	}

	private PopupWindow popupWindow;

	/**
	 * 设置添加屏幕的背景透明度
	 * @param bgAlpha
	 */
	public void backgroundAlpha(float bgAlpha){
		// The dimming applies to the whole activity window and is skipped while the fragment is
		// detached.
		if(getActivity() != null){
			WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
			lp.alpha = bgAlpha; // 0.0-1.0
			getActivity().getWindow().setAttributes(lp);
		}
	}

	public void showCommentPopup() {
		if (popupWindow == null) {
			popupWindow = new PopupWindow(getActivity());
			popupWindow.setContentView(initPopupView());
			// The popup is 11/12 of the window width in integer arithmetic, e.g. 1080 gives
			// 11880/12 = 990.
			popupWindow.setWidth(DispalyUtils.getWindowWidth(getActivity())*11/12);
			popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
			popupWindow.setFocusable(true);

			ColorDrawable dw = new ColorDrawable(0xb0000000);
			popupWindow.setBackgroundDrawable(dw);
			popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
				@Override
				public void onDismiss() {
					backgroundAlpha(1.0f);
				}
			});
		}
		// The guard stops a second call from dimming again or showing the popup twice.
		if (!popupWindow.isShowing()) {
			backgroundAlpha(0.7f);
			popupWindow.showAtLocation(rootView, Gravity.CENTER, 0, 0);
		}
	}

	public void hidePopupWindow() {
		if (popupWindow != null) {
			popupWindow.dismiss();
		}
	}

	/**
	 * The edit box and rating bar are kept in fields so the commit click reads the text and stars
	 * at the moment it is pressed.
	 */
	public View initPopupView() {
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.popup_comment, null);
		
		etComment = (EditText) view.findViewById(R.id.et_comment);
		Button btnCommit = (Button) view.findViewById(R.id.btn_commit);
		mCommentScoreRb = (RatingBar) view.findViewById(R.id.rb_score);
		btnCommit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				commitComment(etComment.getText().toString(),mCommentScoreRb.getRating());
			}
		});

		return view;
	}
	
	/**
	 * page is the next page to request. It resets to 1 on a clear and advances after each
	 * response that brings comments.
	 */
	private int page = 1;
	/**
	 * isLock is true while the two-argument requestData is running. isHasMoreData becomes false
	 * once the server answers with error_code 1, and from then on doLoadMore stops asking.
	 */
	private boolean isLock = false;
	private boolean isHasMoreData = true;
	/**
	 * Loads the next page without clearing and asks the host to re-measure afterwards.
	 */
	public void doLoadMore() {
		if(!isLock && isHasMoreData){
			requestData(false,true);
		}
	}
	
	public void commitComment(String content,float score) {
		// Empty content and a logged-out user are each rejected with a tip before any request is
		// sent.
		if (content == null || content.isEmpty()) {
			showTip("内容不能为空");
			return;
		}
		if(!SharePrefConfig.isLogined(getActivity())){
			showTip("请先去登录再来发表评论");
			return ;
		}
		
		showProgress();
		// The member id comes from the "user_info" preferences under "member_id".
		CommitCommentRequest request = new CommitCommentRequest(
				getActivity(), course_id,SharePrefUtils.getInt(getActivity(), "user_info", "member_id")
				,score,content);
		request.setRequestListener(new AsyncStringRequest.OnRequestListener() {
			@Override
			public void onRequestSuccess(Object result) {
				hideProgress();
				BaseApiResponse resp = (BaseApiResponse) result;
				// Any non-null response shows its error_msg and closes the popup, whether it
				// succeeded or not. Closing the popup also restores the window alpha through the
				// dismiss listener.
				if (resp != null) {
					showTip(resp.getError_msg());
					hidePopupWindow();
				}
			}

			@Override
			public void onRequestError() {
				hideProgress();
			}
		});
		request.action();
	}
	
	public void showProgress() {
		// The dialog is created once, against DetailCourseActivity.mInstance, and reused for later
		// calls.
		if (mCustomProgress == null) {
			mCustomProgress = CustomProgress.createProgressDialog(DetailCourseActivity.mInstance, "加载中...");
		}
		mCustomProgress.show();
	}

	public void hideProgress() {
		if (mCustomProgress != null) {
			mCustomProgress.dismiss();
		}
	}

	/**
	 * This variant shows no progress dialog and does not touch isLock. On a successful response it
	 * always reports the height, and on success or error it posts message 10 so the handler
	 * reports the height a second time.
	 */
	public void requestData(boolean isClear) {
		if (isClear) {
			page = 1;
		}
		// page is reset before this check, so a cleared call that returns early here still leaves
		// page at 1.
		if (getActivity() == null || course_id == null) {
			return;
		}

		CourseCommentRequest request = new CourseCommentRequest(
				DetailCourseActivity.mInstance, course_id, page);
		request.setRequestListener(new AsyncStringRequest.OnRequestListener() {
			@Override
			public void onRequestSuccess(Object result) {
				CourseCommentListResponse resp = (CourseCommentListResponse) result;
				if (resp != null) {
					if (resp.isSuccess()) {
						SharePrefConfig.saveCourseDetailRefreshTime(DetailCourseActivity.mInstance,
								new Date());
						mRefreshListView.setLastUpdatedLabel(SharePrefConfig
								.getCourseDetailRefreshTime(DetailCourseActivity.mInstance));
						List<CourseComment> items = resp.getData();
						if (items != null && !items.isEmpty()) {
							// page advances only when items arrive. For example, page 1 returning
							// ten comments makes the next request use page 2, while an empty page
							// keeps page unchanged and shows a tip.
							mAdapter.setItems(items,isClear);
							page++;
						} else {
							showTip("没有更多数据了");
						}
						// The measured height of the list's children is stored for getFragHeight.
						height = Utils.setListViewHeightBasedOnChildren(DetailCourseActivity.mInstance,listView);
						DetailCourseActivity.mInstance.updateNewsHeight(getFragHeight(),2);
					}
				} 
				
				// The second height update runs 10 ms later on success and 300 ms later on error,
				// through the handler below.
				mHandler.sendEmptyMessageDelayed(10, 10);
				mRefreshListView.onPullUpRefreshComplete();
			}

			@Override
			public void onRequestError() {
				mRefreshListView.onPullUpRefreshComplete();
				
				mHandler.sendEmptyMessageDelayed(10, 300);
			}
		});
		request.action();
	}
	
	/**
	 * Same flow as the one-argument version, plus the lock and a progress dialog.
	 * isNeedRequestLayout chooses whether the host is told the new height right away.
	 */
	public void requestData(boolean isClear,final boolean isNeedRequestLayout) {
		isLock = true;//加锁
		if (isClear) {
			page = 1;
		}
		if (getActivity() == null || course_id == null) {
			return;
		}
		showProgress();
		CourseCommentRequest request = new CourseCommentRequest(
				DetailCourseActivity.mInstance, course_id, page);
		request.setRequestListener(new AsyncStringRequest.OnRequestListener() {
			@Override
			public void onRequestSuccess(Object result) {
				CourseCommentListResponse resp = (CourseCommentListResponse) result;
				if (resp != null) {
					if (resp.isSuccess()) {
						SharePrefConfig.saveCourseDetailRefreshTime(DetailCourseActivity.mInstance,
								new Date());
						mRefreshListView.setLastUpdatedLabel(SharePrefConfig
								.getCourseDetailRefreshTime(DetailCourseActivity.mInstance));
						List<CourseComment> items = resp.getData();
						if (items != null && !items.isEmpty()) {
							mAdapter.setItems(items,isClear);
							page++;
						} else {
							showTip("没有更多数据了");
						}
						height = Utils.setListViewHeightBasedOnChildren(DetailCourseActivity.mInstance,listView);
						if(isNeedRequestLayout){
							DetailCourseActivity.mInstance.updateNewsHeight(getFragHeight(),2);
						}
					}else{
						// error_code 1 on a failed response is read as the end of the list.
						if(resp.getError_code() == 1){
							isHasMoreData = false;
						}
					}
				} 
				isLock = false;//解锁
				hideProgress();
				mRefreshListView.onPullUpRefreshComplete();
			}

			@Override
			public void onRequestError() {
				mRefreshListView.onPullUpRefreshComplete();
				isLock = false;
				hideProgress();
			}
		});
		request.action();
	}
	
	/**
	 * Message 10 reports the fragment height to the host through the one-argument
	 * updateNewsHeight; other message codes are ignored.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 10:
				DetailCourseActivity.mInstance.updateNewsHeight(getFragHeight());
				break;
			default:
				break;
			}
		}
	};

	private int height;
	@Override
	public int getFragHeight() {
		// Adds dip2px(150) to the measured list height. For example, a 900 px list with dip2px
		// returning 300 reports 1200.
		return height+DispalyUtils.dip2px(getActivity(), 150);
	}

}
