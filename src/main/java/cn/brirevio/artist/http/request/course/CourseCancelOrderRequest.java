/*
 * Cancels one order by sending its order_id to the ApiConfig cancel-order endpoint. onPreProcess
 * parses the reply into a BaseApiResponse, which goes to the listener on success.
 */
package cn.brirevio.artist.http.request.course;

import android.content.Context;

import cn.brirevio.artist.config.ApiConfig;
import cn.brirevio.artist.data.base.BaseApiResponse;
import cn.brirevio.artist.http.AsyncStringRequest;

public class CourseCancelOrderRequest extends AsyncStringRequest{
	
	private BaseApiResponse response;
	
	private int order_id;

	public CourseCancelOrderRequest(Context ctx, int order_id) {
		super(ctx, "CourseCancelOrderRequest");
		
		this.order_id = order_id;
	}

	@Override
	protected boolean initParamOnLaunch() {
		
		set_get(ApiConfig.API_CANCEL_ORDER);
		
		add_param("order_id", this.order_id);
		
		return true;
	}

	@Override
	protected void onPreProcess() {
		super.onPreProcess();
		
		response = processResponseStr(responseResult, BaseApiResponse.class);
	}

	@Override
	public void onStringRequestSuccess() {
		if(responseListener != null){
			// If no listener is set, the parsed reply stays only in the private field, and nothing
			// else in this class reads it.
			responseListener.onRequestSuccess(response);
		}
	}

}
