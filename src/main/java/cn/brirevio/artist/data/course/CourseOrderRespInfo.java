/*
 * Read-only result of creating a course order: the new order id plus its title and amount, the
 * amount kept as text.
 */
package cn.brirevio.artist.data.course;

/**
 * 创建订单的返回
 */
public class CourseOrderRespInfo {

	private int order_id;
	private String order_title;
	private String order_money;

	public int getOrder_id() {
		return order_id;
	}

	public String getOrder_title() {
		return order_title;
	}

	public String getOrder_money() {
		return order_money;
	}
}
