/*
 * Queries the ApiConfig keywords endpoint with the search text under the parameter "s". The reply
 * is parsed into a KeyWordsListResponse and passed to the listener on success.
 */
package cn.brirevio.artist.http.request.article.search;

import android.content.Context;

import cn.brirevio.artist.config.ApiConfig;
import cn.brirevio.artist.data.article.search.response.KeyWordsListResponse;
import cn.brirevio.artist.http.AsyncStringRequest;

public class KeyWordsListRequest extends AsyncStringRequest{
	
	private KeyWordsListResponse response;
	
	private String keyWord;

	/**
	 * This constructor leaves keyWord null, so add_param later receives null for "s".
	 */
	public KeyWordsListRequest(Context ctx) {
		super(ctx, "KeyWordsListRequest");
	}
	
	/**
	 * Chains to the one-argument constructor first, then stores the search text.
	 */
	public KeyWordsListRequest(Context ctx, String keyWord){
		this(ctx);
		
		this.keyWord = keyWord;
	}

	@Override
	protected boolean initParamOnLaunch() {
		set_get(ApiConfig.API_KEYWORDS);
		
		add_param("s", keyWord);
		
		return true;
	}

	@Override
	protected void onPreProcess() {
		super.onPreProcess();
		response = processResponseStr(responseResult, KeyWordsListResponse.class);
	}

	@Override
	public void onStringRequestSuccess() {
		if(responseListener != null){
			responseListener.onRequestSuccess(response);
		}
	}

}
