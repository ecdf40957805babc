/*
 * Adds a List of CourseComment as the data payload of a BaseApiResponse; the list is kept by
 * reference and is null until set.
 */
package cn.brirevio.artist.data.course.response;

import cn.brirevio.artist.data.base.BaseApiResponse;
import cn.brirevio.artist.data.course.CourseComment;

import java.util.List;

public class CourseCommentListResponse extends BaseApiResponse {
    private List<CourseComment> data;

    public List<CourseComment> getData() {
        return data;
    }

    public void setData(List<CourseComment> data) {
        this.data = data;
    }
}
