/*
 * Adds a List of RssArticle as the data payload of a BaseApiResponse; the list is kept by
 * reference and is null until set.
 */
package cn.brirevio.artist.data.article.rss.response;

import cn.brirevio.artist.data.article.rss.RssArticle;
import cn.brirevio.artist.data.base.BaseApiResponse;

import java.util.List;

public class RssArticleListResponse extends BaseApiResponse {
    private List<RssArticle> data;

    public List<RssArticle> getData() {
        return data;
    }

    public void setData(List<RssArticle> data) {
        this.data = data;
    }
}
