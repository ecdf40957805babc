/*
 * Registers an account with a phone number, SMS code and password, then logs in at once with the
 * same credentials. getCode checks the phone number, starts a 60-second countdown on the code
 * button driven by mHandler, and requests a code; a rejected or failed request stops the countdown
 * and restores the button. register checks the fields, sends the registration URL and on success
 * calls login, which stores the tokens, starts WeiPanLoginRefreshSerivice and finishes with
 * RESULT_OK.
 */
package cn.brirevio.artist.ui.weipan;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import cn.brirevio.artist.R;
import cn.brirevio.artist.base.BaseActivity;
import cn.brirevio.artist.component.WeiPanLoginRefreshSerivice;
import cn.brirevio.artist.config.ApiConfig;
import cn.brirevio.artist.config.SharePrefConfig;
import cn.brirevio.artist.data.base.BaseWeiPanApiResponse;
import cn.brirevio.artist.data.weipan.TokenData;
import cn.brirevio.artist.http.AsyncStringRequest;
import cn.brirevio.artist.http.request.weipan.WeiPanCodeRegisterRequest;
import cn.brirevio.artist.http.request.weipan.WeiPanLoginRequest;
import cn.brirevio.artist.http.request.weipan.WeiPanRegisterRequest;
import cn.brirevio.artist.widget.CTitleBar;

import java.text.MessageFormat;

public class WeiPanRegisterActivity extends BaseActivity {
	private EditText mRegisterPhoneEdit;
	private EditText mRegisterCodeEdit;
	private EditText mRegisterPwdEdit;
	private EditText mRegisterConfirmPwdEdit;

	private Button mRegisterNowBtn;
	private Button mRegisterGetCodeBtn;

	private CTitleBar mTitle;
	/**
	 * Message codes for mHandler: the first runs one countdown tick, the second restores the code
	 * button.
	 */
	private final int STRAT_COUNT_DOWN = 10;
	private final int END_COUNT_DOWN = 11;
	/**
	 * Seconds left on the countdown; getCode sets it to durTime and each tick takes one off.
	 */
	private int downCount;
	/**
	 * With 60 the button first shows 60, the immediate first tick shows 59, and after the tick
	 * that shows 0 one more second passes before the button is restored.
	 */
	public static final int durTime = 60;

	@Override
	public void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_regiter_weipan);
	}

	@Override
	public void initBlock() {
		mTitle = (CTitleBar) findViewById(R.id.c_titlebar);
		mRegisterPhoneEdit = (EditText) findViewById(R.id.et_register_phone);
		mRegisterCodeEdit = (EditText) findViewById(R.id.et_register_code);
		mRegisterPwdEdit = (EditText) findViewById(R.id.et_register_password);
		mRegisterConfirmPwdEdit = (EditText) findViewById(R.id.et_register_confirm_password);

		mRegisterNowBtn = (Button) findViewById(R.id.btn_register_now);
		mRegisterGetCodeBtn = (Button) findViewById(R.id.btn_register_get_code);
	}

	@Override
	public void setListener() {

		mTitle.setOnClickListener(new CTitleBar.OnTitleButtonClickListener() {

			@Override
			public void onTitleButtonClicked(int buttonType) {
				switch (buttonType) {
				case 2:
					finish();
					break;
				}
			}
		});

		mRegisterGetCodeBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				getCode();
			}
		});

		mRegisterNowBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				register();
			}
		});
	}

	// Drives the once-per-second countdown on the "get code" button
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case STRAT_COUNT_DOWN:
				if (downCount > 0) {
					downCount--;
					mRegisterGetCodeBtn.setText(downCount + "");
					mRegisterGetCodeBtn.setTextColor(getResources().getColor(
							R.color.white));
					mRegisterGetCodeBtn
							.setBackgroundResource(R.drawable.weipan_register_btn_bg);
					// Each tick schedules the next, so the chain runs until downCount reaches 0 or
					// pending ticks are removed.
					mHandler.sendEmptyMessageDelayed(STRAT_COUNT_DOWN, 1000);
				} else {
					mHandler.sendEmptyMessage(END_COUNT_DOWN);
				}
				break;
			case END_COUNT_DOWN:
				mRegisterGetCodeBtn.setClickable(true);
				mRegisterGetCodeBtn.setEnabled(true);
				mRegisterGetCodeBtn.setText("获取验证码");
				mRegisterGetCodeBtn.setTextColor(getResources().getColor(
						R.color.register_weipan_btn));
				mRegisterGetCodeBtn
						.setBackgroundResource(R.drawable.weipan_register_code_bg);
				break;
			}
		}
	};

	private void getCode() {
		String PhoneNum = mRegisterPhoneEdit.getText().toString().trim();

		if (TextUtils.isEmpty(PhoneNum)) {
			showCusToast("手机号不能为空");
			return;
		}

		// The button is disabled before the request is sent, so repeated taps cannot start a
		// second countdown.
		downCount = durTime;
		mRegisterGetCodeBtn.setText(downCount + "");
		mRegisterGetCodeBtn.setClickable(false);
		mRegisterGetCodeBtn.setEnabled(false);
		// Sent without delay so the first tick runs straight away.
		mHandler.sendEmptyMessage(STRAT_COUNT_DOWN);

		// By index, the pattern's placeholders receive the fixed "chartapp" and the URL-encoded
		// phone number.
		String url = MessageFormat.format(ApiConfig.WEIPAN_API_GET_CODE,
				"chartapp", Uri.encode(PhoneNum));

		WeiPanCodeRegisterRequest request = new WeiPanCodeRegisterRequest(this,
				url);
		request.setRequestListener(new AsyncStringRequest.OnRequestListener() {

			@Override
			public void onRequestSuccess(Object response) {

				BaseWeiPanApiResponse resp = (BaseWeiPanApiResponse) response;
				if (resp != null) {
					if (resp.isSuccess()) {
						showCusToast("验证码正在发送中");
					} else {
						// A rejected request shows the server's desc and ends the countdown at
						// once.
						showCusToast(resp.getDesc());

						// Pending ticks are removed first so a queued tick cannot overwrite the
						// restored label.
						if (mHandler.hasMessages(STRAT_COUNT_DOWN)) {
							mHandler.removeMessages(STRAT_COUNT_DOWN);
						}
						mHandler.sendEmptyMessage(END_COUNT_DOWN);
					}
				}
			}

			@Override
			public void onRequestError() {
				if (mHandler.hasMessages(STRAT_COUNT_DOWN)) {
					mHandler.removeMessages(STRAT_COUNT_DOWN);
				}
				mHandler.sendEmptyMessage(END_COUNT_DOWN);
				showErrMsg("获取失败");
			}
		});
		request.action();
	}

	private void register() {
		final String PhoneNum = mRegisterPhoneEdit.getText().toString().trim();
		String code = mRegisterCodeEdit.getText().toString().trim();

		final String pwd = mRegisterPwdEdit.getText().toString().trim();
		String pwdConfirm = mRegisterConfirmPwdEdit.getText().toString().trim();

		// Checks run in order (password, confirmation, match, phone, code), and the first failure
		// shows its toast and stops.
		if (TextUtils.isEmpty(pwd)) {
			showCusToast("密码不能为空");
			return;
		}

		if (TextUtils.isEmpty(pwdConfirm)) {
			showCusToast("密码不能为空");
			return;
		}

		// The comparison is made after trimming, so spaces at either end are ignored.
		if (!TextUtils.equals(pwd, pwdConfirm)) {
			showCusToast("两次输入密码不同");
			return;
		}

		if (TextUtils.isEmpty(PhoneNum)) {
			showCusToast("手机号不能为空");
			return;
		}

		if (TextUtils.isEmpty(code)) {
			showCusToast("请输入验证码");
			return;
		}

		// By index, the placeholders receive the encoded phone number, the encoded password,
		// "chartapp" and the encoded code.
		String url = MessageFormat.format(ApiConfig.WEIPAN_API_REGISTER,
				Uri.encode(PhoneNum), Uri.encode(pwd), "chartapp",
				Uri.encode(code));

		WeiPanRegisterRequest request = new WeiPanRegisterRequest(this, url);
		request.setRequestListener(new AsyncStringRequest.OnRequestListener() {

			@Override
			public void onRequestSuccess(Object response) {

				BaseWeiPanApiResponse resp = (BaseWeiPanApiResponse) response;
				if (resp != null) {
					if (resp.isSuccess()) {
						showCusToast("注册成功");
						// Logs in with the same phone number and trimmed password, which are final
						// so the callback can use them.
						login(PhoneNum, pwd);
					} else {
						showCusToast(resp.getDesc());
					}
				}
			}

			@Override
			public void onRequestError() {
			}
		});
		request.action();
	}

	private void login(final String phoneNum, String loginPwd) {
		if (TextUtils.isEmpty(phoneNum)) {
			showCusToast("手机号不能为空");
			return;
		}

		if (TextUtils.isEmpty(loginPwd)) {
			showCusToast("密码不能为空");
			return;
		}

		WeiPanLoginRequest request = new WeiPanLoginRequest(this, phoneNum,
				loginPwd);
		request.setRequestListener(new AsyncStringRequest.OnRequestListener() {

			@Override
			public void onRequestSuccess(Object response) {
				TokenData mTokenData = (TokenData) response;
				if (mTokenData != null) {
					if (!TextUtils.isEmpty(mTokenData.getAccess_token())) {
						showCusToast("登录成功");

						// Old login data is cleared before the new tokens and phone number are
						// saved.
						SharePrefConfig.clearWeiPanInfo(
								WeiPanRegisterActivity.this);
						SharePrefConfig.saveWeiPanInfo(
								WeiPanRegisterActivity.this,
								mTokenData.getAccess_token(),
								mTokenData.getRefresh_token(), phoneNum);

						Intent intent = new Intent(WeiPanRegisterActivity.this,
								WeiPanLoginRefreshSerivice.class);
						// Started only after the tokens are saved.
						startService(intent);

						setResult(RESULT_OK);
						finish();
					} else {
						showCusToast("登录失败");
						// An empty token keeps the phone number but saves empty access and refresh
						// tokens.
						SharePrefConfig.saveWeiPanInfo(
								WeiPanRegisterActivity.this, "", "", phoneNum);
					}
				}
			}

			@Override
			public void onRequestError() {
			}

		});
		request.action();
	}
}
