/*
 * Loads one order from the server by member and order id, fills a detail screen with it, and lets
 * the user open the payment screen for it. initBlock must run after setContentView, since it looks
 * up the layout's views; it then calls initData, which reads the intent extras and stored member
 * id, and only then loadData, which needs both ids. The progress dialog is shared by the load
 * request and onPause. A successful response is kept in mOrderDetail, and the pay button does
 * nothing until it is set.
 */
package cn.brirevio.artist.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brirevio.artist.R;
import cn.brirevio.artist.base.BaseActivity;
import cn.brirevio.artist.data.order.OrderDetail;
import cn.brirevio.artist.data.order.response.OrderDetailResponse;
import cn.brirevio.artist.http.AsyncStringRequest;
import cn.brirevio.artist.http.request.order.OrderDetailRequest;
import cn.brirevio.artist.utils.CalendarUtil;
import cn.brirevio.artist.utils.SharePrefUtils;
import cn.brirevio.artist.utils.Utils;
import cn.brirevio.artist.widget.CTitleBar;
import cn.brirevio.artist.widget.dialog.CustomProgress;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Calendar;
import java.util.Date;

/**
 * 订单详情界面
 * 
 */
public class OrderDetailActivity extends BaseActivity {

	/**
	 * Intent extra keys: ORDER_ID is read as an int defaulting to -1, and PAY_STATUS as a string
	 * in which "2" marks the order as paid.
	 */
	public static final String ORDER_ID = "order_id";
	public static final String PAY_STATUS = "pay_status";

	private ImageLoader imageLoader;

	private CTitleBar cTitleBar;
	private LinearLayout mYouHuiLL;
	private TextView mYouHuiTxt;
	private ImageView mTeacherIcon;
	private TextView mTeacherName;
	private TextView mTeacherSummary;
	private TextView mDurationTimeMoney;
	private ImageView mSelectImg;
	private TextView mEfficientTime;
	private TextView mCreateTime;
	private TextView mOrderCode;
	private TextView mOrderMoney;
	private Button mPayNow;

	/**
	 * Stays -1 when the extra is absent, and that value is still sent in the detail request.
	 */
	private int order_id;
	private String pay_status;
	private int member_id;
	private CustomProgress mCustomProgress;
	private OrderDetail mOrderDetail;

	@Override
	public void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		mCustomProgress = CustomProgress.createProgressDialog(this, null);
		setContentView(R.layout.activity_order_detail);
	}

	@Override
	public void onPause() {
		super.onPause();
		if (mCustomProgress != null) {
			mCustomProgress.dismiss();
		}
	}

	/**
	 * Recreates the dialog only if it is null, so repeated calls reuse the instance made in
	 * onCreate.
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

	@Override
	public void initBlock() {
		imageLoader = ImageLoader.getInstance();
		cTitleBar = (CTitleBar) findViewById(R.id.c_titlebar);
		mTeacherIcon = (ImageView) findViewById(R.id.iv_teacher_icon);
		mTeacherName = (TextView) findViewById(R.id.tv_teacher_name);
		mTeacherSummary = (TextView) findViewById(R.id.tv_teacher_summary);
		mDurationTimeMoney = (TextView) findViewById(R.id.durationTimeMoney);
		mSelectImg = (ImageView) findViewById(R.id.selectImg);
		mEfficientTime = (TextView) findViewById(R.id.efficient_time);
		mCreateTime = (TextView) findViewById(R.id.create_time);
		mOrderCode = (TextView) findViewById(R.id.order_code);
		mOrderMoney = (TextView) findViewById(R.id.order_money);
		mPayNow = (Button) findViewById(R.id.pay_now);

        mYouHuiLL = (LinearLayout) findViewById(R.id.youhui_ll);
        mYouHuiTxt = (TextView) findViewById(R.id.youhui_txt);
        // The discount row starts hidden; only a loaded order with a discount shows it.
        mYouHuiLL.setVisibility(View.GONE);

		initData();
		loadData();
	}

	@Override
	public void initData() {
		// Any exception is swallowed, so fields not yet assigned keep their defaults: order_id 0,
		// pay_status null, member_id 0.
		try {
			order_id = getIntent().getIntExtra(ORDER_ID, -1);
			pay_status = getIntent().getStringExtra(PAY_STATUS);
			member_id = SharePrefUtils.getInt(OrderDetailActivity.this, "user_info", "member_id");
		} catch (Exception e) {

		}
		// A null or empty status leaves the button as the layout defines it; "2", in any case,
		// disables it and labels it as paid.
		if (!TextUtils.isEmpty(pay_status)) {
			if (pay_status.equalsIgnoreCase("2")) {
				mPayNow.setClickable(false);
				mPayNow.setEnabled(false);
				mPayNow.setBackgroundResource(R.color.grey);
				mPayNow.setText("已支付");
			} else {
				mPayNow.setClickable(true);
				mPayNow.setEnabled(true);
				mPayNow.setBackgroundResource(R.color.title_bg_color);
				mPayNow.setText("立即支付");
			}
		}
	}

	@Override
	public void setListener() {
		// Only title button type 2 is handled, and it closes the screen; other types are ignored.
		cTitleBar.setOnClickListener(new CTitleBar.OnTitleButtonClickListener() {

			@Override
			public void onTitleButtonClicked(int buttonType) {
				switch (buttonType) {
				case 2:
					finish();
					break;

				default:
					break;
				}
			}
		});

		mPayNow.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				CreateOrder();
			}
		});
	}

	/**
	 * Both the success and error callbacks hide the progress dialog before anything else.
	 */
	private void loadData() {
		showProgress();

		OrderDetailRequest request = new OrderDetailRequest(OrderDetailActivity.this, member_id, order_id);
		request.setRequestListener(new AsyncStringRequest.OnRequestListener() {

			@Override
			public void onRequestSuccess(Object response) {
				hideProgress();
				OrderDetailResponse resp = (OrderDetailResponse) response;
				// A null response shows nothing and leaves mOrderDetail null, so paying stays
				// blocked.
				if (resp != null) {
					if (resp.isSuccess()) {
						mOrderDetail = resp.getData();
						imageLoader.displayImage(Utils.getAbsPath(mOrderDetail.getOrder_pic()), mTeacherIcon);
						mTeacherName.setText(mOrderDetail.getOrder_name());
						mTeacherSummary.setText(mOrderDetail.getOrder_summary());
						mDurationTimeMoney.setText("￥" + mOrderDetail.getOrder_money() + "");
						mCreateTime.setText(mOrderDetail.getCreate_time());
						mOrderCode.setText(mOrderDetail.getOrder_code());
                        // The amount due is order money minus discount price, e.g. 100 - 20 gives
                        // "80"; CreateOrder sends the same difference.
                        mOrderMoney.setText(mOrderDetail.getOrder_money() - mOrderDetail.getDiscount_price() + "");
                        if (mOrderDetail.getMonth() > 0) {
                            mYouHuiLL.setVisibility(View.VISIBLE);
                            mYouHuiTxt.setText(mOrderDetail.getDiscount_dec());
                        } else {
                            mYouHuiLL.setVisibility(View.GONE);
                        }

                        // This overwrites the visibility set just above, so the row's final
                        // visibility depends only on discount_price > 0, while its text is set
                        // only when month > 0.
                        if (mOrderDetail.getDiscount_price() > 0) {
                            mYouHuiLL.setVisibility(View.VISIBLE);
                        } else {
                            mYouHuiLL.setVisibility(View.GONE);
                        }
						// For month > 0 the expiry is today plus that many months, formatted with
						// chineseDateFormat; e.g. month 3 gives the date three months from now.
						// Month 0 means permanent, and a negative month leaves the text unchanged.
						if (mOrderDetail.getMonth() > 0) {
							//有效期
							Calendar calendar = CalendarUtil.chineseDateFormat.getCalendar();
							calendar.setTime(new Date());
							calendar.add(Calendar.MONTH, mOrderDetail.getMonth());
							mEfficientTime.setText(CalendarUtil.chineseDateFormat.format(calendar.getTime()) + " " + "到期");
						} else if (mOrderDetail.getMonth() == 0){
							mEfficientTime.setText("永久有效");
						}
					} else {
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

	/**
	 * 进入支付中心
	 */
	private void CreateOrder() {
		// 订单详情未加载时不能支付
		if (mOrderDetail == null) {
			return;
		}
		// The fee goes as a string, while the order id comes from the intent extra rather than
		// from the loaded detail.
		Intent intent = new Intent(OrderDetailActivity.this, PayCenterActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString(PayCenterActivity.COURSE_FEE, mOrderDetail.getOrder_money() - mOrderDetail.getDiscount_price() + "");
		bundle.putString(PayCenterActivity.COURSE_TITLE, mOrderDetail.getOrder_name());
		bundle.putInt(PayCenterActivity.ORDER_TYPE, mOrderDetail.getOrder_type());
		bundle.putInt(PayCenterActivity.ORDER_ID, order_id);
		intent.putExtras(bundle);
		startActivity(intent);
	}

}
