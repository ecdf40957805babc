/*
 * Loads a page of articles from the spider-articles API, ten per page, and forwards the parsed
 * AnalyzeArticleListResponse to the listener without storing anything locally.
 */
package cn.brirevio.artist.http.request.article;

import android.content.Context;

import cn.brirevio.artist.config.ApiConfig;
import cn.brirevio.artist.data.article.response.AnalyzeArticleListResponse;
import cn.brirevio.artist.http.AsyncStringRequest;

public class AnalyzeArticleListRequest extends AsyncStringRequest {
    /**
     * This is a fixed per_page value, so every request of this class asks for ten items whatever
     * page is given.
     */
    private final int PAGE_SIZE = 10;
    private int page;
    private AnalyzeArticleListResponse response;

    public AnalyzeArticleListRequest(Context ctx, int page) {
        super(ctx, "ArticleListRequest");

        this.page = page;
    }

    @Override
    protected boolean initParamOnLaunch() {
        set_get(ApiConfig.API_SPIDER_ARTICLES);
        // The page number is sent as given, with no lower bound checked here.
        add_param("page", page);
        add_param("per_page", PAGE_SIZE);

        return true;
    }

	@Override
	protected void onPreProcess() {
		super.onPreProcess();
		
		response = (AnalyzeArticleListResponse) processResponseStr(responseResult, AnalyzeArticleListResponse.class);
		
	}

	@Override
	public void onStringRequestSuccess() {
        if(responseListener != null)
	        responseListener.onRequestSuccess(response);
	}
}
