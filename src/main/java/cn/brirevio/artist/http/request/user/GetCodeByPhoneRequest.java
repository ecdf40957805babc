/*
 * Asks for a verification code for a mobile number with a GET, tagged by a registration or
 * recovery flag, with an optional code and a fixed idfa value. The reply is parsed into a
 * BaseApiResponse and passed to the listener.
 */
package cn.brirevio.artist.http.request.user;

import android.content.Context;
import android.text.TextUtils;

import cn.brirevio.artist.config.ApiConfig;
import cn.brirevio.artist.data.base.BaseApiResponse;
import cn.brirevio.artist.http.AsyncStringRequest;

public class GetCodeByPhoneRequest extends AsyncStringRequest {
	/** 注册 */
	public static final int FLAT_REGISTER = 1;
	/** 找回密码 */
	public static final int FLAT_FIND_PWD = 2;

	private int flag = FLAT_REGISTER;

	private String mobile;

	private String code;
	
	/**
	 * This value is fixed and never set by the constructor, so every request sends the same idfa.
	 */
	private String idfa = "idandroidfa";

	private BaseApiResponse response = null;

	public GetCodeByPhoneRequest(Context ctx, String mobile, int flag,
			String code) {
		super(ctx, "GetCodeByEmailRequest");
		this.mobile = mobile;
		this.flag = flag;
		this.code = code;
	}

	@Override
	protected boolean initParamOnLaunch() {
		set_get(ApiConfig.API_GET_CODE_BY_PHONE);

		add_param("mobile", mobile);
		add_param("flag", flag);

		// The code is optional. With a null or empty code, the request carries only mobile, flag
		// and idfa.
		if (code != null && !TextUtils.isEmpty(code)) {
			add_param("code", code);
		}
		
		add_param("idfa", idfa);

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
		if (responseListener != null) {
			responseListener.onRequestSuccess(response);
		}
	}

}
