/*
 * Adds a single WxPrepayInfo as the data payload of a BaseApiResponse, held by reference and null
 * until set.
 */
package cn.brirevio.artist.data.course.response;

import cn.brirevio.artist.data.base.BaseApiResponse;
import cn.brirevio.artist.data.course.WxPrepayInfo;

public class WxPrepayInfoResponse extends BaseApiResponse {
    private WxPrepayInfo data;

    public WxPrepayInfo getData() {
        return data;
    }

    public void setData(WxPrepayInfo data) {
        this.data = data;
    }
}
