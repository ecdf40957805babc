/*
 * Read-only comment values, all strings; CourseCommentAdapter shows score with 分 appended.
 */
package cn.brirevio.artist.data.course;

/**
 * 课程评论
 */
public class CourseComment {

	private String user_name;
	private String content;
	private String score;
	private String create_time;

	public String getUser_name() {
		return user_name;
	}

	public String getContent() {
		return content;
	}

	public String getScore() {
		return score;
	}

	public String getCreate_time() {
		return create_time;
	}
}
