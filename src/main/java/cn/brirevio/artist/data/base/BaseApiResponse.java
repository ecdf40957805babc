/*
 * Read-only envelope filled from parsed data. Absent fields stay false, 0 or null, so a missing
 * success counts as failure.
 */
package cn.brirevio.artist.data.base;

/**
 * 主站接口的公共返回：success、error_code、error_msg、success_msg；data由各子类按自己的类型声明
 */
public class BaseApiResponse {

	private boolean success;
	private int error_code;
	private String error_msg;
	private String success_msg;

	public boolean isSuccess() {
		return success;
	}

	public int getError_code() {
		return error_code;
	}

	public String getError_msg() {
		return error_msg;
	}

	public String getSuccess_msg() {
		return success_msg;
	}
}
