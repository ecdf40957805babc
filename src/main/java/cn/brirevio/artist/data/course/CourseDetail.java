/*
 * Read-only course values. Being Serializable, a whole CourseDetail can be put into an Intent or
 * Bundle.
 */
package cn.brirevio.artist.data.course;

import java.io.Serializable;

/**
 * 课程详情
 */
public class CourseDetail implements Serializable {

	/**
	 * id reads 0 when the data omits it, the same default as month.
	 */
	private int id;
	private String title;
	private String name;
	private String pic;
	private String head_url;
	private String summary;
	private String course_summary;
	private String content;
	private String course_guide;
	/**
	 * Fee, counts and score are kept as strings exactly as received, so nothing here parses or
	 * formats them.
	 */
	private String fee;
	/**
	 * month is the only numeric field besides id.
	 */
	private int month;
	private String discount_dec;
	private String enroll_num;
	private String course_score;
	private String comment_num;
	private String course_time;
	private String course_end_time;

	public int getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getName() {
		return name;
	}

	public String getPic() {
		return pic;
	}

	public String getHead_url() {
		return head_url;
	}

	public String getSummary() {
		return summary;
	}

	public String getCourse_summary() {
		return course_summary;
	}

	public String getContent() {
		return content;
	}

	public String getCourse_guide() {
		return course_guide;
	}

	public String getFee() {
		return fee;
	}

	public int getMonth() {
		return month;
	}

	public String getDiscount_dec() {
		return discount_dec;
	}

	public String getEnroll_num() {
		return enroll_num;
	}

	public String getCourse_score() {
		return course_score;
	}

	public String getComment_num() {
		return comment_num;
	}

	public String getCourse_time() {
		return course_time;
	}

	public String getCourse_end_time() {
		return course_end_time;
	}
}
