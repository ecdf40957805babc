/*
 * A read-only price and volume holder with no setters; as far as this class goes, both keep their
 * default of 0.
 */
package cn.brirevio.artist.widget.quote.collection;

/**
 * One minute of a time-share chart: price and volume.
 */
public class CMinute {
	private double price;
	private long volume;

	public double getPrice() {
		return price;
	}

	public long getVolume() {
		return volume;
	}
}
