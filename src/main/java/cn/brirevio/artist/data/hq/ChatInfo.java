/*
 * One chart point with open, close, high, low and a formatted end time; the no-argument
 * constructor leaves every field zero or null.
 */
package cn.brirevio.artist.data.hq;

/**
 * 一根K线(或分时点)；均线点只带maValue
 */
public class ChatInfo {

	private double open;
	private double close;
	private double high;
	private double low;
	private String end_formatted;
	/**
	 * transient keeps this value out of the object's serialized form; it is set only through the
	 * one-argument constructor.
	 */
	private transient double maValue;

	public ChatInfo() {
	}

	/**
	 * Builds a moving-average point: open, close, high and low stay 0 and end_formatted stays
	 * null.
	 */
	public ChatInfo(double maValue) {
		this.maValue = maValue;
	}

	public double getOpen() {
		return open;
	}

	public double getClose() {
		return close;
	}

	public double getHigh() {
		return high;
	}

	public double getLow() {
		return low;
	}

	/** 分时线上的价格即收盘价 */
	public double getPrice() {
		return close;
	}

	public String getEnd_formatted() {
		return end_formatted;
	}

	public double getMaValue() {
		return maValue;
	}
}
