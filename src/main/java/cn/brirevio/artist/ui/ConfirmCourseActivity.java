/*
 * Confirms a course booking by filling the screen from the logged-in user's stored name and phone
 * and from the CourseDetail passed in the intent. On submit it checks the phone number and sends
 * an order request. A successful order opens PayCenterActivity with the returned fee, title and
 * order id, plus order type 1. An unsuccessful reply offers, through a reusable dialog, to go to
 * MyOrderActivity. A single progress dialog covers the request and is hidden on every outcome and
 * on pause; initBlock binds the views before calling initData, so they exist before they are
 * filled.
 */
package cn.brirevio.artist.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brirevio.artist.R;
import cn.brirevio.artist.base.BaseActivity;
import cn.brirevio.artist.config.SharePrefConfig;
import cn.brirevio.artist.data.course.CourseDetail;
import cn.brirevio.artist.data.course.CourseOrderRespInfo;
import cn.brirevio.artist.data.course.response.CourseOrderInfoResponse;
import cn.brirevio.artist.http.AsyncStringRequest;
import cn.brirevio.artist.http.request.course.CourseOrderInfoRequest;
import cn.brirevio.artist.utils.DisplayOptionsUtils;
import cn.brirevio.artist.utils.SharePrefUtils;
import cn.brirevio.artist.utils.Utils;
import cn.brirevio.artist.widget.CTitleBar;
import cn.brirevio.artist.widget.dialog.CustomDialog;
import cn.brirevio.artist.widget.dialog.CustomProgress;
import cn.brirevio.artist.widget.dialog.PaySucessDialog;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class ConfirmCourseActivity extends BaseActivity {

	public static final String TAG = ConfirmCourseActivity.class
		.getSimpleName();

	private CustomDialog logoutDialog;
	
	private TextView mUserNameTxt;
	
	/**
	 * Static, so it holds the last trimmed number submitted from any instance of this screen.
	 */
	public static String phoneNum;
	
	public static String COURSE_TIME = "Course_Time";
	
	private PaySucessDialog mPaySucessDialog;

	private DisplayImageOptions mCommonOptions, mCircleCommonOptions;

	private CourseDetail mCourseDetail;

	private EditText mPhoneNumEdit;
	private Button mSubmitBtn;
	private TextView mCourseDateTxt;
	private ImageView mCoursePic;
	private TextView mCourseTitleTxt;
	private TextView mCourseSummaryTxt;
	private TextView mCourseFeeTxt;
	private TextView mCoursePayFeeTxt;
	//优惠信息
	private TextView mYouHuiTxt;
	private LinearLayout mYouHuiLL;

	// 获取图片类
	private ImageLoader mImageLoader;

	private CustomProgress mCustomProgress;

	private CTitleBar mTitleBar;

	@Override
	public void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_course_confirm);
	}

	/**
	 * Must run before initData, which uses mImageLoader to show the course picture.
	 */
	private void initOptions() {
		mImageLoader = ImageLoader.getInstance();
		mCommonOptions = DisplayOptionsUtils.getCommonOptions();
		mCircleCommonOptions = DisplayOptionsUtils.getCircleCommonOptions();

		// 进度框
		mCustomProgress = CustomProgress.createProgressDialog(this, null);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Dismissing here keeps the progress dialog from staying up while another screen, such as
		// the payment screen, is in front.
		if (mCustomProgress != null) {
			mCustomProgress.dismiss();
		}
	}

	public void showProgress() {
		// Recreates the dialog lazily in case initOptions has not run yet.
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

	@Override
	public void initBlock() {
		initOptions();
		mTitleBar = (CTitleBar) findViewById(R.id.c_titlebar);
		mUserNameTxt = (TextView)findViewById(R.id.tv_user_name);
		mPhoneNumEdit = (EditText) findViewById(R.id.et_phone);
		mSubmitBtn = (Button) findViewById(R.id.btn_submit);

		mCoursePic = (ImageView) findViewById(R.id.iv_pic);
		mCourseTitleTxt = (TextView) findViewById(R.id.tv_course_title);
		mCourseSummaryTxt = (TextView) findViewById(R.id.tv_course_summary);
		mCourseFeeTxt = (TextView) findViewById(R.id.tv_course_fee);
		mCoursePayFeeTxt = (TextView) findViewById(R.id.tv_course_pay_fee);
		mCourseDateTxt = (TextView) findViewById(R.id.tv_course_date);

		mYouHuiTxt = (TextView) findViewById(R.id.youhui_txt);
		mYouHuiLL = (LinearLayout) findViewById(R.id.youhui_ll);

		initData();
	}

	@Override
	public void initData() {
		// Without a login only a toast is shown and every field stays empty, including
		// mCourseDetail, so a later submit returns at once.
		if(!SharePrefConfig.isLogined(this)){
			showCusToast("请先登录 ");
		}else{
			mUserNameTxt.setText(SharePrefUtils.getString(this, "user_info", "user_name"));
			mPhoneNumEdit.setText(SharePrefUtils.getString(this, "user_info", "phonenumber"));
			// Supplied by the caller under the key "CourseDetail"; when absent the course views
			// keep their layout defaults.
			mCourseDetail = (CourseDetail)getIntent().getSerializableExtra("CourseDetail");
			if(mCourseDetail != null){
				mImageLoader.displayImage(Utils.getAbsPath(mCourseDetail.getPic()), mCoursePic);
				mCourseTitleTxt.setText(mCourseDetail.getTitle());
				mCourseSummaryTxt.setText(mCourseDetail.getCourse_summary());
				mCourseFeeTxt.setText(mCourseDetail.getFee());
				// The list fee and the payable fee show the same value; no discount is subtracted
				// here.
				mCoursePayFeeTxt.setText(mCourseDetail.getFee());
				mCourseDateTxt.setText(mCourseDetail.getCourse_time());
				// A positive month value reveals the discount row with its description; otherwise
				// the row is removed from the layout.
				if(mCourseDetail.getMonth()>0){
					mYouHuiLL.setVisibility(View.VISIBLE);
					mYouHuiTxt.setText(mCourseDetail.getDiscount_dec());
				}else{
					mYouHuiLL.setVisibility(View.GONE);
				}
				String courseTime = mCourseDetail.getCourse_time();
				String courseEndTime = mCourseDetail.getCourse_end_time();
				// For values shaped like yyyy-MM-dd HH:mm:ss, the date is cut from just after the
				// first hyphen up to the space, giving MM-dd. The time runs from after the space
				// to before the last three characters, giving HH:mm. The raw text set above is
				// then replaced by both dates joined with 和 and the time range.
				String courseStart_Date = courseTime.substring(courseTime.indexOf("-")+1, courseTime.indexOf(" "));
				String courseStart_Time = courseTime.substring(courseTime.indexOf(" ")+1,courseTime.length()-3);
				String courseEnd_Date = courseEndTime.substring(courseEndTime.indexOf("-")+1, courseEndTime.indexOf(" "));
				String courseEnd_Time = courseEndTime.substring(courseEndTime.indexOf(" ")+1, courseEndTime.length()-3);
				mCourseDateTxt.setText("课程时间："+courseStart_Date+"和"+courseEnd_Date+" "+courseStart_Time+"-"+courseEnd_Time);
			}
		}
		
	}

	@Override
	public void setListener() {
		mTitleBar.setOnClickListener(new CTitleBar.OnTitleButtonClickListener() {
			@Override
			public void onTitleButtonClicked(int buttonType) {
				switch (buttonType) {
					case 2:
						finish();
						break;
				}
			}
		});
		mSubmitBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CreateCourseOrder();
			}
		});
	}

	/**
	 * 提交订单
	 */
	private void CreateCourseOrder() {
		if (mCourseDetail == null) {
			return;
		}
		// The progress dialog is shown before validation, so each early exit below must hide it
		// again.
		showProgress();
		int member_id = SharePrefUtils.getInt(this, "user_info", "member_id");
		String order_money = mCourseDetail.getFee();
		// Only a leading ￥ is dropped, so "￥99" is sent as "99" and a fee without the sign is sent
		// unchanged.
		if(order_money.startsWith("￥")){
			order_money = order_money.substring(1);
		}
		phoneNum= mPhoneNumEdit.getText().toString().trim();
		if(null != phoneNum && !TextUtils.isEmpty(phoneNum)){

			// Utils.phoneReg decides the accepted format; a mismatch stops before any request is
			// made.
			if(!Utils.startCheck(Utils.phoneReg,phoneNum)){
				showCusToast("请输入正确手机号");
				hideProgress();
			}else{
				// Sends the course id, stored member id, cleaned fee, displayed user name, phone
				// and the fixed value "1".
				CourseOrderInfoRequest request = new CourseOrderInfoRequest(this,mCourseDetail.getId(),member_id,order_money,mUserNameTxt.getText().toString(),phoneNum,"1");
				request.setRequestListener(new AsyncStringRequest.OnRequestListener() {
					@Override
					public void onRequestSuccess(Object response) {
						// Hidden first so the dialog closes whatever the response holds.
						hideProgress();
						CourseOrderInfoResponse resp = (CourseOrderInfoResponse)response;
						if(resp != null){
							if(resp.isSuccess()){

								CourseOrderRespInfo mCourseRespOrderInfo = resp.getData();
								// A successful reply without data does nothing beyond hiding the
								// progress dialog.
								if(mCourseRespOrderInfo != null){
									showCusToast("下单成功");
									Intent intent = new Intent(ConfirmCourseActivity.this, PayCenterActivity.class);
									Bundle bundle = new Bundle();
									bundle.putString(PayCenterActivity.COURSE_FEE, mCourseRespOrderInfo.getOrder_money());
									bundle.putString(PayCenterActivity.COURSE_TITLE, mCourseRespOrderInfo.getOrder_title());
									bundle.putInt(PayCenterActivity.ORDER_ID, mCourseRespOrderInfo.getOrder_id());
									// The order type is fixed at 1 for orders placed from this
									// screen.
									bundle.putInt(PayCenterActivity.ORDER_TYPE,1);

									intent.putExtras(bundle);
									startActivity(intent);
								}
							}else{
								//弹框询问去找回订单
								toCreateOrderAgain(resp.getError_msg());

							}
						}
					}

					@Override
					public void onRequestError() {
						hideProgress();
						showErrMsg("加载失败");
					}
				});
				request.action();
			}
		}else{
			showCusToast("请输入手机号");
			hideProgress();

		}

	}

	/**
	 * Builds the dialog only on the first call and keeps it in logoutDialog; later calls show that
	 * cached dialog, with the message it was built with, unless it is already visible. Confirming
	 * opens MyOrderActivity; cancelling just closes the dialog.
	 */
	public void toCreateOrderAgain(String msg){
		if (logoutDialog == null) {
			CustomDialog.Builder builder = new CustomDialog.Builder(this);
			builder.setTitle("提示信息");
			builder.setMessage(msg);
			builder.setPositiveButton("确定",
				new android.content.DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Intent intent = new Intent(ConfirmCourseActivity.this, MyOrderActivity.class);
						startActivity(intent);
						dialog.dismiss();
					}
				});
			builder.setNegativeButton("取消",
				new android.content.DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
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
