/*
 * Signs a user in with an account name and password, or through QQ, WeChat or Weibo, then stores
 * the returned account and closes with RESULT_OK. The password path runs login, then LoginRequest,
 * then SharePrefConfig.saveUserInfo and getUserInfo. QQ and Weibo first authorize through their
 * SDKs and fetch a nickname and avatar, which they pass to thirdLoginRequest; that method joins
 * the same getUserInfo step. getUserInfo stores the member groups and validity time, syncs push
 * tags and finishes the activity. One progress dialog is shown when a request starts and dismissed
 * from the result callbacks and in onPause.
 */
package cn.brirevio.artist.ui;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.brirevio.artist.R;
import cn.brirevio.artist.base.BaseActivity;
import cn.brirevio.artist.config.SharePrefConfig;
import cn.brirevio.artist.data.user.UserDetailInfo;
import cn.brirevio.artist.data.user.UserDetailInfoResponse;
import cn.brirevio.artist.data.user.UserInfoResponse;
import cn.brirevio.artist.http.AsyncByteRequest;
import cn.brirevio.artist.http.AsyncStringRequest;
import cn.brirevio.artist.http.request.user.LoginRequest;
import cn.brirevio.artist.http.request.user.OtherLoginRequest;
import cn.brirevio.artist.http.request.user.PicCodeRequest;
import cn.brirevio.artist.http.request.user.UserDetailInfoRequest;
import cn.brirevio.artist.utils.AccessTokenKeeper;
import cn.brirevio.artist.utils.Utils;
import cn.brirevio.artist.widget.dialog.CustomProgress;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.openapi.UsersAPI;
import com.sina.weibo.sdk.openapi.models.User;
import com.tencent.android.tpush.XGPushManager;
import com.tencent.connect.UserInfo;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.security.SecureRandom;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Random;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity implements View.OnClickListener {

	public static final String ACTION_EMPTY = "action_empty";

	public static final String LOCAL_ACTION = "com.tencent.ysdkdemo";

	public static final String LOG_TAG = "YSDK DEMO";

	public static int isLoginSucess = -1;

	/**
	 * Passed as the last argument of SharePrefConfig.saveUserInfo to record that the stored
	 * account came from password login; THIRD_LOGIN marks accounts from QQ or Weibo.
	 */
	public static final int NO_THIRD_LOGIN = 0;

	public static final int THIRD_LOGIN = 1;

	/**
	 * onClick compares this with getWXAppSupportAPI(); a lower value shows a toast instead of
	 * sending the WeChat auth request.
	 */
	private static final int TIMELINE_SUPPORTED_VERSION = 0x21020001;

	private Button btnLogin;

	private EditText etUserName;

	private EditText etUserPwd;

	private EditText etPicCode;

	private TextView tvForgetPwd;

	private TextView tvRegister;

	private TextView tvSwitchCode;

	/**
	 * Used for the register and forgot-password screens; onActivityResult does not branch on it,
	 * so their results reach only the Weibo SSO handler and super.
	 */
	public static final int REQUEST_CODE = 10;

	private IWXAPI api;

	/**
	 * Public and static, so other classes in the process can read it; onClick sets it to true and
	 * nothing in this class resets it.
	 */
	public static boolean isWXLogin = false;

	private ImageView mPicCode;

	private LinearLayout llPicCode;

	private UserInfo qqUserInfo;

	private UsersAPI mUsersAPI;

	private AuthInfo mAuthInfo;

	private Oauth2AccessToken mAccessToken;

	private SsoHandler mSsoHandler;

	/**
	 * Built in onCreate and reused by showProgress and hideProgress; showProgress rebuilds it if
	 * it is null.
	 */
	private CustomProgress mCustomProgress;

	private BroadcastReceiver mMyBroadcastReceiver;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// mTencent is not declared here, so it is the inherited field; only it is guarded by a
		// null check and reused, while the WeChat API, Weibo auth info and SSO handler are rebuilt
		// on each creation.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new_login);
		if (mTencent == null) {
			mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", this);
		}
		api = WXAPIFactory.createWXAPI(LoginActivity.this, "YOUR_WX_APP_ID",
				true);
		mAuthInfo = new AuthInfo(LoginActivity.this, "YOUR_WEIBO_APP_KEY",
				"http://sns.whalecloud.com/sina2/callback",
				"email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
		mSsoHandler = new SsoHandler(LoginActivity.this, mAuthInfo);
		mCustomProgress = CustomProgress.createProgressDialog(LoginActivity.this, "登录中...");
	}

	@Override
	public void onPause(){
		super.onPause();
		if( mCustomProgress != null ){
			mCustomProgress.dismiss();
		}
	}
	public void showProgress() {
		if (mCustomProgress == null) {
			mCustomProgress = CustomProgress.createProgressDialog(
					LoginActivity.this, "登录中。。。");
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
		etUserName = (EditText) findViewById(R.id.et_user_name);
		etUserPwd = (EditText) findViewById(R.id.et_user_pwd);
		etPicCode = (EditText) findViewById(R.id.et_register_confirm_code);
		btnLogin = (Button) findViewById(R.id.btn_login);
		tvForgetPwd = (TextView) findViewById(R.id.tv_find_pwd);
		tvRegister = (TextView) findViewById(R.id.tv_register);
		tvSwitchCode = (TextView) findViewById(R.id.tv_switch_code);
		mPicCode = (ImageView) findViewById(R.id.code_pic);
		llPicCode = (LinearLayout) findViewById(R.id.ll_pic_code);
		llPicCode.setVisibility(View.GONE);
	}

	@Override
	public void setListener() {
		btnLogin.setOnClickListener(this);
		tvRegister.setOnClickListener(this);
		tvForgetPwd.setOnClickListener(this);
		tvSwitchCode.setOnClickListener(this);
		mPicCode.setOnClickListener(this);
		findViewById(R.id.iv_qq_login).setOnClickListener(this);
		findViewById(R.id.iv_wx_login).setOnClickListener(this);
		findViewById(R.id.iv_cancle).setOnClickListener(this);
		findViewById(R.id.iv_sina_login).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_cancle:
			finish();
			break;
		case R.id.code_pic:
			getPicCode();
			break;
		case R.id.tv_switch_code:
			getPicCode();
			break;
		case R.id.btn_login:
			login();
			break;
		case R.id.tv_register:
			Intent intentR = new Intent(LoginActivity.this,
					RegisterActivity.class);
			startActivityForResult(intentR, REQUEST_CODE);
			break;
		case R.id.tv_find_pwd:
			Intent intentU = new Intent(LoginActivity.this,
					ForgetPwdConfirmActivity.class);
			startActivityForResult(intentU, REQUEST_CODE);
			break;
		case R.id.iv_qq_login:
			qqLogin();
			break;
		case R.id.iv_wx_login:
			// The flag is set before the version and install checks, so it stays true even when
			// the toasts below are shown.
			isWXLogin = true;
			if (api.getWXAppSupportAPI() >= TIMELINE_SUPPORTED_VERSION) {
				if (!api.isWXAppInstalled()) {
					showCusToast("你还没有安装微信客户端");
					return;
				}
				api.registerApp("YOUR_WX_APP_ID");
				final SendAuth.Req req = new SendAuth.Req();
				req.scope = "snsapi_userinfo";
				// A fresh random state value goes with each auth request; getRandomnNum returns 0
				// to 2147483646, appended as decimal digits.
				req.state = "ixrelor" + getRandomnNum();
				boolean flag = api.sendReq(req);
				// The activity closes with RESULT_OK as soon as the request is handed to WeChat,
				// so the rest of the WeChat login does not run in this class; when sendReq returns
				// false the screen stays open without a message.
				if (flag) {
					setResult(RESULT_OK);
					finish();
				}
			} else {
				showCusToast("微信的版本过低或没有安装微信客户端");
			}
			break;
		case R.id.iv_sina_login:
			// The SSO result comes back through onActivityResult and authorizeCallBack, which then
			// reaches AuthListener.
			mSsoHandler.authorize(new AuthListener());
			break;
		default:
			break;
		}
	}

	/**
	 * Loads the captcha image and shows it in mPicCode; a null or empty response, or an error,
	 * leaves the current image as it is.
	 */
	public void getPicCode() {
		PicCodeRequest request = new PicCodeRequest(LoginActivity.this);
		request.setByteRequestListener(new AsyncByteRequest.OnByteRequestListener() {

			@Override
			public void onRequestSuccess(Object response) {
				byte[] resp = (byte[]) response;
				if (null != resp && resp.length != 0) {
					// decodeByteArray returns null for bytes it cannot decode, and
					// setImageBitmap(null) then clears the view.
					CodePicBitmap = byteToBitmap(resp);
					mPicCode.setImageBitmap(CodePicBitmap);
				}
			}

			@Override
			public void onRequestError() {
			}
		});
		request.action();
	}

	private Bitmap CodePicBitmap;

	/**
	 * The array must not be null, since bytes.length is read; getPicCode checks that before
	 * calling. Any exception is printed and null is returned.
	 */
	public Bitmap byteToBitmap(byte[] bytes) {
		Bitmap bitmap = null;
		try {
			bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bitmap;
	}

	/** 获取随机数 */
	private int getRandomnNum() {
		Random i = new SecureRandom();
		return i.nextInt(Integer.MAX_VALUE);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// QQ 登录回调的请求码
		if (requestCode == 11101) {
			// handleLoginData passes the QQ result to loginListener, whose onComplete calls
			// doComplete.
			mTencent.handleLoginData(data, loginListener);
		}
		// This runs for every request code, including the QQ one and the register and
		// forgot-password screens' REQUEST_CODE.
		if (null != mSsoHandler) {
			mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/** 检查输入是否合法 */
	private boolean startCheck(String reg, String string) {
		boolean tem = false;
		Pattern pattern = Pattern.compile(reg);
		Matcher matcher = pattern.matcher(string);
		tem = matcher.matches();
		return tem;
	}

	/** 确认新密码 */
	private boolean confirmPwd(String pwd) {
		boolean tem = false;
		// The first lookahead rejects input made only of non-letters and the second rejects input
		// made only of non-digits, so at least one letter and one digit are needed within 6 to 10
		// characters: "abc123" passes, "abcdef" fails, and the 11-character "abc12345678" fails.
		String reg = "^(?![^a-zA-Z]+$)(?!\\D+$).{6,10}$";
		if (null != pwd && !TextUtils.isEmpty(pwd)) {
			tem = startCheck(reg, pwd);
			if (!tem) {
				showCusToast("密码必须包含数字和字母6-10位");
			}
		} else {
			showCusToast("密码不能为空");
		}
		return tem;
	}

	private boolean confirmEmailOrPhoneNum(String emailOrPhoneNum) {
		boolean tem = false;
		String userNamereg = "^[\\u4e00-\\u9fa5]{2,6}$|^[\\dA-Za-z]{6,11}$";
		if (null != emailOrPhoneNum && !TextUtils.isEmpty(emailOrPhoneNum)) {
			tem = startCheck(Utils.emailReg, emailOrPhoneNum)
					|| startCheck(Utils.phoneReg, emailOrPhoneNum)
					|| startCheck(userNamereg, emailOrPhoneNum);
			if (!tem) {
				showCusToast("请输入正确的用户名，手机号或邮箱");
			}
		} else {
			showCusToast("用户名，邮箱或手机号码不能为空");
		}
		return tem;
	}

	/**
	 * Only an empty password stops the request; the user name is classified but sent as typed, and
	 * the picture code is trimmed and sent even while its row is hidden.
	 */
	public void login() {
		String userName = etUserName.getText().toString();
		String pwd = etUserPwd.getText().toString();
		String code = etPicCode.getText().toString().trim();
		if (null == pwd || TextUtils.isEmpty(pwd)) {
			showCusToast("密码不能为空");
			return;
		}
		int loginType;
		// The email pattern is tested first, so a name that matches both the email and phone
		// patterns gets type 2; anything that matches neither gets 3.
		if (startCheck(Utils.emailReg, userName)) {
			loginType = 2;
		} else if (startCheck(Utils.phoneReg, userName)) {
			loginType = 1;
		} else {
			loginType = 3;
		}
		showProgress();
		LoginRequest request = new LoginRequest(LoginActivity.this,
				userName, loginType, pwd, code);
		request.setRequestListener(new AsyncStringRequest.OnRequestListener() {
			@Override
			public void onRequestSuccess(Object response) {
				UserInfoResponse resp = (UserInfoResponse) response;
				if (null != resp) {
					// On success the progress dialog stays up; getUserInfo hides it and closes the
					// screen. The success toast is shown even when getData returned null.
					if (resp.isSuccess()) {
						cn.brirevio.artist.data.user.UserInfo userInfo = resp
								.getData();
						if (null != userInfo) {
							SharePrefConfig.saveUserInfo(LoginActivity.this,
									userInfo.getUser_name(),
									userInfo.getMember_mobile(),
									userInfo.getHead_url(),
									userInfo.getMember_id(), NO_THIRD_LOGIN);
							getUserInfo(userInfo.getMember_id());
						}
						showCusToast("登录成功");
					} else if (resp.getError_code() == 1) {
						showCusToast(resp.getError_msg());
						hideProgress();
						getPicCode();
					} else if (resp.getError_code() == 2) {
						showCusToast(resp.getError_msg());
						llPicCode.setVisibility(View.VISIBLE);
						getPicCode();
						hideProgress();
					} else {
						showCusToast(resp.getError_msg());
						hideProgress();
					}
				} else {
					showCusToast("登录失败");
					hideProgress();
				}
			}

			@Override
			public void onRequestError() {
				hideProgress();
				showErrMsg("登录失败");
			}
		});
		request.action();
	}

	// QQ登录
	IUiListener loginListener = new BaseUiListener() {
		@Override
		protected void doComplete(JSONObject values) {
			initOpenidAndToken(values);
			updateUserInfo();
		}
	};

	public void qqLogin() {
		// The instance is rebuilt with the application context, replacing the one from onCreate;
		// logout runs first to clear any stored session, so the login branch is taken unless
		// logout leaves the session valid.
		mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());
		mTencent.logout(this);
		if (!mTencent.isSessionValid()) {
			mTencent.login(this, "all", loginListener);
		} else {
			showCusToast("你的手机暂时不支持QQ登录");
		}
	}

	/**
	 * Casts every successful response to JSONObject and passes it to doComplete, which
	 * loginListener overrides; an error shows its detail, message and code joined into one toast,
	 * and a cancel does nothing.
	 */
	private class BaseUiListener implements IUiListener {
		@Override
		public void onComplete(Object response) {
			doComplete((JSONObject) response);
		}

		protected void doComplete(JSONObject values) {
		}

		@Override
		public void onError(UiError e) {
			showCusToast(e.errorDetail + e.errorMessage + e.errorCode);
		}

		@Override
		public void onCancel() {
		}
	}

	public void initOpenidAndToken(JSONObject jsonObject) {
		// getString throws JSONException when a key is missing; the empty catch then leaves the
		// SDK's token and openid unchanged.
		try {
			String token = jsonObject.getString("access_token");
			String expires = jsonObject.getString("expires_in");
			String openId = jsonObject.getString("openid");

			if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(expires)
					&& !TextUtils.isEmpty(openId)) {
				mTencent.setAccessToken(token, expires);
				mTencent.setOpenId(openId);
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Requires a valid session from initOpenidAndToken; the profile callback does not act itself
	 * but posts the response to mHandler with what set to 0.
	 */
	private void updateUserInfo() {
		if (mTencent != null && mTencent.isSessionValid()) {
			IUiListener listener = new IUiListener() {

				@Override
				public void onError(UiError e) {
					showCusToast(e.errorDetail + e.errorMessage + e.errorCode);
				}

				@Override
				public void onComplete(final Object response) {
					Message msg = new Message();
					msg.obj = response;
					msg.what = 0;
					mHandler.sendMessage(msg);
				}

				@Override
				public void onCancel() {

				}
			};
			qqUserInfo = new UserInfo(this, mTencent.getQQToken());
			qqUserInfo.getUserInfo(listener);
		} else {
			showCusToast("暂时不支持QQ登录");
		}

	}

	/**
	 * Created while the activity is constructed, so a no-argument Handler binds to that thread's
	 * looper and thirdLoginRequest runs there.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 0) {
				JSONObject response = (JSONObject) msg.obj;
				// Without "nickname" the message is dropped; a missing "figureurl_qq_2" throws
				// JSONException, which is printed, and no login request is made. Type 2 marks a QQ
				// login.
				if (response.has("nickname")) {
					try {
						thirdLoginRequest(2, mTencent.getOpenId(),
								response.getString("nickname"),
								response.getString("figureurl_qq_2"));
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		}
	};

	/**
	 * The type is 1 when called from the Weibo listener and 2 from the QQ handler; the account is
	 * saved with THIRD_LOGIN, and on success the dialog stays up until getUserInfo hides it.
	 */
	public void thirdLoginRequest(int type, String openid, String user_name,
			String head_url) {
		showProgress();
		OtherLoginRequest requet = new OtherLoginRequest(LoginActivity.this,
				openid, type, user_name, head_url);
		requet.setRequestListener(new AsyncStringRequest.OnRequestListener() {
			@Override
			public void onRequestSuccess(Object response) {
				UserInfoResponse resp = (UserInfoResponse) response;
				if (null != resp) {
					if (resp.isSuccess()) {
						cn.brirevio.artist.data.user.UserInfo userInfo = resp
								.getData();
						if (null != userInfo) {
							SharePrefConfig.saveUserInfo(LoginActivity.this,
									userInfo.getUser_name(),
									userInfo.getMember_mobile(),
									userInfo.getHead_url(),
									userInfo.getMember_id(), THIRD_LOGIN);
							getUserInfo(userInfo.getMember_id());
						}
					} else {
						hideProgress();
						showCusToast(resp.getError_msg());
					}
				}
			}

			@Override
			public void onRequestError() {
				hideProgress();
			}
		});
		requet.action();
	}

	/**
	 * Runs after both password and third-party logins. It hides the dialog before checking the
	 * response, so a server failure leaves the screen open with only a toast.
	 */
	public void getUserInfo(int member_id) {
		UserDetailInfoRequest request = new UserDetailInfoRequest(this, member_id);
		request.setRequestListener(new AsyncStringRequest.OnRequestListener() {
			@Override
			public void onRequestSuccess(Object response) {
				hideProgress();
				UserDetailInfoResponse resp = (UserDetailInfoResponse) response;
				if (null != resp) {
					if (resp.isSuccess()) {
						UserDetailInfo mUserDetailInfo = resp.getData();
						String[] member_group = mUserDetailInfo.getMember_group();
						setMemberData(member_group , mUserDetailInfo.getEfficient_time());
						setMemberTag(member_group);
						// Groups and push tags are written before the result is set, so the caller
						// sees RESULT_OK only after they are stored.
						setResult(RESULT_OK);
						finish();
					} else {
						showCusToast(resp.getError_msg());
					}
				}
			}

			@Override
			public void onRequestError() {
				showErrMsg("加载失败");
				hideProgress();
			}
		});
		request.action();
	}

	/**
	 * For each group id "1" to "4", sets the matching push tag from NewMainActivity.memberType
	 * when the id is present and deletes it when absent; for groups {"1","3"} tags one and three
	 * are set and two and four deleted. Nothing changes when memberType or the groups are null.
	 */
	private void setMemberTag(String[] member_group) {
		if (NewMainActivity.memberType != null && member_group != null) {
			Set<String> dataSet = new HashSet<String>();
			dataSet.addAll(Arrays.asList(member_group));
			XGPushManager.getServiceTag(LoginActivity.this);
			if (dataSet.contains("1")) {
				XGPushManager.setTag(LoginActivity.this,
						NewMainActivity.memberType.getOne());
			} else {
				XGPushManager.deleteTag(LoginActivity.this,
						NewMainActivity.memberType.getOne());
			}
			if (dataSet.contains("2")) {
				XGPushManager.setTag(LoginActivity.this,
						NewMainActivity.memberType.getTwo());
			} else {
				XGPushManager.deleteTag(LoginActivity.this,
						NewMainActivity.memberType.getTwo());
			}
			if (dataSet.contains("3")) {
				XGPushManager.setTag(LoginActivity.this,
						NewMainActivity.memberType.getThree());
			} else {
				XGPushManager.deleteTag(LoginActivity.this,
						NewMainActivity.memberType.getThree());
			}
			if (dataSet.contains("4")) {
				XGPushManager.setTag(LoginActivity.this,
						NewMainActivity.memberType.getFour());
			} else {
				XGPushManager.deleteTag(LoginActivity.this,
						NewMainActivity.memberType.getFour());
			}
		}
	}
	/**
	 * The set removes duplicate group ids before saving; a null array skips the save, so earlier
	 * stored groups stay.
	 */
	private void setMemberData(String[] member_group, String efficient_time) {
		if (member_group != null) {
			Set<String> dataSet = new HashSet<String>();
			dataSet.addAll(Arrays.asList(member_group));
			SharePrefConfig.saveUserInfo(LoginActivity.this, dataSet, efficient_time);
		}
	}
	/**
	 * A valid token is saved with AccessTokenKeeper, and UsersAPI.show then requests the profile,
	 * whose result goes to mListener; an invalid token only shows a toast that holds the returned
	 * code when one is present.
	 */
	class AuthListener implements WeiboAuthListener {
		@Override
		public void onComplete(Bundle values) {
			// 从 Bundle 中解析 Token
			mAccessToken = Oauth2AccessToken.parseAccessToken(values);
			//从这里获取用户输入的 电话号码信息
			mAccessToken.getPhoneNum();
			if (mAccessToken.isSessionValid()) {
				// 保存 Token
				AccessTokenKeeper.writeAccessToken(LoginActivity.this,
						mAccessToken);
				mUsersAPI = new UsersAPI(LoginActivity.this,
						"YOUR_WEIBO_APP_KEY", mAccessToken);
				// Long.parseLong throws NumberFormatException if the uid is not numeric.
				long uid = Long.parseLong(mAccessToken.getUid());
				mUsersAPI.show(uid, mListener);
			} else {
				String code = values.getString("code");
				String message = "";
				if (!TextUtils.isEmpty(code)) {
					message = message + "\nObtained the code: " + code;
				}
				Toast.makeText(LoginActivity.this, message, Toast.LENGTH_LONG)
						.show();
			}
		}

		@Override
		public void onCancel() {
		}

		@Override
		public void onWeiboException(WeiboException e) {
			Toast.makeText(LoginActivity.this,
					"Auth exception : " + e.getMessage(), Toast.LENGTH_LONG)
					.show();
		}
	}

	/**
	 * Parses the profile JSON and starts a third-party login of type 1 with the user's id, name
	 * and high-resolution avatar; an empty or unparseable response is ignored.
	 */
	private RequestListener mListener = new RequestListener() {
		@Override
		public void onComplete(String response) {
			if (!TextUtils.isEmpty(response)) {
				User user = User.parse(response);
				if (null != user) {
					thirdLoginRequest(1, user.id, user.name, user.avatar_hd);
				}
			}
		}

		@Override
		public void onWeiboException(WeiboException e) {
			Toast.makeText(LoginActivity.this,
					"Auth exception : " + e.getMessage(), Toast.LENGTH_LONG)
					.show();
		}
	};
}
