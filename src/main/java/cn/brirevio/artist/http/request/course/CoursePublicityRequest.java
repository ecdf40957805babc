/*
 * Fetches publicity details for one course by sending course_id to the ApiConfig course-detail
 * endpoint. The reply is parsed straight into a CoursePublicity object, which the listener
 * receives on success.
 */
package cn.brirevio.artist.http.request.course;

import android.content.Context;

import cn.brirevio.artist.config.ApiConfig;
import cn.brirevio.artist.data.course.CoursePublicity;
import cn.brirevio.artist.http.AsyncStringRequest;

public class CoursePublicityRequest extends AsyncStringRequest {
	private CoursePublicity response;
	
	private int course_id;

	public CoursePublicityRequest(Context ctx,int course_id) {
		super(ctx,"CoursePublicityRequest");
		
		this.course_id = course_id;
	}

	@Override
	protected boolean initParamOnLaunch() {
		set_get(ApiConfig.API_GET_COURSE_DETAIL);
		
		add_param("course_id", course_id);
		
		return true;
	}

	@Override
	protected void onPreProcess() {
		super.onPreProcess();
		// The target type is CoursePublicity itself rather than a response wrapper, so the
		// listener receives a CoursePublicity instance here.
		response = processResponseStr(responseResult, CoursePublicity.class);
	}

	@Override
	public void onStringRequestSuccess() {
		if(responseListener != null){
			responseListener.onRequestSuccess(response);
		}
	}

}
