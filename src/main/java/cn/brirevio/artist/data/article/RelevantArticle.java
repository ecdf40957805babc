/*
 * Pairs an article id with its title; it has getters only.
 */
package cn.brirevio.artist.data.article;

/**
 * 相关文章
 */
public class RelevantArticle {

	private int article_id;
	private String article_title;

	public int getArticle_id() {
		return article_id;
	}

	public String getArticle_title() {
		return article_title;
	}
}
