/*
 * One intraday point for a stock; time is write-only here, having a setter but no getter, while
 * price and volumn can be read back.
 */
package cn.brirevio.artist.data.hq;

/**
 * A股分时点：时间、价格、该分钟成交量
 */
public class MinuteEntity {

	private String time;
	private double price;
	private long volumn;

	public void setTime(String time) {
		this.time = time;
	}

	public double getPrice() {
		return price;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	public long getVolumn() {
		return volumn;
	}

	public void setVolumn(long volumn) {
		this.volumn = volumn;
	}
}
