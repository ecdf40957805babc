/*
 * A read-only candle holder with getters only: prices and volume start at 0 and time at null, and
 * nothing in this class changes them.
 */
package cn.brirevio.artist.widget.quote.collection;

/**
 * One candle: open, high, low and close prices, volume and its time label.
 */
public class StickData {
	private double open;
	private double high;
	private double low;
	private double close;
	private long volume;
	private String time;

	public double getOpen() {
		return open;
	}

	public double getHigh() {
		return high;
	}

	public double getLow() {
		return low;
	}

	public double getClose() {
		return close;
	}

	public long getVolume() {
		return volume;
	}

	public String getTime() {
		return time;
	}
}
