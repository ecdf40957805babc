/*
 * Loads the detail of one live session by live_id with a GET to ApiConfig.API_GET_LIVE and
 * converts the reply into a LiveDetailResponse. The response field is set only in onPreProcess,
 * and onStringRequestSuccess delivers it to the listener if one is registered.
 */
package cn.brirevio.artist.http.request.order;

import android.content.Context;

import cn.brirevio.artist.config.ApiConfig;
import cn.brirevio.artist.data.order.response.LiveDetailResponse;
import cn.brirevio.artist.http.AsyncStringRequest;

/**
 * 直播详情
 */
public class LiveDetailRequest extends AsyncStringRequest {

	private int live_id;
	private LiveDetailResponse response;

	public LiveDetailRequest(Context ctx, int live_id) {
		super(ctx, "LiveDetailRequest");
		this.live_id = live_id;
	}

	@Override
	protected boolean initParamOnLaunch() {
		set_get(ApiConfig.API_GET_LIVE);
		// live_id is fixed at construction, so each launch of this object asks for the same
		// session.
		add_param("live_id", live_id);
		return true;
	}

	@Override
	protected void onPreProcess() {
		super.onPreProcess();
		response = (LiveDetailResponse) processResponseStr(responseResult, LiveDetailResponse.class);
	}

	@Override
	public void onStringRequestSuccess() {
		if (responseListener != null) {
			responseListener.onRequestSuccess(response);
		}
	}

}
