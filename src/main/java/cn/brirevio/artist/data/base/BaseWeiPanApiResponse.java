/*
 * Read-only envelope; an absent success reads false, and an absent desc or error reads null.
 */
package cn.brirevio.artist.data.base;

/**
 * 微盘接口的公共返回：success、desc(失败原因代码)、error(鉴权失败时)
 */
public class BaseWeiPanApiResponse {

	private boolean success;
	private String desc;
	private String error;

	public boolean isSuccess() {
		return success;
	}

	public String getDesc() {
		return desc;
	}

	public String getError() {
		return error;
	}
}
