/*
 * Issues a GET with no parameters to ApiConfig.API_IS_DISCOUNT and converts the reply into a
 * PreferentialResponse. onStringRequestSuccess then passes it to the listener. The response stays
 * null if onPreProcess has not run first.
 */
package cn.brirevio.artist.http.request.order;

import android.content.Context;

import cn.brirevio.artist.config.ApiConfig;
import cn.brirevio.artist.data.order.response.PreferentialResponse;
import cn.brirevio.artist.http.AsyncStringRequest;

/**
 * 优惠政策
 */
public class PreferentialRequest extends AsyncStringRequest {

	private PreferentialResponse response;

	public PreferentialRequest(Context ctx) {
		super(ctx, "PreferentialRequest");
	}

	@Override
	protected boolean initParamOnLaunch() {
		set_get(ApiConfig.API_IS_DISCOUNT);
		// No parameters are added, so the endpoint alone selects the data.
		return true;
	}

	@Override
	protected void onPreProcess() {
		super.onPreProcess();
		response = (PreferentialResponse) processResponseStr(responseResult, PreferentialResponse.class);
	}

	@Override
	public void onStringRequestSuccess() {
		if (responseListener != null) {
			responseListener.onRequestSuccess(response);
		}
	}

}
