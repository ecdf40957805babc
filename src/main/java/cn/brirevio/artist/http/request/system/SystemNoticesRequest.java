/*
 * Fetches system notices of one type with a GET request and hands the parsed SystemNoticeResponse
 * to the registered listener. The response field is filled only in onPreProcess, so the listener
 * receives null if parsing has not run first.
 */
package cn.brirevio.artist.http.request.system;

import android.content.Context;

import cn.brirevio.artist.config.ApiConfig;
import cn.brirevio.artist.data.system.SystemNoticeResponse;
import cn.brirevio.artist.http.AsyncStringRequest;

public class SystemNoticesRequest extends AsyncStringRequest {
	/**
	 * The default of 1 is always overwritten by the constructor argument, so every request sends
	 * the caller's type.
	 */
	private int type = 1;
	
	private SystemNoticeResponse response;

	public SystemNoticesRequest(Context ctx,int type) {
		super(ctx, "SystemNoticesRequest");
		this.type = type;
	}

	@Override
	protected boolean initParamOnLaunch() {
		set_get(ApiConfig.API_GET_SYSTEM_NOTICES);
		
		add_param("type", type);
		
		return true;
	}

	@Override
	protected void onPreProcess() {
		super.onPreProcess();
		response = (SystemNoticeResponse) processResponseStr(responseResult,
				SystemNoticeResponse.class);
	}

	@Override
	public void onStringRequestSuccess() {
		if (responseListener != null) {
			responseListener.onRequestSuccess(response);
		}
	}

}
