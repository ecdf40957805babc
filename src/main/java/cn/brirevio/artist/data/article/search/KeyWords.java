/*
 * ORMLite row whose kid is generated on insert. The empty constructor serves ORMLite; the other
 * sets only the keyword.
 */
package cn.brirevio.artist.data.article.search;

import com.j256.ormlite.field.DatabaseField;

/**
 * 搜索关键词，也作为本地搜索历史保存
 */
public class KeyWords {

	@DatabaseField(generatedId = true)
	private int kid;

	@DatabaseField
	private String search_keyword;

	public KeyWords() {
	}

	public KeyWords(String search_keyword) {
		this.search_keyword = search_keyword;
	}

	public String getSearch_keyword() {
		return search_keyword;
	}
}
