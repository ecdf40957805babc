/*
 * Adds a list of Rss entries as data to BaseApiResponse's shared fields.
 */
package cn.brirevio.artist.data.article.rss.response;

import cn.brirevio.artist.data.article.rss.Rss;
import cn.brirevio.artist.data.base.BaseApiResponse;

import java.util.List;

public class RssListResponse extends BaseApiResponse {

	private List<Rss> data;

	public List<Rss> getData() {
		return data;
	}
}
