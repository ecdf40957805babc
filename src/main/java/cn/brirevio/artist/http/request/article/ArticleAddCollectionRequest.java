/*
 * Sends a GET to the add-collection API with a member id and an article id, and forwards the
 * server's BaseApiResponse to the listener. initParamOnLaunch adds both ids unconditionally, so an
 * instance built with the single-argument constructor sends them as zero.
 */
package cn.brirevio.artist.http.request.article;

import android.content.Context;

import cn.brirevio.artist.config.ApiConfig;
import cn.brirevio.artist.data.base.BaseApiResponse;
import cn.brirevio.artist.http.AsyncStringRequest;

public class ArticleAddCollectionRequest extends AsyncStringRequest {
	private int member_id;
    private int article_id;
    private BaseApiResponse response;

    public ArticleAddCollectionRequest(Context ctx) {
        super(ctx, "ArticlesCollectionRequest");
    }

    /**
     * Chains to the one-argument constructor for the tag, then records the ids that
     * initParamOnLaunch sends.
     */
    public ArticleAddCollectionRequest(Context ctx, int member_id, int article_id) {
        this(ctx);

        this.member_id = member_id;
        this.article_id = article_id;
    }

    @Override
    protected boolean initParamOnLaunch() {
        set_get(ApiConfig.API_ADD_COLLECTION);
        add_param("member_id", member_id);
        add_param("article_id", article_id);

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
