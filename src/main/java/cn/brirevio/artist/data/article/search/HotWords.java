/*
 * Carries one settable keyword string, which HotWordsAdapter displays.
 */
package cn.brirevio.artist.data.article.search;

/**
 * 热门推荐词(来自作者名和标签名)
 */
public class HotWords {

	private String search_keyword;

	public String getSearch_keyword() {
		return search_keyword;
	}

	public void setSearch_keyword(String search_keyword) {
		this.search_keyword = search_keyword;
	}
}
