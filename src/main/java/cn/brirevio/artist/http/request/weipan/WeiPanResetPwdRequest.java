/*
 * Resets a password through a GET whose URL carries every value. The fixed appId, mobile,
 * verification code and new password are URL-encoded and substituted into a template. The reply is
 * parsed into a BaseWeiPanApiResponse and passed to the listener.
 */
package cn.brirevio.artist.http.request.weipan;

import android.content.Context;

import cn.brirevio.artist.config.ApiConfig;
import cn.brirevio.artist.data.base.BaseWeiPanApiResponse;
import cn.brirevio.artist.http.AsyncStringRequest;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.MessageFormat;

public class WeiPanResetPwdRequest extends AsyncStringRequest {
	/**
	 * 提交的参数
	 */
	private String mobile, verifyCode, newPassword;
	/**
	 * 商家编号
	 */
	private String appId = "chartapp";
	private BaseWeiPanApiResponse response;
	private String url;

	public WeiPanResetPwdRequest(Context context, String mobile,
			String verifyCode, String newPassword) {
		super(context, "WeiPanResetPwdRequest");
		this.mobile = mobile;
		this.verifyCode = verifyCode;
		this.newPassword = newPassword;
	}

	@Override
	protected boolean initParamOnLaunch() {
		// The arguments are filled as 0 to 3 in this order: appId, mobile, verifyCode,
		// newPassword. A null value is formatted by MessageFormat as the text "null".
		url = MessageFormat.format(ApiConfig.WEIPAN_API_PWD_RESET,
				encode(appId), encode(mobile), encode(verifyCode),
				encode(newPassword));
		set_get(url);
		return true;
	}

	/**
	 * Encodes one value as UTF-8 form data so that spaces, '&' or '=' cannot break the URL. For
	 * example, "a b&c" becomes "a+b%26c". Null is passed through. UTF-8 support is required of
	 * every Java platform, so the wrapped exception is not expected.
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
