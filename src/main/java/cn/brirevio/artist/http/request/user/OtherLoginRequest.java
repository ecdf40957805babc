/*
 * Logs in through a third-party account with a GET that carries the openid, a platform type, the
 * user name and the avatar URL. The reply is parsed into a UserInfoResponse and passed to the
 * listener.
 */
package cn.brirevio.artist.http.request.user;

import android.content.Context;

import cn.brirevio.artist.config.ApiConfig;
import cn.brirevio.artist.data.user.UserInfoResponse;
import cn.brirevio.artist.http.AsyncStringRequest;

public class OtherLoginRequest extends AsyncStringRequest {
	/**
	 * Values for the type parameter: 1, 2 and 3. The constructor accepts any int and does not
	 * check it against these.
	 */
	public static final int TYPE_SINA = 1;
	public static final int TYPE_QQ = 2;
	public static final int TYPE_WX = 3;

	private String openid;
	private int type;

	private String user_name;
	private String head_url;

	private UserInfoResponse response;

	public OtherLoginRequest(Context ctx, String openid, int type,
			String user_name, String head_url) {
		super(ctx, "OtherLoginRequest");
		this.openid = openid;
		this.type = type;
		this.user_name = user_name;
		this.head_url = head_url;
	}

	@Override
	protected boolean initParamOnLaunch() {
		set_get(ApiConfig.API_OTHER_LOGIN);

		// All four values are sent unconditionally, including a null or empty user_name or
		// head_url.
		add_param("openid", openid);
		add_param("type", type);

		add_param("user_name", user_name);
		add_param("head_url", head_url);

		return true;
	}

	@Override
	protected void onPreProcess() {
		super.onPreProcess();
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
