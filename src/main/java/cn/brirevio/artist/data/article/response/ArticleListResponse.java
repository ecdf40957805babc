/*
 * Adds a list of Article rows as data to BaseApiResponse's shared fields.
 */
package cn.brirevio.artist.data.article.response;

import cn.brirevio.artist.data.article.Article;
import cn.brirevio.artist.data.base.BaseApiResponse;

import java.util.List;

public class ArticleListResponse extends BaseApiResponse {

	private List<Article> data;

	public List<Article> getData() {
		return data;
	}
}
