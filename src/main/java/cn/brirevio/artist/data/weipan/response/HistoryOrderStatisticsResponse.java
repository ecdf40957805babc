/*
 * Puts one HistoryOrderStatistics object under data and inherits its remaining fields from
 * BaseWeiPanApiResponse rather than BaseApiResponse.
 */
package cn.brirevio.artist.data.weipan.response;

import cn.brirevio.artist.data.base.BaseWeiPanApiResponse;
import cn.brirevio.artist.data.weipan.HistoryOrderStatistics;

public class HistoryOrderStatisticsResponse extends BaseWeiPanApiResponse {

    private HistoryOrderStatistics data;

    public HistoryOrderStatistics getData() {
        return data;
    }

    public void setData(HistoryOrderStatistics data) {
        this.data = data;
    }
}
