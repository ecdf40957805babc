/*
 * Read-only mapping from the four member groups to their tag names, one String field per group.
 */
package cn.brirevio.artist.data.user;

/**
 * 四个会员组对应的推送标签名
 */
public class MemberType {

	private String one;
	private String two;
	private String three;
	private String four;

	public String getOne() {
		return one;
	}

	public String getTwo() {
		return two;
	}

	public String getThree() {
		return three;
	}

	public String getFour() {
		return four;
	}
}
