/*
 * Requests recommended articles with a GET to the recommend API, sending only a limit, and
 * forwards the parsed RecommendArticleListResponse to the listener.
 */
package cn.brirevio.artist.http.request.article;

import android.content.Context;

import cn.brirevio.artist.config.ApiConfig;
import cn.brirevio.artist.data.article.response.RecommendArticleListResponse;
import cn.brirevio.artist.http.AsyncStringRequest;

public class RecommendArticleListRequest extends AsyncStringRequest {
    /**
     * Defaults to 3 with the one-argument constructor. The two-argument form replaces it, and the
     * value is sent unchecked, so 0 or a negative number reaches the server as given.
     */
    private int limit = 3;
    private RecommendArticleListResponse response;

    public RecommendArticleListRequest(Context ctx) {
        super(ctx, "RecommendArticleListRequest");
    }

    public RecommendArticleListRequest(Context ctx, int limit) {
        this(ctx);

        this.limit = limit;
    }

    @Override
    protected boolean initParamOnLaunch() {
        set_get(ApiConfig.API_RECOMMEND_ARTICLE);
        add_param("limit", limit);

        return true;
    }

	@Override
	protected void onPreProcess() {
		super.onPreProcess();

		response = (RecommendArticleListResponse) processResponseStr(responseResult, RecommendArticleListResponse.class);
	}

	@Override
	public void onStringRequestSuccess() {
        if(responseListener != null)
	        responseListener.onRequestSuccess(response);
	}
}
