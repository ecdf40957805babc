/*
 * Adds an int discount flag and a double discount amount to the fields of BaseApiResponse, both
 * read-only.
 */
package cn.brirevio.artist.data.order.response;

import cn.brirevio.artist.data.base.BaseApiResponse;

/**
 * 是否有优惠：is_discount为1时按discount_price减价
 */
public class PreferentialResponse extends BaseApiResponse {

	private int is_discount;
	private double discount_price;

	public int getIs_discount() {
		return is_discount;
	}

	public double getDiscount_price() {
		return discount_price;
	}
}
