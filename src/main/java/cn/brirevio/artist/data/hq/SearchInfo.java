/*
 * Search result that also persists as local history via ORMLite, storing symbol and title under a
 * generated lid.
 */
package cn.brirevio.artist.data.hq;

import com.j256.ormlite.field.DatabaseField;

/**
 * 品种搜索结果，也作为本地搜索历史保存；isOptional表示已在自选中
 */
public class SearchInfo {

	@DatabaseField(generatedId = true)
	private int lid;

	@DatabaseField
	private String symbol;

	@DatabaseField
	private String title;

	public transient boolean isOptional;

	public SearchInfo() {
	}

	public SearchInfo(String symbol, String title) {
		this.symbol = symbol;
		this.title = title;
	}

	public String getSymbol() {
		return symbol;
	}

	public String getTitle() {
		return title;
	}
}
