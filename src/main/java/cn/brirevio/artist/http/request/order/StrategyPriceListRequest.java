/*
 * Requests a price list from ApiConfig.API_GET_PRICE and converts the reply into a
 * StrategyPriceResponse for the listener. The live_id parameter comes from a field, not from the
 * caller.
 */
package cn.brirevio.artist.http.request.order;

import android.content.Context;

import cn.brirevio.artist.config.ApiConfig;
import cn.brirevio.artist.data.order.response.StrategyPriceResponse;
import cn.brirevio.artist.http.AsyncStringRequest;

public class StrategyPriceListRequest extends AsyncStringRequest {

	/**
	 * No constructor or setter changes this field, so every request sends live_id 1.
	 */
	private int live_id = 1;
	private StrategyPriceResponse response;

	public StrategyPriceListRequest(Context ctx) {
		super(ctx, "StrategyPriceListRequest");
	}

	@Override
	protected boolean initParamOnLaunch() {
		set_get(ApiConfig.API_GET_PRICE);
		add_param("live_id", live_id);
		return true;
	}

	@Override
	protected void onPreProcess() {
		super.onPreProcess();
		// The raw reply goes to processResponseStr without a null check.
		response = (StrategyPriceResponse) processResponseStr(responseResult, StrategyPriceResponse.class);
	}

	@Override
	public void onStringRequestSuccess() {
		if (responseListener != null) {
			responseListener.onRequestSuccess(response);
		}
	}

}
