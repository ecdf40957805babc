/*
 * Requests the not-liquidated order totals. It follows the same path as the list request: a
 * token-only GET, parsing into a NotLiquidateOrderTotalResponse in onPreProcess, then delivery to
 * the listener on success.
 */
package cn.brirevio.artist.http.request.weipan;

import android.content.Context;

import cn.brirevio.artist.config.ApiConfig;
import cn.brirevio.artist.data.weipan.response.NotLiquidateOrderTotalResponse;
import cn.brirevio.artist.http.AsyncStringRequest;
import cn.brirevio.artist.utils.LogoUtils;

public class WeiPanNotLiquidateOrderTotailRequest extends AsyncStringRequest {
	private NotLiquidateOrderTotalResponse response;
	private String access_token;

	public WeiPanNotLiquidateOrderTotailRequest(Context context) {
		super(context, "WeiPanNotLiquidateOrdertotailRequest");
	}

	public WeiPanNotLiquidateOrderTotailRequest(Context context,
			String access_token) {
		// With the one-argument constructor, access_token remains null, and initParamOnLaunch
		// still adds it as a parameter.
		this(context);
		this.access_token = access_token;
	}

	@Override
	protected boolean initParamOnLaunch() {
		set_get(ApiConfig.WEIPAN_API_GET_NOT_LIQUIDATE_ORDER_TOTAL);
		add_param("access_token", access_token);
		return true;
	}

	@Override
	protected void onPreProcess() {
		super.onPreProcess();
		response = (NotLiquidateOrderTotalResponse) processResponseStr(responseResult,
				NotLiquidateOrderTotalResponse.class);
		// Logs the unparsed reply at error level under the tag "tag".
		LogoUtils.error("tag", responseResult);
	}

	@Override
	public void onStringRequestSuccess() {
		if (responseListener != null) {
			responseListener.onRequestSuccess(response);
		}
	}

}
