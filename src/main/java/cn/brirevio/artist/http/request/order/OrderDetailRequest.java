/*
 * Fetches one order with a GET to ApiConfig.API_ORDER_DETAIL, identified by member_id and
 * order_id, and converts the reply into an OrderDetailResponse. Both ids are fixed by the
 * constructor. onPreProcess fills response before onStringRequestSuccess hands it to the listener.
 */
package cn.brirevio.artist.http.request.order;

import android.content.Context;

import cn.brirevio.artist.config.ApiConfig;
import cn.brirevio.artist.data.order.response.OrderDetailResponse;
import cn.brirevio.artist.http.AsyncStringRequest;

/**
 * 订单详情
 */
public class OrderDetailRequest extends AsyncStringRequest {

	private int member_id;
	private int order_id;
	private OrderDetailResponse response;

	public OrderDetailRequest(Context ctx, int member_id, int order_id) {
		super(ctx, "OrderDetailRequest");
		this.member_id = member_id;
		this.order_id = order_id;
	}

	@Override
	protected boolean initParamOnLaunch() {
		set_get(ApiConfig.API_ORDER_DETAIL);
		// Both ids are sent on every launch, member_id first, then order_id.
		add_param("member_id", member_id);
		add_param("order_id", order_id);
		return true;
	}

	@Override
	protected void onPreProcess() {
		super.onPreProcess();
		response = (OrderDetailResponse) processResponseStr(responseResult, OrderDetailResponse.class);
	}

	@Override
	public void onStringRequestSuccess() {
		if (responseListener != null) {
			responseListener.onRequestSuccess(response);
		}
	}

}
