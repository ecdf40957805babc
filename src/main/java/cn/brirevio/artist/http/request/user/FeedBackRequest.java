/*
 * Submits user feedback with a GET, sending the content and an optional contact mobile. The reply
 * is parsed into a BaseApiResponse and forwarded to the listener.
 */
package cn.brirevio.artist.http.request.user;

import android.content.Context;
import android.text.TextUtils;

import cn.brirevio.artist.config.ApiConfig;
import cn.brirevio.artist.data.base.BaseApiResponse;
import cn.brirevio.artist.http.AsyncStringRequest;

public class FeedBackRequest extends AsyncStringRequest {
	private String content;

	private String mobile;

	private BaseApiResponse response;

	public FeedBackRequest(Context ctx, String content, String mobile) {
		super(ctx, "SuggestRequest");
		this.content = content;
		this.mobile = mobile;
	}

	@Override
	protected boolean initParamOnLaunch() {
		set_get(ApiConfig.API_FEEDBACK);

		// The content is always sent, whatever its value. Only mobile is conditional.
		add_param("content", content);

		// A null or empty mobile leaves the parameter out, since TextUtils.isEmpty treats both as
		// empty.
		if (mobile != null && !TextUtils.isEmpty(mobile)) {
			add_param("mobile", mobile);
		}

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
