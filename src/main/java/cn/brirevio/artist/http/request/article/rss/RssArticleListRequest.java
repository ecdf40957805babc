/*
 * Fetches one page of RSS articles for a member by sending member_id, page and per_page. The reply
 * is parsed into an RssArticleListResponse for the listener.
 */
package cn.brirevio.artist.http.request.article.rss;

import android.content.Context;

import cn.brirevio.artist.config.ApiConfig;
import cn.brirevio.artist.data.article.rss.response.RssArticleListResponse;
import cn.brirevio.artist.http.AsyncStringRequest;

public class RssArticleListRequest extends AsyncStringRequest {
	private RssArticleListResponse response;
	
	/**
	 * Starts at 1 and changes only through the three-argument constructor.
	 */
	private int page = 1;
	/**
	 * Both constructors assign this field, so it is negative only when a caller passes a negative
	 * id.
	 */
	private int member_id = -1;	
	private int per_page = 15;	

	public RssArticleListRequest(Context ctx,int member_id) {
		super(ctx,"RssArticleListRequest");
		this.member_id = member_id;
	}
	
	public RssArticleListRequest(Context ctx,int member_id, int page) {
		this(ctx,member_id);
		
		this.page = page;
	}

	@Override
	protected boolean initParamOnLaunch() {
		set_get(ApiConfig.API_RSS_ARTICLE_LIST);
		
		// A negative id, for example -1, makes this return false after set_get and before any
		// parameter is added; 0 still passes.
		if(member_id < 0){
			return false;
		}
		
		add_param("member_id", member_id);
		add_param("page",page);
		add_param("per_page", per_page);
		
		return true;
	}

	@Override
	protected void onPreProcess() {
		super.onPreProcess();
		response = processResponseStr(responseResult, RssArticleListResponse.class);
	}

	@Override
	public void onStringRequestSuccess() {
		if(responseListener != null){
			responseListener.onRequestSuccess(response);
		}
	}

}
