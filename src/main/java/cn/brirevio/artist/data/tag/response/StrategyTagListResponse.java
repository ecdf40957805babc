/*
 * Wraps a list of StrategyTag values as the data payload of a BaseApiResponse subclass; the getter
 * hands back the stored list itself.
 */
package cn.brirevio.artist.data.tag.response;

import cn.brirevio.artist.data.base.BaseApiResponse;
import cn.brirevio.artist.data.tag.StrategyTag;

import java.util.List;

public class StrategyTagListResponse extends BaseApiResponse {



    private List<StrategyTag> data;

    public List<StrategyTag> getData() {
        return data;
    }

    public void setData(List<StrategyTag> data) {
        this.data = data;
    }
}
