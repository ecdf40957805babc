/*
 * Adds a List of RssCount as the data payload of a BaseApiResponse; the list is kept by reference
 * and is null until set.
 */
package cn.brirevio.artist.data.article.rss.response;

import cn.brirevio.artist.data.article.rss.RssCount;
import cn.brirevio.artist.data.base.BaseApiResponse;

import java.util.List;

public class RssCountResponse extends BaseApiResponse {
    private List<RssCount> data;

    public List<RssCount> getData() {
        return data;
    }

    public void setData(List<RssCount> data) {
        this.data = data;
    }
}
