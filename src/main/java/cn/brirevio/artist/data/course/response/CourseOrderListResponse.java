/*
 * Adds a List of CourseOrder as the data payload of a BaseApiResponse; the list is kept by
 * reference and is null until set.
 */
package cn.brirevio.artist.data.course.response;

import cn.brirevio.artist.data.base.BaseApiResponse;
import cn.brirevio.artist.data.course.CourseOrder;

import java.util.List;

public class CourseOrderListResponse extends BaseApiResponse {
    private List<CourseOrder> data;

    public List<CourseOrder> getData() {
        return data;
    }

    public void setData(List<CourseOrder> data) {
        this.data = data;
    }
}
