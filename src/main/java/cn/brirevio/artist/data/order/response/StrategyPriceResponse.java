/*
 * Carries a list of StrategyPrice entries as data on top of BaseApiResponse; expect null rather
 * than an empty list when nothing was set.
 */
package cn.brirevio.artist.data.order.response;

import cn.brirevio.artist.data.base.BaseApiResponse;
import cn.brirevio.artist.data.order.StrategyPrice;

import java.util.List;

public class StrategyPriceResponse extends BaseApiResponse {


    private List<StrategyPrice> data;

    public List<StrategyPrice> getData() {
        return data;
    }

    public void setData(List<StrategyPrice> data) {
        this.data = data;
    }
}
