/*
 * Holds code, msg and an HSStockInfoData payload; code and msg are write-only here, so callers can
 * read back only data.
 */
package cn.brirevio.artist.data.hq.response;

/**
 * A股市场概况，由请求按字段手工解析填入
 */
public class HSStockInfoResponse {

	private int code;
	private String msg;
	private HSStockInfoData data;

	public void setCode(int code) {
		this.code = code;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public HSStockInfoData getData() {
		return data;
	}

	public void setData(HSStockInfoData data) {
		this.data = data;
	}
}
