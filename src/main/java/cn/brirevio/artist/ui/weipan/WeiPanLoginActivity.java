/*
 * Collects a phone number and password, checks that neither is blank and sends a login request. A
 * reply with a non-empty access token replaces the stored login data, starts a token refresh
 * service and closes the screen. A reply without a token stores empty tokens but keeps the phone
 * number. The title button, the register link and the forgot-password link each lead away from
 * this screen, and any return from registration closes login as well.
 */
package cn.brirevio.artist.ui.weipan;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.brirevio.artist.R;
import cn.brirevio.artist.base.BaseActivity;
import cn.brirevio.artist.component.WeiPanLoginRefreshSerivice;
import cn.brirevio.artist.config.SharePrefConfig;
import cn.brirevio.artist.data.weipan.TokenData;
import cn.brirevio.artist.http.AsyncStringRequest;
import cn.brirevio.artist.http.request.weipan.WeiPanLoginRequest;
import cn.brirevio.artist.widget.CTitleBar;
import cn.brirevio.artist.widget.dialog.CustomProgress;

/**
 * 微盘登录界面
 */
public class WeiPanLoginActivity extends BaseActivity {
	
	public static final String LOGIN = "login";

	private CustomProgress mCustomProgress;
	private CTitleBar mTitle;
	private EditText mPhoneNum,mLoginPwd;
	private TextView mRegister,mForgetPwd;
	private Button mLogin;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Created here, so the lazy creation in showProgress runs only if this field is null.
		mCustomProgress = new CustomProgress(this);
		setContentView(R.layout.activity_login_weipan);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		// Dismissed on pause so a showing dialog is not left on a window that is going away.
		if (mCustomProgress != null) {
			mCustomProgress.dismiss();
		}
	}
	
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
		mTitle = (CTitleBar) findViewById(R.id.c_titlebar);
		mTitle.setBackgroundColor(Color.RED);
		mPhoneNum = (EditText) findViewById(R.id.et_login_phone);
		mLoginPwd = (EditText) findViewById(R.id.et_login_pwd);
		mRegister = (TextView) findViewById(R.id.tv_register);
		mForgetPwd = (TextView) findViewById(R.id.tv_forget_pwd);
		mLogin = (Button) findViewById(R.id.btn_login);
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
		mRegister.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(WeiPanLoginActivity.this,WeiPanRegisterActivity.class);
				// Request code 10 is matched in onActivityResult, which finishes this screen
				// whatever the result code.
				startActivityForResult(intent, 10);
			}
		});
		mLogin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				login();
			}
		});
		mForgetPwd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(WeiPanLoginActivity.this,WeiPanforgetPwdActivity.class));
			}
		});
	}
	
	/**
	 * 微盘登录
	 */
	private void login() {
		// Final because the callback reads it; trimming makes input that is only spaces count as
		// empty.
		final String phoneNum = mPhoneNum.getText().toString().trim();
		String loginPwd = mLoginPwd.getText().toString().trim();
		if (TextUtils.isEmpty(phoneNum)) {
			showCusToast("手机号不能为空");
		} else if (TextUtils.isEmpty(loginPwd)) {
			showCusToast("密码不能为空");
		} else {
			WeiPanLoginRequest request = new WeiPanLoginRequest(this,phoneNum,loginPwd);
			request.setRequestListener(new AsyncStringRequest.OnRequestListener() {
				@Override
				public void onRequestSuccess(Object response) {
					TokenData mTokenData = (TokenData) response;
					// A null reply ends with no message and no change to stored data.
					if (mTokenData != null) {
						if (!TextUtils.isEmpty(mTokenData.getAccess_token())) {//登录成功
							showCusToast("登录成功");
							// Old login data is cleared before the new tokens and phone number are
							// written.
							SharePrefConfig.clearWeiPanInfo(WeiPanLoginActivity.this);
							SharePrefConfig.saveWeiPanInfo(WeiPanLoginActivity.this, mTokenData.getAccess_token(), mTokenData.getRefresh_token(), phoneNum);
							//开启微盘token自动刷新服务
							Intent intent = new Intent(WeiPanLoginActivity.this,WeiPanLoginRefreshSerivice.class);
							startService(intent);							
							finish();
						}else{//登录失败
							showCusToast("登录失败");
							// Blank tokens are written while the number is kept, so the phone
							// number is still stored.
							SharePrefConfig.saveWeiPanInfo(WeiPanLoginActivity.this, "", "", phoneNum);
						}
					}
				}
						
				// Request errors show nothing and leave the screen as it is.
				@Override
				public void onRequestError() {
					
				}
			});
			request.action();
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		switch (requestCode) {
		// Registration returns with this code, and the login screen then closes too.
		case 10:
			finish();
			break;
		}
	}

}
