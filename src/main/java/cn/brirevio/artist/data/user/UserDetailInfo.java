/*
 * Read-only member profile held as text; member_group is an array, so it can list more than one
 * group.
 */
package cn.brirevio.artist.data.user;

/**
 * 会员资料；member_group为所属会员组("1"~"4")，efficient_time为会员有效期
 */
public class UserDetailInfo {

	private String user_name;
	private String sign;
	private String company_name;
	private String profession;
	private String member_mobile;
	private String member_email;
	private String[] member_group;
	private String efficient_time;

	public String getUser_name() {
		return user_name;
	}

	public String getSign() {
		return sign;
	}

	public String getCompany_name() {
		return company_name;
	}

	public String getProfession() {
		return profession;
	}

	public String getMember_mobile() {
		return member_mobile;
	}

	public String getMember_email() {
		return member_email;
	}

	public String[] getMember_group() {
		// Returns the array itself, so changes a caller makes to its elements show up in this
		// object.
		return member_group;
	}

	public String getEfficient_time() {
		return efficient_time;
	}
}
