/*
 * Adds a single CourseOrderRespInfo as the data payload of a BaseApiResponse, held by reference
 * and null until set.
 */
package cn.brirevio.artist.data.course.response;

import cn.brirevio.artist.data.base.BaseApiResponse;
import cn.brirevio.artist.data.course.CourseOrderRespInfo;

public class CourseOrderInfoResponse extends BaseApiResponse {
    private CourseOrderRespInfo data;

    public CourseOrderRespInfo getData() {
        return data;
    }

    public void setData(CourseOrderRespInfo data) {
        this.data = data;
    }
}
