/*
 * Read-only real-time quote for one symbol: the current price alongside open, close, high and low
 * as doubles. There are no setters, so a changed price needs a new instance.
 */
package cn.brirevio.artist.data.hq;

/**
 * 品种实时价格
 */
public class CurPriceInfo {

	private String symbol;
	private double price;
	private double open;
	private double close;
	private double high;
	private double low;

	public String getSymbol() {
		return symbol;
	}

	public double getPrice() {
		return price;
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
}
