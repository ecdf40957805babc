/*
 * Requests the author list with a GET, optionally narrowed by a member id, and passes the parsed
 * AuthorListResponse to the listener. onPreProcess fills the response field, which
 * onStringRequestSuccess then reads.
 */
package cn.brirevio.artist.http.request.tag;

import android.content.Context;

import cn.brirevio.artist.config.ApiConfig;
import cn.brirevio.artist.data.tag.response.AuthorListResponse;
import cn.brirevio.artist.http.AsyncStringRequest;

public class AuthorListRequest extends AsyncStringRequest {
	private AuthorListResponse response = null;

	private int member_id = 0;//会员ID
	
	public AuthorListRequest(Context ctx) {
		super(ctx, "AuthorListRequest");
	}
	
	public AuthorListRequest(Context ctx,int member_id) {
		this(ctx);
		this.member_id = member_id;
	}

	@Override
	protected boolean initParamOnLaunch() {
		set_get(ApiConfig.API_AUTHORS);
		
		// A member_id of zero or less, including the default left by the one-argument constructor,
		// sends the request with no member_id parameter at all.
		if(member_id>0){
			add_param("member_id", member_id);
		}

		return true;
	}

	@Override
	protected void onPreProcess() {
		super.onPreProcess();
		response = (AuthorListResponse) processResponseStr(responseResult,
				AuthorListResponse.class);
	}

	@Override
	public void onStringRequestSuccess() {
		if (responseListener != null) {
			responseListener.onRequestSuccess(response);
		}
	}
}
