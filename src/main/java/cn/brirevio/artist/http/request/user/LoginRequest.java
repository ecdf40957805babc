/*
 * Sends a login POST with the account, an int login type, the password and an optional code. It
 * parses the reply into a UserInfoResponse and passes it to the listener. Values are fixed at
 * construction and read in initParamOnLaunch.
 */
package cn.brirevio.artist.http.request.user;

import android.content.Context;
import android.text.TextUtils;

import cn.brirevio.artist.config.ApiConfig;
import cn.brirevio.artist.data.user.UserInfoResponse;
import cn.brirevio.artist.http.AsyncStringRequest;

public class LoginRequest extends AsyncStringRequest {
	private String account;
	private int type;
	private String pwd;

	private String code;

	private UserInfoResponse response;

	public LoginRequest(Context ctx, String account, int type, String pwd,
			String code) {
		super(ctx, "LoginRequest");
		this.account = account;
		this.type = type;
		this.pwd = pwd;
		this.code = code;
	}

	@Override
	protected boolean initParamOnLaunch() {
		set_post(ApiConfig.API_APPLOGIN);

		add_param("account", account);
		// type is an int, unlike the string fields beside it.
		add_param("type", type);

		add_param("pwd", pwd);

		// The code is optional: a call with code "" or null sends only account, type and pwd.
		// TextUtils.isEmpty already returns true for null, so the explicit null test adds nothing.
		if (code != null && !TextUtils.isEmpty(code)) {
			add_param("code", code);
		}

		return true;
	}

	@Override
	protected void onPreProcess() {
		super.onPreProcess();
		// Parsed as UserInfoResponse so the listener receives the account data the login returns.
		response = (UserInfoResponse) processResponseStr(responseResult,
				UserInfoResponse.class);
	}

	@Override
	public void onStringRequestSuccess() {
		if (responseListener != null) {
			responseListener.onRequestSuccess(response);
		}
	}

}
