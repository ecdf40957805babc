/*
 * Loads the full product list with a GET that takes no parameters and parses the reply into a
 * ProductListResponse, which onStringRequestSuccess gives to the listener.
 */
package cn.brirevio.artist.http.request.weipan;

import android.content.Context;

import cn.brirevio.artist.config.ApiConfig;
import cn.brirevio.artist.data.weipan.response.ProductListResponse;
import cn.brirevio.artist.http.AsyncStringRequest;

public class WeiPanProducListRequest extends AsyncStringRequest {
	private ProductListResponse response;

	public WeiPanProducListRequest(Context context) {
		super(context, "WeiPanProducListRequest");
	}

	@Override
	protected boolean initParamOnLaunch() {
		set_get(ApiConfig.WEIPAN_API_GET_ALL_PRODUCT);
		return true;
	}

	@Override
	protected void onPreProcess() {
		super.onPreProcess();
		response = (ProductListResponse) processResponseStr(responseResult,
				ProductListResponse.class);

	}

	@Override
	public void onStringRequestSuccess() {
		// The listener is optional, and without one the parsed list is dropped. The field holds
		// whatever onPreProcess last stored, and it is null before that.
		if (responseListener != null) {
			responseListener.onRequestSuccess(response);
		}
	}

}
