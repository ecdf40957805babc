/*
 * Retrieves one page of a member's collected articles from the collections API and forwards the
 * parsed ArticleCollectionListResponse to the listener.
 */
package cn.brirevio.artist.http.request.article;

import android.content.Context;

import cn.brirevio.artist.config.ApiConfig;
import cn.brirevio.artist.data.article.response.ArticleCollectionListResponse;
import cn.brirevio.artist.http.AsyncStringRequest;

public class ArticleListCollectionsRequest extends AsyncStringRequest {
	private int member_id;
    private int page;
    private ArticleCollectionListResponse response;

    /**
     * The fields keep their defaults here, so a launch sends member_id 0 and page 0.
     */
    public ArticleListCollectionsRequest(Context ctx) {
        super(ctx, "ArticleListCollectionsRequest");
    }

    public ArticleListCollectionsRequest(Context ctx, int member_id, int page) {
        this(ctx);

        this.member_id = member_id;
        this.page = page;
    }

    @Override
    protected boolean initParamOnLaunch() {
        set_get(ApiConfig.API_COLLECTIONS);
        add_param("member_id", member_id);
        // Unlike the article list requests, this one sends no per_page, so the page size is left
        // to the server.
        add_param("page", page);

        return true;
    }

	@Override
	protected void onPreProcess() {
		super.onPreProcess();

        response = (ArticleCollectionListResponse) processResponseStr(responseResult, ArticleCollectionListResponse.class);
	}

	@Override
	public void onStringRequestSuccess() {
        if(responseListener != null)
	        responseListener.onRequestSuccess(response);
	}
}
