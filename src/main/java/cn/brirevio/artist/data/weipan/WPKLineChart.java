/*
 * One candle with a time label and open, close, high and lowwestPrice as doubles, each with a
 * getter and setter, so points can be built or adjusted directly. Nothing here checks that the
 * high is at least the other prices.
 */
package cn.brirevio.artist.data.weipan;

/**
 * 微盘K线
 */
public class WPKLineChart {

	private String time;
	private double openPrice;
	private double closePrice;
	private double highPrice;
	private double lowwestPrice;

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public double getOpenPrice() {
		return openPrice;
	}

	public void setOpenPrice(double openPrice) {
		this.openPrice = openPrice;
	}

	public double getClosePrice() {
		return closePrice;
	}

	public void setClosePrice(double closePrice) {
		this.closePrice = closePrice;
	}

	public double getHighPrice() {
		return highPrice;
	}

	public void setHighPrice(double highPrice) {
		this.highPrice = highPrice;
	}

	public double getLowwestPrice() {
		return lowwestPrice;
	}

	public void setLowwestPrice(double lowwestPrice) {
		this.lowwestPrice = lowwestPrice;
	}
}
