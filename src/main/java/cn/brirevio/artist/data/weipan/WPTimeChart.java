/*
 * One time-chart point: a time label string and a double price, both settable so points can be
 * built locally.
 */
package cn.brirevio.artist.data.weipan;

/**
 * 微盘分时点
 */
public class WPTimeChart {

	private String time;
	private double price;

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public double getPrice() {
		return price;
	}

	public void setPrice(double price) {
		this.price = price;
	}
}
