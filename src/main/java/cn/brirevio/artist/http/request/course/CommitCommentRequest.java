/*
 * Submits a course comment by sending course id, member id, score and text to the ApiConfig
 * add-comment endpoint. The reply is parsed into a BaseApiResponse, which the listener receives on
 * success.
 */
package cn.brirevio.artist.http.request.course;

import android.content.Context;

import cn.brirevio.artist.config.ApiConfig;
import cn.brirevio.artist.data.base.BaseApiResponse;
import cn.brirevio.artist.http.AsyncStringRequest;

public class CommitCommentRequest extends AsyncStringRequest {
	
	private BaseApiResponse response;	

	/**
	 * Unlike member_id, this id is a String, and it is sent on without a null or empty check.
	 */
	private String course_id;
	private int member_id;
	/**
	 * Stored as a float and given to add_param without rounding.
	 */
	private float score;
	private String content;
	
	public CommitCommentRequest(Context ctx,String course_id, int member_id, float score,String content) {
		super(ctx,"CommitCommentRequest");
		this.course_id = course_id;
		this.member_id = member_id;
		this.score = score;
		this.content = content;
	}

	@Override
	protected boolean initParamOnLaunch() {
		set_get(ApiConfig.API_ADD_COURSE_COMMENTS);
		
		add_param("course_id", course_id);
		add_param("member_id", member_id);
		add_param("score", score);
		add_param("content", content);
		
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
