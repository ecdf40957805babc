/*
 * Read-only analyst entry; is_rss is an int flag, so compare it with 1 rather than treat it as a
 * boolean.
 */
package cn.brirevio.artist.data.tag;

/**
 * 分析师；rss_id为订阅id，is_rss为1表示已订阅
 */
public class Author {

	private int id;
	private String name;
	private int rss_id;
	private int is_rss;

	public int getId() {
		return id;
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
