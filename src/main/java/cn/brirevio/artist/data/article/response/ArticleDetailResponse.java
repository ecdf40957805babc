/*
 * Adds one ArticleDetail as data to BaseApiResponse's success and error fields.
 */
package cn.brirevio.artist.data.article.response;

import cn.brirevio.artist.data.article.ArticleDetail;
import cn.brirevio.artist.data.base.BaseApiResponse;

public class ArticleDetailResponse extends BaseApiResponse {

	private ArticleDetail data;

	public ArticleDetail getData() {
		return data;
	}
}
