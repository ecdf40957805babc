/*
 * Requests a picture code with a GET through AsyncByteRequest. It passes responseResult straight
 * to the listener, with no onPreProcess parsing step.
 */
package cn.brirevio.artist.http.request.user;

import android.content.Context;

import cn.brirevio.artist.config.ApiConfig;
import cn.brirevio.artist.http.AsyncByteRequest;

public class PicCodeRequest extends AsyncByteRequest {

	public PicCodeRequest(Context ctx) {
		super(ctx, "LoginCodeRequest");
	}

	@Override
	protected boolean initParamOnLaunch() {
		set_get(ApiConfig.API_GET_PIC_CODE);

		return true;
	}

	@Override
	public void onStringRequestSuccess() {
		if (responseListener != null) {
			responseListener.onRequestSuccess(responseResult);
		}
	}

}
