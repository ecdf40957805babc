/*
 * Loads a page of articles from the article API, optionally narrowed by tid, aid or a search
 * keyword, and updates the local article table with successful results before the listener sees
 * them. onPreProcess parses the body, calls deleteUseless, then writes the new page through
 * updateList. onStringRequestSuccess forwards the parsed response whether it succeeded, failed or
 * is null.
 */
package cn.brirevio.artist.http.request.article;

import android.content.Context;

import cn.brirevio.artist.config.ApiConfig;
import cn.brirevio.artist.data.article.Article;
import cn.brirevio.artist.data.article.response.ArticleListResponse;
import cn.brirevio.artist.db.dao.ArticleDao;
import cn.brirevio.artist.http.AsyncStringRequest;

import java.util.List;

public class ArticleListRequest extends AsyncStringRequest {
    public static final int PAGE_SIZE = 10;
    private int tid = 0;
    private int aid = 0;
    private int page;
    private ArticleListResponse response;
    private String keyWords;

    public ArticleListRequest(Context ctx, int page) {
        super(ctx, "ArticleListRequest");

        this.page = page;
    }

    public ArticleListRequest(Context ctx, int page, int tid, int aid) {
        this(ctx, page);

        this.tid = tid;
        this.aid = aid;
    }

    public ArticleListRequest(Context ctx, String keyWords, int page) {
        this(ctx, page);

        this.keyWords = keyWords;
    }

    @Override
    protected boolean initParamOnLaunch() {
        set_get(ApiConfig.API_ARTICLE);
        add_param("page", page);
        add_param("per_page", PAGE_SIZE);
        // Zero, the default for the page-only and keyword constructors, keeps tid and aid out of
        // the query.
        if(tid > 0)
            add_param("tid", tid);
        if(aid > 0)
            add_param("aid", aid);
        // A null or empty keyword sends no s parameter, so the keyword constructor called with an
        // empty string behaves like the page-only one.
        if(keyWords != null && !"".equals(keyWords))
            add_param("s", keyWords);

        return true;
    }

	@Override
	protected void onPreProcess() {
		super.onPreProcess();

		response = (ArticleListResponse) processResponseStr(responseResult, ArticleListResponse.class);

        if(response != null && response.isSuccess()) {
            List<Article> articleList = response.getData();
            dao = new ArticleDao(ctx);
            dao.deleteUseless();
            dao.updateList(articleList);
        }
	}

    private ArticleDao dao;

    @Override
	public void onStringRequestSuccess() {
        if(responseListener != null)
	        responseListener.onRequestSuccess(response);
	}
}
