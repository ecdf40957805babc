/*
 * Read-only article tag with the same subscription fields as Author, but keyed by type_id instead
 * of id.
 */
package cn.brirevio.artist.data.tag;

/**
 * 文章标签(品种/周期)；rss_id为订阅id，is_rss为1表示已订阅
 */
public class StrategyTag {

	private int type_id;
	private String name;
	private int rss_id;
	private int is_rss;

	public int getType_id() {
		return type_id;
	}

	public String getName() {
		return name;
	}

	public int getRss_id() {
		return rss_id;
	}

	public int getIs_rss() {
		return is_rss;
	}
}
