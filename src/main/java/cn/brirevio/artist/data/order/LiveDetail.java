/*
 * Read-only subscription intro for a live trading room: title, picture, summary and a discount
 * description, all as text.
 */
package cn.brirevio.artist.data.order;

/**
 * 交易直播订阅介绍
 */
public class LiveDetail {

	private String title;
	private String pic;
	private String summary;
	private String discount_dec;

	public String getTitle() {
		return title;
	}

	public String getPic() {
		return pic;
	}

	public String getSummary() {
		return summary;
	}

	public String getDiscount_dec() {
		return discount_dec;
	}
}
