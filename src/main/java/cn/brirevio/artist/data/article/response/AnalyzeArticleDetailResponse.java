/*
 * Response wrapper carrying a single AnalyzeArticle in data next to the BaseApiResponse fields;
 * getData returns null until it is set.
 */
package cn.brirevio.artist.data.article.response;

import cn.brirevio.artist.data.article.AnalyzeArticle;
import cn.brirevio.artist.data.base.BaseApiResponse;

public class AnalyzeArticleDetailResponse extends BaseApiResponse {

	private AnalyzeArticle data;

	public AnalyzeArticle getData() {
		return data;
	}

	public void setData(AnalyzeArticle data) {
		this.data = data;
	}
}
