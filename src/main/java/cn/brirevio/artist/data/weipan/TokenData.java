/*
 * Read-only access and refresh token pair, both returned exactly as stored.
 */
package cn.brirevio.artist.data.weipan;

/**
 * 微盘登录令牌
 */
public class TokenData {

	private String access_token;
	private String refresh_token;

	public String getAccess_token() {
		return access_token;
	}

	public String getRefresh_token() {
		return refresh_token;
	}
}
