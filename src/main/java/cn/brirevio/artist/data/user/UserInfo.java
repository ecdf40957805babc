/*
 * Read-only login result: an int member_id plus user_name, member_mobile and head_url as strings.
 */
package cn.brirevio.artist.data.user;

/**
 * 登录返回的用户信息
 */
public class UserInfo {

	private int member_id;
	private String user_name;
	private String member_mobile;
	private String head_url;

	public int getMember_id() {
		return member_id;
	}

	public String getUser_name() {
		return user_name;
	}

	public String getMember_mobile() {
		return member_mobile;
	}

	public String getHead_url() {
		return head_url;
	}
}
