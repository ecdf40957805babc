/*
 * Changes the password of a signed-in user. The fixed appId and the old and new passwords are
 * URL-encoded into a template URL, and the token is added as a query parameter of a GET. The reply
 * is parsed into a BaseWeiPanApiResponse and handed to the listener.
 */
package cn.brirevio.artist.http.request.weipan;

import android.content.Context;

import cn.brirevio.artist.config.ApiConfig;
import cn.brirevio.artist.data.base.BaseWeiPanApiResponse;
import cn.brirevio.artist.http.AsyncStringRequest;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.MessageFormat;

public class WeiPanUpdatePwdRequest extends AsyncStringRequest {
	/**
	 * 提交的参数
	 */
	private String oldPassword, newPassword;
	/**
	 * 商家编号
	 */
	private String appId = "chartapp";
	private BaseWeiPanApiResponse response;
	private String url;
	/**
	 * 用户标识
	 * */
	private String access_token;

	/**
	 * The constructor takes the new password before the old one, while the URL template receives
	 * old before new. Mixing up the arguments here would swap them on the wire.
	 */
	public WeiPanUpdatePwdRequest(Context context, String newPwd,
			String oldPwd, String token) {
		super(context, "WeiPanUpdatePwdRequest");
		this.oldPassword = oldPwd;
		this.newPassword = newPwd;
		this.access_token = token;
	}

	@Override
	protected boolean initParamOnLaunch() {
		// The arguments are filled as 0 to 2 in this order: appId, oldPassword, newPassword. A
		// null password appears in the URL as the text "null".
		url = MessageFormat.format(ApiConfig.WEIPAN_API_PWD_UPDATE,
				encode(appId), encode(oldPassword), encode(newPassword));
		set_get(url);
		add_param("access_token", access_token);
		return true;
	}

	/**
	 * Form-encodes one value as UTF-8 and returns null for null input. For example, "p&w d"
	 * becomes "p%26w+d", so reserved characters stay inside their URL segment.
	 */
	private static String encode(String value) {
		if (value == null) {
			return null;
		}
		try {
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	@Override
	protected void onPreProcess() {
		super.onPreProcess();
		response = (BaseWeiPanApiResponse) processResponseStr(responseResult,
				BaseWeiPanApiResponse.class);
	}

	@Override
	public void onStringRequestSuccess() {
		if (responseListener != null) {
			responseListener.onRequestSuccess(response);
		}
	}

}
