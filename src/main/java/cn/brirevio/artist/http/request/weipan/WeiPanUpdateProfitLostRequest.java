/*
 * Sets take-profit and stop-loss values on one order. The order id is placed in the URL path
 * template, and the token and both thresholds are sent as GET query parameters. The reply is
 * parsed into a BaseWeiPanApiResponse for the listener.
 */
package cn.brirevio.artist.http.request.weipan;

import android.content.Context;

import cn.brirevio.artist.config.ApiConfig;
import cn.brirevio.artist.data.base.BaseWeiPanApiResponse;
import cn.brirevio.artist.http.AsyncStringRequest;

import java.text.MessageFormat;

public class WeiPanUpdateProfitLostRequest extends AsyncStringRequest {
	private String token;
	private int loss;
	/**
	 * 止盈
	 * */
	private int profit;
	/**
	 * 自动平仓用户的订单id
	 * */
	private String orderId;
	private BaseWeiPanApiResponse response;

	/**
	 * The argument order is orderId, token, profit, loss. Swapping the two int values would
	 * silently send profit as stopLoss.
	 */
	public WeiPanUpdateProfitLostRequest(Context context, String orderId,
			String token, int profit, int loss) {
		super(context, "WeiPanProducListRequest");
		this.token = token;
		this.loss = loss;
		this.profit = profit;
		this.orderId = orderId;
	}

	@Override
	protected boolean initParamOnLaunch() {
		// orderId is substituted as a String without URL encoding, so it must already be safe for
		// a URL path.
		String url = MessageFormat.format(
				ApiConfig.WEIPAN_API_UPDATE_PROFIT_LOSS, orderId);
		set_get(url);
		add_param("access_token", token);
		// The thresholds go out as whole ints under the server names targetProfit and stopLoss.
		add_param("targetProfit", profit);
		add_param("stopLoss", loss);
		return true;
	}

	@Override
	protected void onPreProcess() {
		super.onPreProcess();
		response = (BaseWeiPanApiResponse) processResponseStr(responseResult,
				BaseWeiPanApiResponse.class);

	}

	@Override
	public void onStringRequestSuccess() {
		if (responseListener != null) {
			responseListener.onRequestSuccess(response);
		}
	}

}
