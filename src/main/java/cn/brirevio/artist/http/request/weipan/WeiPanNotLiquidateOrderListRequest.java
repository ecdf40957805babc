/*
 * Requests the list of not-liquidated orders. It sends a GET whose only query parameter is the
 * token, parses the raw reply into a NotLiquidateOrderListResponse in onPreProcess and passes it
 * unchanged to the listener.
 */
package cn.brirevio.artist.http.request.weipan;

import android.content.Context;

import cn.brirevio.artist.config.ApiConfig;
import cn.brirevio.artist.data.weipan.response.NotLiquidateOrderListResponse;
import cn.brirevio.artist.http.AsyncStringRequest;
import cn.brirevio.artist.utils.LogoUtils;

/**
 * 未平仓订单列表
 * 
 */
public class WeiPanNotLiquidateOrderListRequest extends AsyncStringRequest {
	private NotLiquidateOrderListResponse response;
	private String access_token;

	public WeiPanNotLiquidateOrderListRequest(Context context) {
		super(context, "WeiPanNotLiquidateOrderListRequest");

	}

	public WeiPanNotLiquidateOrderListRequest(Context context,
			String access_token) {
		// Chaining to the one-argument constructor keeps the request tag in one place. Built with
		// that constructor alone, access_token stays null.
		this(context);
		this.access_token = access_token;
	}

	@Override
	protected boolean initParamOnLaunch() {
		set_get(ApiConfig.WEIPAN_API_GET_NOT_LIQUIDATE_ORDER_LIST);
		add_param("access_token", access_token);
		return true;
	}

	@Override
	protected void onPreProcess() {
		super.onPreProcess();
		response = (NotLiquidateOrderListResponse) processResponseStr(responseResult,
				NotLiquidateOrderListResponse.class);
		// The raw response text is written to the log at error level under the literal tag "tag",
		// after parsing.
		LogoUtils.error("tag", responseResult);
	}

	@Override
	public void onStringRequestSuccess() {
		if (responseListener != null) {
			responseListener.onRequestSuccess(response);
		}
	}

}
