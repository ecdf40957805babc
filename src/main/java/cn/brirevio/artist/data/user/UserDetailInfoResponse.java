/*
 * Adds a UserDetailInfo payload under data to BaseApiResponse's fields.
 */
package cn.brirevio.artist.data.user;

import cn.brirevio.artist.data.base.BaseApiResponse;

public class UserDetailInfoResponse extends BaseApiResponse {

	private UserDetailInfo data;

	public UserDetailInfo getData() {
		return data;
	}
}
