/*
 * Response wrapper carrying a list of ArticleCollection entries in data, next to the
 * BaseApiResponse fields; the getter returns the stored list itself.
 */
package cn.brirevio.artist.data.article.response;

import cn.brirevio.artist.data.article.ArticleCollection;
import cn.brirevio.artist.data.base.BaseApiResponse;

import java.util.List;

public class ArticleCollectionListResponse extends BaseApiResponse {
	private List<ArticleCollection> data;

	public List<ArticleCollection> getData() {
		return data;
	}

	public void setData(List<ArticleCollection> data) {
		this.data = data;
	}
}
