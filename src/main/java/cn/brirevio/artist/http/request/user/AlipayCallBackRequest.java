/*
 * Posts an order id to the Alipay notify endpoint, parses the reply into a BaseApiResponse and
 * passes it to the listener.
 */
package cn.brirevio.artist.http.request.user;

import android.content.Context;

import cn.brirevio.artist.config.ApiConfig;
import cn.brirevio.artist.data.base.BaseApiResponse;
import cn.brirevio.artist.http.AsyncStringRequest;

public class AlipayCallBackRequest extends AsyncStringRequest{

	/**
	 * Kept as a String here and sent exactly as given. AliPayRequest, by contrast, holds the order
	 * id as an int.
	 */
	private String order_id;
	
	private BaseApiResponse response;
	
	public AlipayCallBackRequest(Context ctx, String order_id) {
		super(ctx, "SuggestRequest");
		this.order_id = order_id;
	}

	@Override
	protected boolean initParamOnLaunch(){
		set_post(ApiConfig.API_ALIPAY_NOTICY);
		
		add_param("order_id", order_id);
		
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
		if(responseListener!=null){
			responseListener.onRequestSuccess(response);
		}
	}
}
