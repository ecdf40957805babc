/*
 * Sends member and order ids with a GET to the Alipay pay endpoint. It processes the reply with
 * String as the target type and passes the resulting String to the listener.
 */
package cn.brirevio.artist.http.request.user;

import android.content.Context;

import cn.brirevio.artist.config.ApiConfig;
import cn.brirevio.artist.http.AsyncStringRequest;

public class AliPayRequest extends AsyncStringRequest {

	private int member_id;// 会员id
	private int order_id;// 订单id

	private String response;

	public AliPayRequest(Context ctx, int member_id, int order_id) {
		super(ctx, "AliPayRequest");

		this.member_id = member_id;
		this.order_id = order_id;
	}

	@Override
	protected boolean initParamOnLaunch() {
		set_get(ApiConfig.API_ALIPAY_PAY);

		// Both ids are sent unconditionally, so a zero id still goes out as a parameter.
		add_param("member_id", member_id);
		add_param("order_id", order_id);

		return true;
	}

	@Override
	protected void onPreProcess() {
		super.onPreProcess();
		// String.class is passed where the other requests pass a response class, and the result is
		// cast back to String.
		response = (String) processResponseStr(responseResult, String.class);
	}

	@Override
	public void onStringRequestSuccess() {
		if (responseListener != null) {
			responseListener.onRequestSuccess(response);
		}
	}
}
