/*
 * Response wrapper that adds a list of RecentlyActivityInfo entries, held in data, to the fields
 * BaseApiResponse supplies; the list is returned as stored.
 */
package cn.brirevio.artist.data.activity.response;

import cn.brirevio.artist.data.activity.RecentlyActivityInfo;
import cn.brirevio.artist.data.base.BaseApiResponse;

import java.util.List;

public class RecentlyActivityInfoResponse extends BaseApiResponse {

    private List<RecentlyActivityInfo> data;

    public List<RecentlyActivityInfo> getData() {
        return data;
    }

    public void setData(List<RecentlyActivityInfo> data) {
        this.data = data;
    }
}
