/*
 * Holds one AttentionID as the data payload of a response whose other fields come from
 * BaseApiResponse.
 */
package cn.brirevio.artist.data.deal.response;

import cn.brirevio.artist.data.base.BaseApiResponse;
import cn.brirevio.artist.data.deal.AttentionID;

public class AttentionIDResponse extends BaseApiResponse {


    private AttentionID data;

    public AttentionID getData() {
        return data;
    }

    public void setData(AttentionID data) {
        this.data = data;
    }
}
