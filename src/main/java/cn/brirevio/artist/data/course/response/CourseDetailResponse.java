/*
 * Adds a single CourseDetail as the data payload of a BaseApiResponse, held by reference and null
 * until set.
 */
package cn.brirevio.artist.data.course.response;

import cn.brirevio.artist.data.base.BaseApiResponse;
import cn.brirevio.artist.data.course.CourseDetail;

public class CourseDetailResponse extends BaseApiResponse {
    private CourseDetail data;

    public CourseDetail getData() {
        return data;
    }

    public void setData(CourseDetail data) {
        this.data = data;
    }
}
