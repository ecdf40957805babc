/*
 * Carries a list of AttentionNum entries as the data payload on top of BaseApiResponse; the list
 * stays null until the setter runs.
 */
package cn.brirevio.artist.data.deal.response;

import cn.brirevio.artist.data.base.BaseApiResponse;
import cn.brirevio.artist.data.deal.AttentionNum;

import java.util.List;

public class AttentionNumResponse extends BaseApiResponse {


    private List<AttentionNum> data;

    public List<AttentionNum> getData() {
        return data;
    }

    public void setData(List<AttentionNum> data) {
        this.data = data;
    }
}
