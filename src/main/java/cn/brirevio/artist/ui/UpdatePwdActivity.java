/*
 * Changes or resets the user's password, depending on the login state stored in SharePrefConfig. A
 * logged-in user enters the old password, and updatePwd sends it with the phone number stored in
 * preferences. A logged-out user arrives with phoneNumber and code extras, the old-password row is
 * hidden, and ForgetPwdPwd sends the code instead. Both paths check the inputs in the same order
 * and use the same pattern check before any request is sent, and on success they return RESULT_OK
 * and finish.
 */
package cn.brirevio.artist.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.brirevio.artist.R;
import cn.brirevio.artist.base.BaseActivity;
import cn.brirevio.artist.config.SharePrefConfig;
import cn.brirevio.artist.data.base.BaseApiResponse;
import cn.brirevio.artist.http.AsyncStringRequest;
import cn.brirevio.artist.http.request.user.ForgetPwdRequest;
import cn.brirevio.artist.http.request.user.UpdatePwdRequest;
import cn.brirevio.artist.utils.SharePrefUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UpdatePwdActivity extends BaseActivity implements View.OnClickListener {
	private EditText etOldPwd;
	private EditText etNewPwd;
	private EditText etConfirmNewPwd;
	private Button btnUpdatePwd;
	private ImageView ivBack, ivCancle;
	/**
	 * Phone number and code are filled from the intent extras only when the user is not logged in;
	 * they are used only by ForgetPwdPwd.
	 */
	private String phoneNumber;
	private String code;
	private LinearLayout llOldPwd;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_update_pwd_new);
	}

	@Override
	public void initBlock() {
		ivBack = (ImageView) findViewById(R.id.iv_back);
		ivCancle = (ImageView) findViewById(R.id.iv_cancle);
		btnUpdatePwd = (Button) findViewById(R.id.btn_update_pwd);
		etOldPwd = (EditText) findViewById(R.id.et_old_pwd);
		etNewPwd = (EditText) findViewById(R.id.et_new_pwd);
		etConfirmNewPwd = (EditText) findViewById(R.id.et_confirm_new_pwd);
		llOldPwd = (LinearLayout) findViewById(R.id.ll_old_pwd);
		// The old-password row is shown by default; initData hides it for the reset flow.
		llOldPwd.setVisibility(View.VISIBLE);
		// Extras are read only for logged-out users, so a logged-in user always sees the
		// old-password field.
		if (!SharePrefConfig.isLogined(this)) {
			initData();
		}
	}

	@Override
	public void initData() {
		Bundle bundle = new Bundle();
		bundle = getIntent().getExtras();
		if (bundle != null) {
			phoneNumber = bundle.getString("phoneNumber");
			code = bundle.getString("code");
		}
		// Any non-empty extras hide the old-password row, even if neither phoneNumber nor code is
		// among them.
		if (bundle != null && !bundle.isEmpty()) {
			llOldPwd.setVisibility(View.GONE);
		}
	}

	@Override
	public void setListener() {
		btnUpdatePwd.setOnClickListener(this);
		ivBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				setResult(RESULT_CANCELED);
				finish();
			}
		});
		ivCancle.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				setResult(RESULT_CANCELED);
				finish();
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_update_pwd:
			// The login flag decides which request is sent: a reset with phone and code, or an
			// update with the old password.
			if (!SharePrefConfig.isLogined(this)) {
				ForgetPwdPwd();
			} else {
				updatePwd();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * matches() requires the whole password to fit the pattern, not just a part of it.
	 */
	private boolean startCheck(String reg, String pwd) {
		Pattern pattern = Pattern.compile(reg);
		Matcher matcher = pattern.matcher(pwd);
		return matcher.matches();
	}

	private boolean confirmPwd(String pwd) {
		// The lookaheads reject strings made only of non-letters and strings with no digit, and
		// .{6,10} limits the length. Examples: "abc123" passes, while "abcdef", "123456" and
		// "ab12" fail.
		String regx = "^(?![^a-zA-Z]+$)(?!\\D+$).{6,10}$";
		if (!startCheck(regx, pwd)) {
			showCusToast("必须包含数字和字母6-10位");
			return false;
		}
		return true;
	}

	/**
	 * Checks run in this order: new password not empty, confirmation not empty, the two are equal,
	 * then the pattern check. Only the first failing check shows a message.
	 */
	public void ForgetPwdPwd() {
		String newPwd = etNewPwd.getText().toString();
		String againNewPwd = etConfirmNewPwd.getText().toString();
		if (newPwd == null || TextUtils.isEmpty(newPwd)) {
			showCusToast("密码不能为空");
		} else {
			if (againNewPwd == null || TextUtils.isEmpty(againNewPwd)) {
				showCusToast("确认密码不能为空");
			} else {
				if (!againNewPwd.equals(newPwd)) {
					showCusToast("输入的密码不一致,请重新输入");
					// On a mismatch only the confirmation field is cleared, so the user can retype
					// it against the kept new password.
					etConfirmNewPwd.setText("");
				} else {
					if (confirmPwd(newPwd)) {
						// Sends both the new password and its confirmation, with the phone number
						// and code taken from the intent.
						ForgetPwdRequest request = new ForgetPwdRequest(this,
								phoneNumber, code, newPwd, againNewPwd);
						request.setRequestListener(new AsyncStringRequest.OnRequestListener() {
							@Override
							public void onRequestSuccess(Object response) {
								BaseApiResponse resp = (BaseApiResponse) response;
								// A null response produces no message and leaves the screen open.
								if (resp != null) {
									if (resp.isSuccess()) {
										showCusToast("修改成功");
										setResult(RESULT_OK);
										finish();
									} else {
										// 弹出提示框警告
										showCusToast(resp.getError_msg());
									}
								}
							}

							@Override
							public void onRequestError() {
								showErrMsg("修改失败");
							}
						});
						request.action();
					}
				}
			}
		}
	}

	/**
	 * Same check sequence as ForgetPwdPwd, with an extra first check that the old password is not
	 * empty. Here a mismatch keeps the confirmation text.
	 */
	public void updatePwd() {
		String oldPwd = etOldPwd.getText().toString();
		String newPwd = etNewPwd.getText().toString();
		String againNewPwd = etConfirmNewPwd.getText().toString();
		if (oldPwd == null || TextUtils.isEmpty(oldPwd)) {
			showCusToast("原密码不能为空");
		} else {
			if (newPwd == null || TextUtils.isEmpty(newPwd)) {
				showCusToast("新密码不能为空");
			} else {
				if (againNewPwd == null || TextUtils.isEmpty(againNewPwd)) {
					showCusToast("确定新密码不能为空");
				} else {
					if (!againNewPwd.equals(newPwd)) {
						showCusToast("输入新密码不一致");
					} else {
						if (confirmPwd(newPwd)) {
							// The account phone number comes from the user_info preferences, not
							// from the intent.
							String mobile = SharePrefUtils.getString(this,
									"user_info", "phonenumber");
							UpdatePwdRequest request = new UpdatePwdRequest(
									this, mobile, oldPwd, newPwd, againNewPwd);
							request.setRequestListener(new AsyncStringRequest.OnRequestListener() {
								@Override
								public void onRequestSuccess(Object response) {
									BaseApiResponse resp = (BaseApiResponse) response;
									if (resp != null) {
										if (resp.isSuccess()) {
											showCusToast("修改成功");
											setResult(RESULT_OK);
											finish();
										} else {
											// 弹出提示框警告
											showCusToast(resp.getError_msg());
										}
									}
								}

								@Override
								public void onRequestError() {
									showErrMsg("更新失败");
								}
							});
							request.action();
						}
					}
				}
			}
		}
	}

}
