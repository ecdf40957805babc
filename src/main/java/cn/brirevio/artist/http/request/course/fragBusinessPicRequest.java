/*
 * Requests items from the ApiConfig recent-activity endpoint with a fixed type parameter. The
 * reply is parsed into a RecentlyActivityInfoResponse, which the listener receives on success.
 */
package cn.brirevio.artist.http.request.course;

import android.content.Context;

import cn.brirevio.artist.config.ApiConfig;
import cn.brirevio.artist.data.activity.response.RecentlyActivityInfoResponse;
import cn.brirevio.artist.http.AsyncStringRequest;

public class fragBusinessPicRequest extends AsyncStringRequest {
	private RecentlyActivityInfoResponse response;

	/**
	 * No constructor or setter changes this value, so every instance sends type 4.
	 */
	private int type = 4;		
	

	public fragBusinessPicRequest(Context ctx) {
		super(ctx,"fragBusinessPicRequest");
	}

	@Override
	protected boolean initParamOnLaunch() {
		set_get(ApiConfig.API_RECENTLY_ACTIVITY);

		add_param("type", type);
		
		return true;
	}

	@Override
	protected void onPreProcess() {
		super.onPreProcess();
		response = processResponseStr(responseResult, RecentlyActivityInfoResponse.class);
	}

	@Override
	public void onStringRequestSuccess() {
		if(responseListener != null){
			responseListener.onRequestSuccess(response);
		}
	}

}
