/*
 * Response wrapper carrying a list of RelevantArticle entries in data, next to the BaseApiResponse
 * fields; the getter returns the stored list itself.
 */
package cn.brirevio.artist.data.article.response;

import cn.brirevio.artist.data.article.RelevantArticle;
import cn.brirevio.artist.data.base.BaseApiResponse;

import java.util.List;

public class RelevantArticleListResponse extends BaseApiResponse {
    private List<RelevantArticle> data;

    public List<RelevantArticle> getData() {
        return data;
    }

    public void setData(List<RelevantArticle> data) {
        this.data = data;
    }
}
