/*
 * Shows the fee and title of an order passed in through the Intent, and lets the user pay it by
 * WeChat, Alipay or Zhaohang. onClick records the chosen option in payType, and the confirm button
 * sends the matching server request. WeChat pay goes to the WeChat app as a PayReq, Alipay's
 * PayTask runs on a worker thread and posts its result to mHandler, and Zhaohang opens
 * ZhaohangPayActivity. A successful payment reaches ChoisePaySuccess, which picks the course or
 * strategy dialog from the static OrderType. The strategy path then reloads the member's details,
 * stores them and sets push tags before closing this screen and the order screens.
 */
package cn.brirevio.artist.ui;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.brirevio.artist.R;
import cn.brirevio.artist.base.BaseActivity;
import cn.brirevio.artist.config.SharePrefConfig;
import cn.brirevio.artist.data.course.WxPrepayInfo;
import cn.brirevio.artist.data.course.response.WxPrepayInfoResponse;
import cn.brirevio.artist.data.user.UserDetailInfo;
import cn.brirevio.artist.data.user.UserDetailInfoResponse;
import cn.brirevio.artist.http.AsyncStringRequest;
import cn.brirevio.artist.http.request.user.AliPayRequest;
import cn.brirevio.artist.http.request.user.UserDetailInfoRequest;
import cn.brirevio.artist.http.request.user.WxPrePayRequest;
import cn.brirevio.artist.http.request.user.ZhaohangRequest;
import cn.brirevio.artist.pay.ali.PayResult;
import cn.brirevio.artist.utils.SharePrefUtils;
import cn.brirevio.artist.utils.Utils;
import cn.brirevio.artist.widget.CTitleBar;
import cn.brirevio.artist.widget.dialog.PaySucessDialog;

import com.alipay.sdk.app.PayTask;
import com.tencent.android.tpush.XGPushManager;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class PayCenterActivity extends BaseActivity implements
		android.view.View.OnClickListener {

	private CTitleBar mCTitleBar;
	private TextView mCourseFeeTxt, mCourseTitleTxt, mConfirmPayTxt, mTipTxt;
	private ImageView mWeiXinPayImg, mAliPayImg, zhaohangImg;
	private LinearLayout mWeiXinPayLL, mAliPayLL, mZhaohang;

	private String mCourseFee, mSummary, mCourseTitle, mPhoneNum;
	private IWXAPI api;

	/**
	 * Keys of the Intent extras read in initBlock: fee, title and summary are read as strings,
	 * while ORDER_ID and ORDER_TYPE are read as ints.
	 */
	public static String COURSE_FEE = "Course_fee";
	public static String COURSE_TITLE = "Course_Title";
	public static String COURSE_SUMMARY = "Course_Summary";
	public static String ORDER_ID = "order_id";
	public static String ORDER_TYPE = "order_type";
	public static String TAG = "tag";
	// 支付种类，课程为1，策略为2
	public static int OrderType;
	
	private PaySucessDialog mPaySucessDialog, mPaySucessDialog2;
	private int mOrder_id;
	private String phoneNum;
	/**
	 * Static flag checked in onResume: a value of 0 shows the matching success dialog, and any
	 * other value does nothing.
	 */
	public static int isPaySucess = -1;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The WeChat API object is created and registered here so that wxPayRequest can use it for
		// its install checks and for sendReq.
		api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
		api.registerApp("YOUR_WX_APP_ID");
		setContentView(R.layout.activity_pay_center);
	}

	@Override
	public void initBlock() {
		mCourseFee = getIntent().getExtras().getString(COURSE_FEE);
		mSummary = getIntent().getExtras().getString(COURSE_SUMMARY);
		mCourseTitle = getIntent().getExtras().getString(COURSE_TITLE);
		mOrder_id = getIntent().getExtras().getInt(ORDER_ID);
		// A missing ORDER_TYPE gives -1, which matches no case in ChoisePaySuccess, so such an
		// order never shows a success dialog.
		OrderType = getIntent().getExtras().getInt(ORDER_TYPE,-1);
		// Stored phone number, shown masked in the course success message.
		phoneNum = SharePrefUtils.getString(this,
				"user_info", "phonenumber");
		mCTitleBar = (CTitleBar) findViewById(R.id.c_titlebar);
		mCourseFeeTxt = (TextView) findViewById(R.id.tv_course_fee);
		mCourseTitleTxt = (TextView) findViewById(R.id.tv_course_title);
		mConfirmPayTxt = (TextView) findViewById(R.id.tv_confirm_pay);
		mTipTxt = (TextView) findViewById(R.id.tv_tip);
		mWeiXinPayImg = (ImageView) findViewById(R.id.iv_weixin_pay);
		mWeiXinPayLL = (LinearLayout) findViewById(R.id.ll_weixin_pay);
		mAliPayImg = (ImageView) findViewById(R.id.iv_ali_pay);
		mAliPayLL = (LinearLayout) findViewById(R.id.ll_ali_pay);
		zhaohangImg = (ImageView) findViewById(R.id.iv_zhaohang);
		mZhaohang = (LinearLayout) findViewById(R.id.ll_zhaohang);
		initData();
	}
	

	@Override
	public void onResume() {
		super.onResume();
		if (isPaySucess == 0) {
			ChoisePaySuccess();
			// Resetting to -1 right after showing means a later resume does not show the dialog
			// again.
			isPaySucess = -1;
		}
	};

	private void ChoisePaySuccess() {
		// Values other than 1 and 2 fall to default and show nothing.
		switch (OrderType) {
		case 1:
			paySuccessCourse();
			break;
		case 2:
			paySuccessStrategy();
			break;
		default:
			break;
		}
	}

	@Override
	public void initData() {
		mCourseFeeTxt.setText(mCourseFee);
		mCourseTitleTxt.setText(mCourseTitle);
	}

	/**
	 * Starts as WeChat, so pressing confirm before choosing an option starts a WeChat payment;
	 * onClick replaces it with Ali or Zhaohang.
	 */
	private String payType = "WeiXin";

	@Override
	public void setListener() {

		mCTitleBar.setOnClickListener(new CTitleBar.OnTitleButtonClickListener() {

			@Override
			public void onTitleButtonClicked(int buttonType) {
				switch (buttonType) {
				// Title button type 2 closes the screen; other button types are ignored.
				case 2:
					finish();
					break;
				default:
					break;
				}
			}
		});

		mConfirmPayTxt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The comparison ignores case, and a value matching none of the three sends no
				// request.
				if (payType.equalsIgnoreCase("WeiXin")) {
					wxPayRequest();
				} else if (payType.equalsIgnoreCase("Ali")) {
					aliPayRequest();
				} else if (payType.equalsIgnoreCase("Zhaohang")) {
					payZhaohang();
				}
			}
		});

		mWeiXinPayImg.setOnClickListener(this);
		mAliPayImg.setOnClickListener(this);
		mWeiXinPayLL.setOnClickListener(this);
		mAliPayLL.setOnClickListener(this);
		zhaohangImg.setOnClickListener(this);
		mZhaohang.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The row and the icon of each option share one branch, so tapping either selects it; each
		// branch leaves exactly one icon checked and unchecks the other two.
		switch (v.getId()) {
		case R.id.ll_weixin_pay:
		case R.id.iv_weixin_pay:
			mWeiXinPayImg.setImageResource(R.drawable.countries_choose_check_cion);
			mAliPayImg.setImageResource(R.drawable.countries_choose_uncheck_cion);
			zhaohangImg.setImageResource(R.drawable.countries_choose_uncheck_cion);
			payType = "WeiXin";
			break;
		case R.id.ll_ali_pay:
		case R.id.iv_ali_pay:
			mWeiXinPayImg.setImageResource(R.drawable.countries_choose_uncheck_cion);
			mAliPayImg.setImageResource(R.drawable.countries_choose_check_cion);
			zhaohangImg.setImageResource(R.drawable.countries_choose_uncheck_cion);
			payType = "Ali";
			break;
		case R.id.ll_zhaohang:
		case R.id.iv_zhaohang:
			mWeiXinPayImg.setImageResource(R.drawable.countries_choose_uncheck_cion);
			mAliPayImg.setImageResource(R.drawable.countries_choose_uncheck_cion);
			zhaohangImg.setImageResource(R.drawable.countries_choose_check_cion);
			payType = "Zhaohang";
			break;
		default:
			break;
		}
	}

	public void paySuccessCourse() {
		// The dialog is built once and cached; the isShowing check stops a repeated success call
		// from showing it a second time.
		if (mPaySucessDialog == null) {
			PaySucessDialog.Builder builder = new PaySucessDialog.Builder(this);
			builder.setMessage(Utils.ToDBC("课程信息将发送短信至"
					+ switch2PhoneNum(phoneNum) + "，客服 将在24小时内联系您，请保持手机畅通"));
			builder.setPositiveButton("确认",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							// Confirming closes the dialog and this screen.
							finish();
						}
					});
			mPaySucessDialog = builder.create();
		}
		if (!mPaySucessDialog.isShowing()) {
			mPaySucessDialog.show();
		}
	}

	public void paySuccessStrategy() {
		if (mPaySucessDialog2 == null) {
			PaySucessDialog.Builder builder = new PaySucessDialog.Builder(this);
			builder.setMessage(Utils.ToDBC("购买策略会员成功"));
			builder.setPositiveButton("确认",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							// 更新用户信息
							getUserInfo();
						}
					});
			mPaySucessDialog2 = builder.create();
		}
		if (!mPaySucessDialog2.isShowing()) {
			mPaySucessDialog2.show();
		}
	}

	public void getUserInfo() {// 购买策略成功后调用
		// Does nothing unless the user is logged in.
		if (SharePrefConfig.isLogined(this)) {
			int member_id = SharePrefUtils.getInt(this,
					"user_info", "member_id");
			UserDetailInfoRequest request = new UserDetailInfoRequest(this,
					member_id);
			request.setRequestListener(new AsyncStringRequest.OnRequestListener() {

				@Override
				public void onRequestSuccess(Object response) {
					UserDetailInfoResponse resp = (UserDetailInfoResponse) response;
					if (resp != null) {
						if (resp.isSuccess()) {
							// 获取数据成功
							UserDetailInfo mUserDetailInfo = resp.getData();
							String[] member_group = mUserDetailInfo
									.getMember_group();
							String efficient_time = mUserDetailInfo
									.getEfficient_time();
							
							// Stored membership and push tags are updated before the
							// paySuccessStrategy broadcast goes out.
							setMemberData(member_group, efficient_time);
							setMemberTag(member_group);
							sendBroadcast(new Intent("paySuccessStrategy"));
							
						} else {
							showCusToast(resp.getError_msg());
						}
					}
					// Runs whether the response was null, failed or succeeded: this screen closes,
					// and every OrderDetailActivity and CreateOrderActivity in sAllActivitys is
					// finished too.
					finish();
					for (int i = 0; i < sAllActivitys.size(); i++) {
						if (sAllActivitys.get(i) instanceof OrderDetailActivity) {
							sAllActivitys.get(i).finish();
						}
						if (sAllActivitys.get(i) instanceof CreateOrderActivity) {
							sAllActivitys.get(i).finish();
						}
					}
				}

				@Override
				public void onRequestError() {
					// On a request error only a message is shown, and the screen stays open.
					showErrMsg("加载失败");
				}
			});
			request.action();

		}
	}
	

	private void setMemberData(String[] member_group, String efficient_time) {
		// A null member_group skips saving entirely; otherwise duplicates collapse in the set, so
		// {"1","1","3"} is saved as {"1","3"} together with efficient_time.
		if (member_group != null) {
			Set<String> set = new HashSet<String>();
			set.addAll(Arrays.asList(member_group));
			SharePrefConfig.saveUserInfo(this, set, efficient_time); // 保存新的用户信息
		}
	}
	
	/**
	 * @abstract 设置标签
	 * @param member_group
	 */
	private void setMemberTag(String[] member_group) {
		// Needs NewMainActivity.memberType to be loaded already; each of the group ids "1" to "4"
		// maps to one tag from it, so {"2","4"} sets the getTwo and getFour tags, and other ids
		// are ignored.
		if (NewMainActivity.memberType != null && member_group != null) {
			Set<String> set = new HashSet<String>();
			set.addAll(Arrays.asList(member_group));
			if (set.contains("1")) {
				XGPushManager.setTag(this, NewMainActivity.memberType.getOne());
			}
			if (set.contains("2")) {
				XGPushManager.setTag(this, NewMainActivity.memberType.getTwo());
			}
			if (set.contains("3")) {
				XGPushManager.setTag(this, NewMainActivity.memberType.getThree());
			}
			if (set.contains("4")) {
				XGPushManager.setTag(this, NewMainActivity.memberType.getFour());
			}
		}
	}

	private String switch2PhoneNum(String phoneNum) {
		// Keeps the first three characters and everything from index 7 on, replacing indices 3 to
		// 6 with four stars; for example 12345678901 becomes 123****8901. A null or empty number
		// gives an empty string.
		return phoneNum != null && !TextUtils.isEmpty(phoneNum) ? (phoneNum
				.substring(0, 3) + "****" + phoneNum.substring(7)) : "";
	}

	private void payZhaohang() {
		final ZhaohangRequest request = new ZhaohangRequest(this);
		request.setRequestListener(new AsyncStringRequest.OnRequestListener() {

			@Override
			public void onRequestSuccess(Object response) {
				System.out.println("pr1 succeed");
				// The request's url is stored in ZhaohangPayActivity's static field before that
				// activity is started.
				ZhaohangPayActivity.url = request.url;
				Intent intent = new Intent(PayCenterActivity.this,
						ZhaohangPayActivity.class);
				PayCenterActivity.this.startActivity(intent);
			}

			@Override
			public void onRequestError() {
				// Errors are only printed to standard output; the user sees nothing.
				System.out.println("pr1 error");

			}
		});
		request.action();
	}

	/**
	 * 微信支付
	 */
	public void wxPayRequest() {
		// The WeChat app must be installed and must support the API; if either check fails, a
		// toast is shown and no request is sent.
		if (!api.isWXAppInstalled()) {
			showCusToast("请先安装微信");
			return;
		}

		if (!api.isWXAppSupportAPI()) {
			showCusToast("当前版本不支持微信支付");
			return;
		}
		int member_id = SharePrefUtils.getInt(this,
				"user_info", "member_id");
		// Sends the stored member_id with mOrder_id so the server can return prepay data for this
		// order.
		WxPrePayRequest request = new WxPrePayRequest(this, member_id, mOrder_id);
		request.setRequestListener(new AsyncStringRequest.OnRequestListener() {

			@Override
			public void onRequestSuccess(Object response) {
				WxPrepayInfoResponse resp = (WxPrepayInfoResponse) response;
				if (resp != null) {
					if (resp.isSuccess()) {
						WxPrepayInfo info = resp.getData();
						if (info != null) {
							// Every field except the fixed packageValue "Sign=WXPay" and extData
							// is copied as is from the server's prepay response, including its
							// sign.
							PayReq req = new PayReq();
							req.appId = info.getAppid();
							req.partnerId = info.getPartnerid();// 商户号
							req.prepayId = info.getPrepayid();// 预支付订单
							req.nonceStr = info.getNoncestr();// 随机字符串
							req.timeStamp = info.getTimestamp();// 时间戳
							req.packageValue = "Sign=WXPay";
							req.sign = info.getSign();// 签名
							req.extData = "app data";
							// sendReq hands the payment to the WeChat app; nothing in this
							// callback handles the payment outcome.
							api.sendReq(req);
						}
					} else {
						showCusToast(resp.getError_msg());
					}
				}
			}

			@Override
			public void onRequestError() {
			}
		});
		request.action();
	}

	/**
	 * 支付宝支付
	 */
	public void aliPayRequest() {

		int member_id = SharePrefUtils.getInt(this,
				"user_info", "member_id");
		// The server response is used as the Alipay order string, and an empty response starts no
		// payment.
		AliPayRequest request = new AliPayRequest(this, member_id, mOrder_id);
		request.setRequestListener(new AsyncStringRequest.OnRequestListener() {
			@Override
			public void onRequestSuccess(Object response) {
				String payInfo = (String) response;
				if (!TextUtils.isEmpty(payInfo)) {
					aliPay(payInfo);
				}
			}

			@Override
			public void onRequestError() {
			}
		});
		request.action();
	}

	/**
	 * Message code that marks the Alipay result posted from aliPay's worker thread.
	 */
	private static final int SDK_PAY_FLAG = 1;

	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SDK_PAY_FLAG: {
				PayResult payResult = new PayResult((String) msg.obj);
				payResult.getResult();
				String resultStatus = payResult.getResultStatus();
				// 判断resultStatus 为9000则代表支付成功
				if (TextUtils.equals(resultStatus, "9000")) {
					Toast.makeText(PayCenterActivity.this, "支付成功", Toast.LENGTH_SHORT)
							.show();

					ChoisePaySuccess();
				} else if (TextUtils.equals(resultStatus, "8000")) {
					Toast.makeText(PayCenterActivity.this, "支付结果确认中",
							Toast.LENGTH_SHORT).show();

				} else {
					Toast.makeText(PayCenterActivity.this, "支付失败",Toast.LENGTH_SHORT).show();
				}
				break;
			}
			default:
				break;
			}
		};
	};

	/**
	 * call alipay sdk pay. 调用SDK支付
	 * 
	 */
	public void aliPay(final String payInfo) {
		// PayTask.pay blocks until the Alipay flow returns, so its result string is passed to
		// mHandler as SDK_PAY_FLAG rather than handled on the worker thread.
		Runnable payRunnable = new Runnable() {

			@Override
			public void run() {
				// 构造PayTask 对象
				PayTask alipay = new PayTask(PayCenterActivity.this);
				// 调用支付接口，获取支付结果
				String result = alipay.pay(payInfo, true);

				Message msg = new Message();
				msg.what = SDK_PAY_FLAG;
				msg.obj = result;
				mHandler.sendMessage(msg);
			}
		};

		// 在子线程中调用支付
		Thread payThread = new Thread(payRunnable);
		payThread.start();
	}

	/**
	 * 获取支付宝支付SDK版本号
	 * 
	 */
	public void getSDKVersion() {
		// Shows the Alipay SDK version in a toast.
		PayTask payTask = new PayTask(this);
		String version = payTask.getVersion();
		Toast.makeText(this, version, Toast.LENGTH_SHORT).show();
	}

	/**
	 * get the sign type we use. 获取签名方式
	 * 
	 */
	private String getSignType() {
		// The Java escapes produce the text sign_type=\"RSA\", with a literal backslash before
		// each quote.
		return "sign_type=\\\"RSA\\\"";
	}

}
