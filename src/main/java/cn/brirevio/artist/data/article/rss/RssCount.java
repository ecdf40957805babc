/*
 * Holds one count, which reads 0 when the data omits it.
 */
package cn.brirevio.artist.data.article.rss;

/**
 * 未读订阅文章数
 */
public class RssCount {

	private int count;

	public int getCount() {
		return count;
	}
}
