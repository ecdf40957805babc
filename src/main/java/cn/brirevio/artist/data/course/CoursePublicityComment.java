/*
 * Read-only wrapper around the text of one publicity comment.
 */
package cn.brirevio.artist.data.course;

/**
 * 课程宣传中的一条评论
 */
public class CoursePublicityComment {

	private String content;

	public String getContent() {
		return content;
	}
}
