/*
 * Marks one article as read for a member by sending member_id and article_id to the ApiConfig read
 * endpoint. The reply is parsed into a BaseApiResponse and passed to the listener when the request
 * succeeds.
 */
package cn.brirevio.artist.http.request.article.rss;

import android.content.Context;

import cn.brirevio.artist.config.ApiConfig;
import cn.brirevio.artist.data.base.BaseApiResponse;
import cn.brirevio.artist.http.AsyncStringRequest;

public class RssArticleReadRequest extends AsyncStringRequest {
	
	private BaseApiResponse response;
	
	private int member_id;
	private int article_id;

	public RssArticleReadRequest(Context ctx,int member_id,int article_id) {
		super(ctx,"RssArticleReadRequest");
		this.member_id = member_id;
		this.article_id = article_id;
	}

	@Override
	protected boolean initParamOnLaunch() {
		set_get(ApiConfig.API_RSS_READ);
		
		add_param("member_id", member_id);
		add_param("article_id",article_id);		
		
		return true;
	}

	@Override
	protected void onPreProcess() {
		super.onPreProcess();
		// The listener receives exactly this object; if responseListener is null, the parsed
		// result goes nowhere.
		response = processResponseStr(responseResult, BaseApiResponse.class);
	}

	@Override
	public void onStringRequestSuccess() {
		if(responseListener != null){
			responseListener.onRequestSuccess(response);
		}
	}

}
