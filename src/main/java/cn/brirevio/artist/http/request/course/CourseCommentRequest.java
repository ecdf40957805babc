/*
 * Loads one page of comments for a course by sending course_id, page and a fixed per_page to the
 * ApiConfig comment endpoint. The reply is parsed into a CourseCommentListResponse for the
 * listener.
 */
package cn.brirevio.artist.http.request.course;

import android.content.Context;

import cn.brirevio.artist.config.ApiConfig;
import cn.brirevio.artist.data.course.response.CourseCommentListResponse;
import cn.brirevio.artist.http.AsyncStringRequest;

public class CourseCommentRequest extends AsyncStringRequest {
	
	private CourseCommentListResponse response;
	
	private String course_id;
	/**
	 * Taken from the caller as it is; unlike the RSS article list, which starts at 1, there is no
	 * default here.
	 */
	private int page;

	public CourseCommentRequest(Context ctx,String course_id,int page) {
		super(ctx,"CourseCommentRequest");
		this.course_id = course_id;
		this.page = page;
	}

	@Override
	protected boolean initParamOnLaunch() {
		set_get(ApiConfig.API_GET_COURSE_COMMENTS);
		
		add_param("course_id", course_id);
		add_param("page", page);
		// The page size is fixed at 10, so page 3 asks for items 21 to 30 if the server counts
		// pages from 1.
		add_param("per_page", 10);
		
		return true;
	}

	@Override
	protected void onPreProcess() {
		super.onPreProcess();
		response = processResponseStr(responseResult, CourseCommentListResponse.class);
	}

	@Override
	public void onStringRequestSuccess() {
		if(responseListener != null){
			responseListener.onRequestSuccess(response);
		}
	}

}
