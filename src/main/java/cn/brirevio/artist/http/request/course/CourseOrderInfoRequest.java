/*
 * Creates a course order at the ApiConfig create-order endpoint and parses the reply into a
 * CourseOrderInfoResponse for the listener. Which fields are sent depends on order_type. One
 * constructor fills in the buyer's name and mobile, the other fills in month, discount price and
 * order type, and initParamOnLaunch sends only the set that matches order_type.
 */
package cn.brirevio.artist.http.request.course;

import android.content.Context;
import android.text.TextUtils;

import cn.brirevio.artist.config.ApiConfig;
import cn.brirevio.artist.data.course.response.CourseOrderInfoResponse;
import cn.brirevio.artist.http.AsyncStringRequest;

public class CourseOrderInfoRequest extends AsyncStringRequest{
	
	private CourseOrderInfoResponse response;
	
	private int course_id;
	
	private int member_id;
	
	private String order_money;
	
	private String order_mobile;	
	
	private String true_name;
	
	private String order_type;	
	
	private int month;
	
	private String discount_price;

	/**
	 * The order_type argument is not stored, so the field stays null and initParamOnLaunch takes
	 * the first branch; month stays 0 and discount_price stays null.
	 */
	public CourseOrderInfoRequest(Context ctx, int course_id, int member_id, String order_money, String true_name, String order_mobile, String order_type) {
		super(ctx, "CourseOrderInfoRequest");
		
		this.course_id = course_id;
		this.member_id = member_id;
		this.order_money = order_money;
		this.true_name = true_name;
		this.order_mobile = order_mobile;
	}
	
	public CourseOrderInfoRequest(Context ctx, int course_id, int member_id,int month, String order_money, String discount_price, String order_type) {
		super(ctx, "CourseOrderInfoRequest");
		
		this.course_id = course_id;
		this.member_id = member_id;
		this.month = month;
		this.order_money = order_money;
		this.discount_price = discount_price;
		this.order_type = order_type;
	}

	@Override
	protected boolean initParamOnLaunch() {
		
		set_get(ApiConfig.API_CREATE_ORDER);
		
		// A null, empty or "1" value sends the name-and-mobile set, and "2" sends the month and
		// price fields plus order_type. Any other value, for example "3", adds no parameters but
		// still returns true.
		if (TextUtils.isEmpty(order_type) || order_type.equalsIgnoreCase("1")) {
			add_param("course_id", course_id);
			add_param("member_id", member_id);
			add_param("order_money", order_money);
			add_param("true_name", true_name);
			add_param("order_mobile", order_mobile);
		} else if (order_type.equalsIgnoreCase("2")) {
			add_param("course_id", course_id);
			add_param("member_id", member_id);
			add_param("month", month);
			add_param("order_money", order_money);
			// The discount is sent only when it is non-empty, so a null or "" discount_price
			// leaves the key out.
			if (!TextUtils.isEmpty(discount_price)) {
				add_param("discount_price", discount_price);
			}
			add_param("order_type", order_type);
		}		
		
		return true;
	}

	@Override
	protected void onPreProcess() {
		super.onPreProcess();
		
		response = processResponseStr(responseResult, CourseOrderInfoResponse.class);
	}

	@Override
	public void onStringRequestSuccess() {
		if(responseListener != null){
			responseListener.onRequestSuccess(response);
		}
	}

}
