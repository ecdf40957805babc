/*
 * Adds a single LiveDetail payload under data to the fields inherited from BaseApiResponse; data
 * is null until set.
 */
package cn.brirevio.artist.data.order.response;

import cn.brirevio.artist.data.base.BaseApiResponse;
import cn.brirevio.artist.data.order.LiveDetail;

public class LiveDetailResponse extends BaseApiResponse {


    private LiveDetail data;

    public LiveDetail getData() {
        return data;
    }

    public void setData(LiveDetail data) {
        this.data = data;
    }
}
