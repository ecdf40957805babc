/*
 * Requests a member's RSS list from the ApiConfig list endpoint, with member_id as the only
 * parameter. onPreProcess parses the reply into an RssListResponse, which goes to the listener on
 * success.
 */
package cn.brirevio.artist.http.request.article.rss;

import android.content.Context;

import cn.brirevio.artist.config.ApiConfig;
import cn.brirevio.artist.data.article.rss.response.RssListResponse;
import cn.brirevio.artist.http.AsyncStringRequest;

public class RssListRequest extends AsyncStringRequest {
	private RssListResponse response;
	
	private int member_id = 1;

	public RssListRequest(Context ctx,int member_id) {
		super(ctx,"RssArticleListRequest");
		this.member_id = member_id;
		
	}

	@Override
	protected boolean initParamOnLaunch() {
		set_get(ApiConfig.API_RSS_LIST);
		
		// Unlike the article list request, there is no guard here, so a negative id is still sent.
		add_param("member_id", member_id);
		
		return true;
	}

	@Override
	protected void onPreProcess() {
		super.onPreProcess();
		response = processResponseStr(responseResult, RssListResponse.class);
	}

	@Override
	public void onStringRequestSuccess() {
		if(responseListener != null){
			responseListener.onRequestSuccess(response);
		}
	}

}
