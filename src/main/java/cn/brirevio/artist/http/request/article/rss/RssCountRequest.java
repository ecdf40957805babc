/*
 * Asks the ApiConfig RSS-count endpoint for a member's figures, sending only member_id. The reply
 * is parsed into an RssCountResponse and passed to the listener, if one is set, on success.
 */
package cn.brirevio.artist.http.request.article.rss;

import android.content.Context;

import cn.brirevio.artist.config.ApiConfig;
import cn.brirevio.artist.data.article.rss.response.RssCountResponse;
import cn.brirevio.artist.http.AsyncStringRequest;

public class RssCountRequest extends AsyncStringRequest {
	
	private RssCountResponse response;
	
	private int member_id;	

	public RssCountRequest(Context ctx,int member_id) {
		super(ctx,"RssCountRequest");
		this.member_id = member_id;		
	}

	@Override
	protected boolean initParamOnLaunch() {
		set_get(ApiConfig.API_RSS_COUNT);
		
		// No range check is made, so any int, including a negative one, is sent as it is.
		add_param("member_id", member_id);
		
		return true;
	}

	@Override
	protected void onPreProcess() {
		super.onPreProcess();
		response = processResponseStr(responseResult, RssCountResponse.class);
	}

	@Override
	public void onStringRequestSuccess() {
		if(responseListener != null){
			responseListener.onRequestSuccess(response);
		}
	}

}
