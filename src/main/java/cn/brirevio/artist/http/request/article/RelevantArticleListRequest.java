/*
 * Sends an article id with a GET to the relevant-article API and forwards the parsed
 * RelevantArticleListResponse to the listener.
 */
package cn.brirevio.artist.http.request.article;

import android.content.Context;

import cn.brirevio.artist.config.ApiConfig;
import cn.brirevio.artist.data.article.response.RelevantArticleListResponse;
import cn.brirevio.artist.http.AsyncStringRequest;

public class RelevantArticleListRequest extends AsyncStringRequest {
    private int id;
    private RelevantArticleListResponse response;

    public RelevantArticleListRequest(Context ctx, int id) {
        super(ctx, "RelevantArticleListRequest");

        this.id = id;
    }

    @Override
    protected boolean initParamOnLaunch() {
        set_get(ApiConfig.API_RELEVANT_ARTICLE);
        add_param("id", id);

        return true;
    }

	@Override
	protected void onPreProcess() {
		super.onPreProcess();

		// The result is stored rather than returned because onStringRequestSuccess, a separate
		// callback, reads it from this field. Nothing is cached locally.
		response = (RelevantArticleListResponse) processResponseStr(responseResult, RelevantArticleListResponse.class);
	}

	@Override
	public void onStringRequestSuccess() {
        if(responseListener != null)
	        responseListener.onRequestSuccess(response);
	}
}
