/*
 * Read-only order details; unlike the course order, money fields here are doubles, and order_type
 * and month are ints.
 */
package cn.brirevio.artist.data.order;

/**
 * 订单详情；month为有效月数(0为永久)
 */
public class OrderDetail {

	private String order_code;
	private String order_name;
	private String order_pic;
	private String order_summary;
	private int order_type;
	private double order_money;
	/**
	 * Kept apart from order_money; nothing here subtracts one from the other.
	 */
	private double discount_price;
	private String discount_dec;
	/**
	 * 0 is the permanent case, so handle it on its own rather than as zero months of validity.
	 */
	private int month;
	private String create_time;

	public String getOrder_code() {
		return order_code;
	}

	public String getOrder_name() {
		return order_name;
	}

	public String getOrder_pic() {
		return order_pic;
	}

	public String getOrder_summary() {
		return order_summary;
	}

	public int getOrder_type() {
		return order_type;
	}

	public double getOrder_money() {
		return order_money;
	}

	public double getDiscount_price() {
		return discount_price;
	}

	public String getDiscount_dec() {
		return discount_dec;
	}

	public int getMonth() {
		return month;
	}

	public String getCreate_time() {
		return create_time;
	}
}
