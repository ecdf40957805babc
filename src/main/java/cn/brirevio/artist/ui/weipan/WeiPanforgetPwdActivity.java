/*
 * Lets a user reset a password by phone number: the get-code button sends a verification-code
 * request and starts a countdown, and the submit button sends phone, code and new password in a
 * reset request. Views are looked up in initBlock and wired in setListener, so initBlock has to
 * run first or the listeners would dereference null fields. The countdown lives in the downCount
 * field and the mHandler message loop. STRAT_COUNT_DOWN ticks once per second while the get-code
 * button stays disabled, and END_COUNT_DOWN re-enables it. A rejected or failed code request
 * cancels pending ticks and ends the countdown early.
 */
package cn.brirevio.artist.ui.weipan;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import cn.brirevio.artist.R;
import cn.brirevio.artist.base.BaseActivity;
import cn.brirevio.artist.data.base.BaseWeiPanApiResponse;
import cn.brirevio.artist.http.AsyncStringRequest;
import cn.brirevio.artist.http.request.weipan.WeiPanCodeResetPwdRequest;
import cn.brirevio.artist.http.request.weipan.WeiPanResetPwdRequest;
import cn.brirevio.artist.widget.CTitleBar;

/**
 * 微盘取回密码
 *
 */
public class WeiPanforgetPwdActivity extends BaseActivity {

	private CTitleBar mTitle;
	private EditText mRegisterPhoneEdit;
	private EditText mRegisterCodeEdit;
	private EditText mRegisterPwdEdit;
	private Button mRegisterNowBtn;
	private Button mRegisterGetCodeBtn;
	/**
	 * Countdown start in seconds; at one tick per 1000 ms the get-code button stays disabled for
	 * about five minutes.
	 */
	public static final int durTime = 300;// 短信验证码时间
	private int downCount;
	private final int STRAT_COUNT_DOWN = 10;
	private final int END_COUNT_DOWN = 11;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forget_pwd_weipan);
	}

	@Override
	public void initBlock() {
		mTitle = (CTitleBar) findViewById(R.id.c_titlebar);
		mRegisterPhoneEdit = (EditText) findViewById(R.id.et_register_phone);
		mRegisterCodeEdit = (EditText) findViewById(R.id.et_register_code);
		mRegisterPwdEdit = (EditText) findViewById(R.id.et_register_password);
		mRegisterNowBtn = (Button) findViewById(R.id.btn_register_now);
		mRegisterGetCodeBtn = (Button) findViewById(R.id.btn_register_get_code);
	}

	@Override
	public void setListener() {
		// 顶部标签的退回键
		mTitle.setOnClickListener(new CTitleBar.OnTitleButtonClickListener() {

			@Override
			public void onTitleButtonClicked(int buttonType) {
				switch (buttonType) {
				// Only title button type 2 closes the screen; other types are ignored.
				case 2:
					finish();
					break;

				default:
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
				resetPwd();
			}
		});
	}

	/**
	 * 获取验证码
	 */
	private void getCode() {
		String PhoneNum = mRegisterPhoneEdit.getText().toString().trim();
		if (TextUtils.isEmpty(PhoneNum)) {
			showCusToast("手机号不能为空");
		}else{
			// The button shows 300 at once, the first tick sent below drops it to 299 without
			// delay, and each later tick waits one second.
			downCount = durTime;
			mRegisterGetCodeBtn.setText(new StringBuilder(String.valueOf(downCount)).toString());
			// 触发倒计时
			mRegisterGetCodeBtn.setClickable(false);
			mRegisterGetCodeBtn.setEnabled(false);
			mHandler.sendEmptyMessage(STRAT_COUNT_DOWN);
			WeiPanCodeResetPwdRequest request = new WeiPanCodeResetPwdRequest(this, PhoneNum);
			request.setRequestListener(new AsyncStringRequest.OnRequestListener() {

				@Override
				public void onRequestSuccess(Object response) {
					BaseWeiPanApiResponse resp = (BaseWeiPanApiResponse) response;
					// A null response leaves the countdown running; only a rejection or an error
					// ends it early.
					if (resp != null) {
						if (resp.isSuccess()) {
							showCusToast("验证码正在发送中");
						} else {
							showCusToast(resp.getDesc());
							// Pending ticks are removed first; otherwise a queued tick would keep
							// counting and overwrite the restored button text.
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
	}
	
	/**
	 * 重置密码
	 */
	private void resetPwd(){
		String PhoneNum = mRegisterPhoneEdit.getText().toString().trim();
		String code = mRegisterCodeEdit.getText().toString().trim();
		String pwd = mRegisterPwdEdit.getText().toString().trim();
		// Checked in the order password, phone, code, so only the first empty field is reported.
		if (TextUtils.isEmpty(pwd)) {
			showCusToast("密码不能为空");
		}else if(TextUtils.isEmpty(PhoneNum)){
			showCusToast("手机号不能为空");
		}else if(TextUtils.isEmpty(code)){
			showCusToast("请输入验证码");
		}else{
			WeiPanResetPwdRequest request = new WeiPanResetPwdRequest(this, PhoneNum, code, pwd);
			request.setRequestListener(new AsyncStringRequest.OnRequestListener() {
				@Override
				public void onRequestSuccess(Object response) {
					BaseWeiPanApiResponse resp = (BaseWeiPanApiResponse) response;
					if (resp != null) {
						// A rejection shows the server's description and keeps the screen open for
						// a retry; a request error shows nothing.
						if (resp.isSuccess()) {
							showCusToast("重置密码成功");
							finish();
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
	}
	
	private Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case STRAT_COUNT_DOWN:
				// 验证码倒计时，每秒减一
				if (downCount > 0) {
					downCount--;
					mRegisterGetCodeBtn.setText(downCount + "");
					mRegisterGetCodeBtn.setTextColor(getResources().getColor(R.color.white));
					mRegisterGetCodeBtn.setBackgroundResource(R.drawable.weipan_register_btn_bg);
					sendEmptyMessageDelayed(STRAT_COUNT_DOWN, 1000);

				} else {
					// At zero END_COUNT_DOWN is sent instead of another tick, which ends the loop.
					sendEmptyMessage(END_COUNT_DOWN);
				}
				break;
			case END_COUNT_DOWN:
				// Restores the idle button both when the count reaches zero and when the code
				// request fails.
				mRegisterGetCodeBtn.setClickable(true);
				mRegisterGetCodeBtn.setEnabled(true);
				mRegisterGetCodeBtn.setText("获取验证码");
				mRegisterGetCodeBtn.setTextColor(getResources().getColor(R.color.register_weipan_btn));
				mRegisterGetCodeBtn.setBackgroundResource(R.drawable.weipan_register_code_bg);
				break;
			default:
				break;
			}
		}
	};

}
