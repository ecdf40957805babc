/*
 * Fetches a course's details by its int id from the ApiConfig course endpoint. onPreProcess parses
 * the reply into a CourseDetailResponse, which goes to the listener when the request succeeds.
 */
package cn.brirevio.artist.http.request.course;

import android.content.Context;

import cn.brirevio.artist.config.ApiConfig;
import cn.brirevio.artist.data.course.response.CourseDetailResponse;
import cn.brirevio.artist.http.AsyncStringRequest;

public class CourseDetailRequest extends AsyncStringRequest {
	
	private CourseDetailResponse response;
	
	private int id;

	public CourseDetailRequest(Context ctx,int id) {
		super(ctx, "CourseDetailRequest");
		
		this.id = id;
	}

	@Override
	protected boolean initParamOnLaunch() {
		set_get(ApiConfig.API_GET_COURSE);
		
		// The id is sent under the key "id", not "course_id" as in the other course requests.
		add_param("id", id);
		
		return true;
	}

	@Override
	protected void onPreProcess() {
		super.onPreProcess();
		
		response = processResponseStr(responseResult, CourseDetailResponse.class);
	}

	@Override
	public void onStringRequestSuccess() {
		if(responseListener != null){
			responseListener.onRequestSuccess(response);
		}
	}

}
