/*
 * Response wrapper carrying a list of RecommendArticle entries in data, next to the
 * BaseApiResponse fields; the getter returns the stored list itself, not a copy.
 */
package cn.brirevio.artist.data.article.response;

import cn.brirevio.artist.data.article.RecommendArticle;
import cn.brirevio.artist.data.base.BaseApiResponse;

import java.util.List;

public class RecommendArticleListResponse  extends BaseApiResponse {

    private List<RecommendArticle> data;

    public List<RecommendArticle> getData() {
        return data;
    }

    public void setData(List<RecommendArticle> data) {
        this.data = data;
    }


}
