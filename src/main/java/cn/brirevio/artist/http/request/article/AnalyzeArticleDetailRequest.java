/*
 * Requests one article by id with a GET to the spider-articles API and passes the parsed
 * AnalyzeArticleDetailResponse to the listener.
 */
package cn.brirevio.artist.http.request.article;

import android.content.Context;

import cn.brirevio.artist.config.ApiConfig;
import cn.brirevio.artist.data.article.response.AnalyzeArticleDetailResponse;
import cn.brirevio.artist.http.AsyncStringRequest;

public class AnalyzeArticleDetailRequest extends AsyncStringRequest {
	private int id;
    private AnalyzeArticleDetailResponse response;

    public AnalyzeArticleDetailRequest(Context ctx, int id) {
        super(ctx, "ArticleListRequest");

        this.id = id;
    }

    @Override
    protected boolean initParamOnLaunch() {
        set_get(ApiConfig.API_SPIDER_ARTICLES);
        add_param("id", id);

        return true;
    }

	@Override
	protected void onPreProcess() {
		super.onPreProcess();

		// The result is kept in a field because onStringRequestSuccess, a separate callback,
		// forwards it. Whatever processResponseStr returns, null included, is what the listener
		// receives.
		response = (AnalyzeArticleDetailResponse) processResponseStr(responseResult, AnalyzeArticleDetailResponse.class);
	}

	@Override
	public void onStringRequestSuccess() {
        if(responseListener != null)
	        responseListener.onRequestSuccess(response);
	}
}
