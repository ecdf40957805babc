/*
 * Read-only pair of list price and offer price, both as text.
 */
package cn.brirevio.artist.data.order;

/**
 * 策略订阅价格档位
 */
public class StrategyPrice {

	private String price;
	private String offer_price;

	public String getPrice() {
		return price;
	}

	public String getOffer_price() {
		return offer_price;
	}
}
