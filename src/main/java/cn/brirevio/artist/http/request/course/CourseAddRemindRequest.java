/*
 * Adds a reminder for a course by sending course_id and member_id to the ApiConfig add-remind
 * endpoint. The reply is parsed into a BaseApiResponse and passed to the listener when the request
 * succeeds.
 */
package cn.brirevio.artist.http.request.course;

import android.content.Context;

import cn.brirevio.artist.config.ApiConfig;
import cn.brirevio.artist.data.base.BaseApiResponse;
import cn.brirevio.artist.http.AsyncStringRequest;

public class CourseAddRemindRequest extends AsyncStringRequest{
	
	private BaseApiResponse response;
	
	private int course_id;
	private int member_id;

	public CourseAddRemindRequest(Context ctx, int course_id, int member_id) {
		super(ctx, "CourseRemindRequest");
		
		this.course_id = course_id;
		this.member_id = member_id;
	}

	@Override
	protected boolean initParamOnLaunch() {
		
		set_get(ApiConfig.API_ADD_REMIND);
		
		// Both ids are sent as given; this request does not check their range.
		add_param("course_id", course_id);
		add_param("member_id", member_id);
		
		return true;
	}

	@Override
	protected void onPreProcess() {
		super.onPreProcess();
		
		response = processResponseStr(responseResult, BaseApiResponse.class);
	}

	@Override
	public void onStringRequestSuccess() {
		if(responseListener != null){
			responseListener.onRequestSuccess(response);
		}		
	}

}
