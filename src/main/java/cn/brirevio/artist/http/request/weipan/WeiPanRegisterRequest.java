/*
 * Sends a PUT with an empty JSON object body to a URL chosen by the caller. The reply is parsed
 * into a BaseWeiPanApiResponse for the listener.
 */
package cn.brirevio.artist.http.request.weipan;

import android.content.Context;

import cn.brirevio.artist.data.base.BaseWeiPanApiResponse;
import cn.brirevio.artist.http.AsyncStringRequest;
import cn.brirevio.artist.utils.LogoUtils;

public class WeiPanRegisterRequest extends AsyncStringRequest {
	private String url;
	private BaseWeiPanApiResponse response;

	public WeiPanRegisterRequest(Context context, String url) {
		super(context, "WeiPanRegisterRequest");
		this.url = url;
	}

	@Override
	protected boolean initParamOnLaunch() {
		// All request data lives in the caller's url. The body is only the fixed "{}" string,
		// declared as UTF-8 JSON by the header set next.
		set_put(url);
		add_head("Content-Type", "application/json;charset=UTF-8");
		setJsonData("{}");
		return true;
	}

	@Override
	protected void onPreProcess() {
		super.onPreProcess();
		response = (BaseWeiPanApiResponse) processResponseStr(responseResult,
				BaseWeiPanApiResponse.class);
		// Logs the raw reply at error level under the tag "tag".
		LogoUtils.error("tag", responseResult);
	}

	@Override
	public void onStringRequestSuccess() {
		if (responseListener != null) {
			responseListener.onRequestSuccess(response);
		}
	}

}
