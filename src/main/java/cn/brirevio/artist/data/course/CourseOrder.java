/*
 * Read-only holder for one of the user's course orders; every field has only a getter, so nothing
 * in this class changes an order after it is built.
 */
package cn.brirevio.artist.data.course;

/**
 * 我的课程订单；pay_status为"1"待支付、"2"已支付
 */
public class CourseOrder {

	private int order_id;
	private String order_code;
	private int course_id;
	private String course_title;
	private String summary;
	private String pic;
	/**
	 * Kept as text, so callers must parse it before any arithmetic.
	 */
	private String fee;
	/**
	 * Compare as a string ("1" or "2"), not as a number; any other value matches neither state.
	 */
	private String pay_status;
	private String course_time;
	private String course_end_time;

	public int getOrder_id() {
		return order_id;
	}

	public String getOrder_code() {
		return order_code;
	}

	public int getCourse_id() {
		return course_id;
	}

	public String getCourse_title() {
		return course_title;
	}

	public String getSummary() {
		return summary;
	}

	public String getPic() {
		return pic;
	}

	public String getFee() {
		return fee;
	}

	public String getPay_status() {
		return pay_status;
	}

	public String getCourse_time() {
		return course_time;
	}

	public String getCourse_end_time() {
		return course_end_time;
	}
}
