/*
 * Asks for a verification code to be sent to an email address with a GET. The flag picks between
 * registration and password recovery. The reply is parsed into a BaseApiResponse and passed to the
 * listener.
 */
package cn.brirevio.artist.http.request.user;

import android.content.Context;

import cn.brirevio.artist.config.ApiConfig;
import cn.brirevio.artist.data.base.BaseApiResponse;
import cn.brirevio.artist.http.AsyncStringRequest;

public class GetCodeByEmailRequest extends AsyncStringRequest {
	/** 注册 */
	public static final int FLAT_REGISTER = 1;
	/** 找回密码 */
	public static final int FLAT_FIND_PWD = 2;

	/**
	 * The default FLAT_REGISTER is always overwritten by the constructor argument.
	 */
	private int flag = FLAT_REGISTER;

	private String email;

	private BaseApiResponse response = null;

	public GetCodeByEmailRequest(Context ctx, String email, int flag) {
		super(ctx, "GetCodeByEmailRequest");
		this.email = email;
		this.flag = flag;
	}

	@Override
	protected boolean initParamOnLaunch() {
		set_get(ApiConfig.API_GET_CODE_BY_EMAIL);

		add_param("email", email);
		// The flag is sent as given. Nothing restricts it to FLAT_REGISTER (1) or FLAT_FIND_PWD
		// (2).
		add_param("flag", flag);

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
