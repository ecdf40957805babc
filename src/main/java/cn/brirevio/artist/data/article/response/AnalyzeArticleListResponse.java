/*
 * Response wrapper carrying a list of AnalyzeArticle in data, the list form of
 * AnalyzeArticleDetailResponse; the list is stored and returned as given.
 */
package cn.brirevio.artist.data.article.response;

import cn.brirevio.artist.data.article.AnalyzeArticle;
import cn.brirevio.artist.data.base.BaseApiResponse;

import java.util.List;

public class AnalyzeArticleListResponse extends BaseApiResponse {

	private List<AnalyzeArticle> data;

	public List<AnalyzeArticle> getData() {
		return data;
	}

	public void setData(List<AnalyzeArticle> data) {
		this.data = data;
	}

}
