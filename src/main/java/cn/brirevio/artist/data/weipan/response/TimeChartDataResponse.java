/*
 * Wraps a list of WPTimeChart entries under data with no base response class, mirroring
 * KLineChartDataReponse.
 */
package cn.brirevio.artist.data.weipan.response;

import cn.brirevio.artist.data.weipan.WPTimeChart;

import java.util.List;

public class TimeChartDataResponse {
    
    private List<WPTimeChart> data;

    public List<WPTimeChart> getData() {
        return data;
    }

    public void setData(List<WPTimeChart> data) {
        this.data = data;
    }
}
