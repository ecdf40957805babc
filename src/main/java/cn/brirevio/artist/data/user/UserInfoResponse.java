/*
 * Adds a UserInfo payload under data to BaseApiResponse.
 */
package cn.brirevio.artist.data.user;

import cn.brirevio.artist.data.base.BaseApiResponse;

public class UserInfoResponse extends BaseApiResponse {

	private UserInfo data;

	public UserInfo getData() {
		return data;
	}
}
