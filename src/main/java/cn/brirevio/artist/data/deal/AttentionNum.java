/*
 * Read-only follower count, held as text rather than a number.
 */
package cn.brirevio.artist.data.deal;

/**
 * 关注人数
 */
public class AttentionNum {

	private String count;

	public String getCount() {
		return count;
	}
}
