/*
 * Sends a forgot-password POST with the mobile number, verification code and the new password
 * twice, parses the reply into a BaseApiResponse and hands it to the listener. All four values are
 * fixed at construction. The response field stays null until onPreProcess fills it.
 */
package cn.brirevio.artist.http.request.user;

import android.content.Context;

import cn.brirevio.artist.config.ApiConfig;
import cn.brirevio.artist.data.base.BaseApiResponse;
import cn.brirevio.artist.http.AsyncStringRequest;

public class ForgetPwdRequest extends AsyncStringRequest {

	private String mobile;

	private String code;
	private String pwd;
	private String confirm_pwd;

	/**
	 * Holds the parsed reply; null until onPreProcess assigns it.
	 */
	private BaseApiResponse response;

	public ForgetPwdRequest(Context ctx, String mobile, String code,
			String pwd, String confirm_pwd) {
		super(ctx, "UpdatePwdRequest");
		this.mobile = mobile;
		this.code = code;
		this.pwd = pwd;
		this.confirm_pwd = confirm_pwd;
	}

	@Override
	protected boolean initParamOnLaunch() {
		set_post(ApiConfig.API_FORGET_PWD);

		// All four values go to add_param with no null or empty check.
		add_param("mobile", mobile);
		add_param("code", code);

		add_param("pwd", pwd);
		add_param("confirm_pwd", confirm_pwd);

		return true;
	}

	@Override
	protected void onPreProcess() {
		super.onPreProcess();
		response = (BaseApiResponse) processResponseStr(responseResult,
				BaseApiResponse.class);
	}

	@Override
	public void onStringRequestSuccess() {
		// With no listener set, the parsed reply is simply dropped.
		if (responseListener != null) {
			responseListener.onRequestSuccess(response);
		}
	}

}
