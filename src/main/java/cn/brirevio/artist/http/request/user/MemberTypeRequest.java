/*
 * Fetches member types with a GET and passes the parsed MemberTypeResponse to the listener.
 * onPreProcess fills the response field that onStringRequestSuccess reads.
 */
package cn.brirevio.artist.http.request.user;

import android.content.Context;

import cn.brirevio.artist.config.ApiConfig;
import cn.brirevio.artist.data.user.MemberTypeResponse;
import cn.brirevio.artist.http.AsyncStringRequest;

public class MemberTypeRequest extends AsyncStringRequest {

	private MemberTypeResponse response;

	public MemberTypeRequest(Context ctx) {
		super(ctx, "MemberTypeRequest");
	}

	@Override
	protected boolean initParamOnLaunch() {
		// No parameters are added, so the URL from ApiConfig is requested as it stands.
		set_get(ApiConfig.API_GET_MEMBER_TYPE);

		return true;
	}

	@Override
	protected void onPreProcess() {
		super.onPreProcess();
		response = (MemberTypeResponse) processResponseStr(responseResult,
				MemberTypeResponse.class);
	}

	@Override
	public void onStringRequestSuccess() {
		if (responseListener != null) {
			responseListener.onRequestSuccess(response);
		}
	}

}
