/*
 * Mutable holder for a title, three time and count values kept as strings, and a list of
 * CoursePublicityComment. Nothing is parsed or validated, so callers must handle null and whatever
 * format the strings arrive in.
 */
package cn.brirevio.artist.data.course;

import java.util.List;

public class CoursePublicity {
    private String title;
    private String course_time;
    private String course_end_time;
    private String enroll_num;
    /**
     * Stored and returned as the same reference, so changes a caller makes to the list are seen
     * through this object; null until set.
     */
    private List<CoursePublicityComment> comments;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCourse_time() {
        return course_time;
    }

    public void setCourse_time(String course_time) {
        this.course_time = course_time;
    }

    public String getCourse_end_time() {
        return course_end_time;
    }

    public void setCourse_end_time(String course_end_time) {
        this.course_end_time = course_end_time;
    }

    public String getEnroll_num() {
        return enroll_num;
    }

    public void setEnroll_num(String enroll_num) {
        this.enroll_num = enroll_num;
    }

    public List<CoursePublicityComment> getComments() {
        return comments;
    }

    public void setComments(List<CoursePublicityComment> comments) {
        this.comments = comments;
    }
}
