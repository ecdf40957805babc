/*
 * Fetches one article's detail by id with a GET, adding the member id only when one is known, and
 * forwards the parsed ArticleDetailResponse to the listener.
 */
package cn.brirevio.artist.http.request.article;

import android.content.Context;

import cn.brirevio.artist.config.ApiConfig;
import cn.brirevio.artist.data.article.response.ArticleDetailResponse;
import cn.brirevio.artist.http.AsyncStringRequest;

public class ArticleDetailRequest extends AsyncStringRequest {
	private int id;
    /**
     * Zero means no member. The two-argument constructor leaves it at zero, and the request then
     * omits member_id.
     */
    private int member_id = 0;
    private ArticleDetailResponse response;

    public ArticleDetailRequest(Context ctx, int id) {
        super(ctx, "ArticleListRequest");

        this.id = id;
    }

    public ArticleDetailRequest(Context ctx, int id, int member_id) {
        this(ctx, id);

        this.member_id = member_id;
    }

    @Override
    protected boolean initParamOnLaunch() {
        set_get(ApiConfig.API_ARTICLE_DETAIL);
        add_param("id", id);
        // Non-positive values such as 0 or -1 are treated as absent.
        if(member_id > 0) {
            add_param("member_id", member_id);
        }

        return true;
    }

	@Override
	protected void onPreProcess() {
		super.onPreProcess();

		response = (ArticleDetailResponse) processResponseStr(responseResult, ArticleDetailResponse.class);
	}

	@Override
	public void onStringRequestSuccess() {
        if(responseListener != null)
	        responseListener.onRequestSuccess(response);
	}
}
