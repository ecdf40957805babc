/*
 * Asks the delete-collection API, by GET, to remove articles from a member's collection, and
 * forwards the parsed BaseApiResponse to the listener.
 */
package cn.brirevio.artist.http.request.article;

import android.content.Context;

import cn.brirevio.artist.config.ApiConfig;
import cn.brirevio.artist.data.base.BaseApiResponse;
import cn.brirevio.artist.http.AsyncStringRequest;

public class ArticleDeleteCollectionRequest extends AsyncStringRequest {
	private int member_id;
    /**
     * The class does no formatting of its own, so the caller's string goes out unchanged as
     * article_ids.
     */
    private String article_ids;
    private BaseApiResponse response;

    /**
     * Leaves member_id at zero and article_ids null, and add_param then receives those values as
     * they are.
     */
    public ArticleDeleteCollectionRequest(Context ctx) {
        super(ctx, "ArticleDeleteCollectionRequest");
    }

    public ArticleDeleteCollectionRequest(Context ctx, int member_id, String article_ids) {
        this(ctx);

        this.member_id = member_id;
        this.article_ids = article_ids;
    }

    @Override
    protected boolean initParamOnLaunch() {
        set_get(ApiConfig.API_DELETE_COLLECTION);
        add_param("member_id", member_id);
        add_param("article_ids", article_ids);

        return true;
    }

	@Override
	protected void onPreProcess() {
		super.onPreProcess();

		response = (BaseApiResponse) processResponseStr(responseResult, BaseApiResponse.class);
	}

	@Override
	public void onStringRequestSuccess() {
        if(responseListener != null)
	        responseListener.onRequestSuccess(response);
	}
}
