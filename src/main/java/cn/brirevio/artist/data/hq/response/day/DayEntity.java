/*
 * One daily candle with date, open, close, high, low and volumn, each with a getter and setter;
 * maValue has only a getter and is set solely by the one-argument constructor.
 */
package cn.brirevio.artist.data.hq.response.day;

/**
 * 一根日K：日期、开收高低、成交量；均线点只带maValue
 */
public class DayEntity {

	private String date;
	private double open;
	private double close;
	private double high;
	private double low;
	private long volumn;
	private double maValue;

	public DayEntity() {
	}

	/**
	 * Builds a moving-average point: every other field stays 0 or null.
	 */
	public DayEntity(double maValue) {
		this.maValue = maValue;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public double getOpen() {
		return open;
	}

	public void setOpen(double open) {
		this.open = open;
	}

	public double getClose() {
		return close;
	}

	public void setClose(double close) {
		this.close = close;
	}

	public double getHigh() {
		return high;
	}

	public void setHigh(double high) {
		this.high = high;
	}

	public double getLow() {
		return low;
	}

	public void setLow(double low) {
		this.low = low;
	}

	public long getVolumn() {
		return volumn;
	}

	public void setVolumn(long volumn) {
		this.volumn = volumn;
	}

	public double getMaValue() {
		return maValue;
	}
}
