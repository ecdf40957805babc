/*
 * Lists a member's course orders from the ApiConfig my-orders endpoint by sending member_id and
 * pay_status. The reply is parsed into a CourseOrderListResponse and passed to the listener on
 * success.
 */
package cn.brirevio.artist.http.request.course;

import android.content.Context;

import cn.brirevio.artist.config.ApiConfig;
import cn.brirevio.artist.data.course.response.CourseOrderListResponse;
import cn.brirevio.artist.http.AsyncStringRequest;

public class CourseOrderRequest extends AsyncStringRequest {
	private CourseOrderListResponse response;

	private int member_id;
	/**
	 * Stays null unless the three-argument constructor sets it; in that case add_param receives
	 * null for "pay_status".
	 */
	private String pay_status;

	public CourseOrderRequest(Context ctx,int member_id) {
		super(ctx,"CourseDetailRequest");
		this.member_id = member_id;
	}
	
	/**
	 * Runs the two-argument constructor first, then stores pay_status.
	 */
	public CourseOrderRequest(Context ctx, int member_id, String pay_status) {
		this(ctx, member_id);
		this.pay_status = pay_status;
	}

	@Override
	protected boolean initParamOnLaunch() {
		set_get(ApiConfig.API_MY_ORDERS);

		add_param("member_id", member_id);
		add_param("pay_status", pay_status);
		
		return true;
	}

	@Override
	protected void onPreProcess() {
		super.onPreProcess();
		response = processResponseStr(responseResult, CourseOrderListResponse.class);
	}

	@Override
	public void onStringRequestSuccess() {
		if(responseListener != null){
			responseListener.onRequestSuccess(response);
		}
	}

}
