/*
 * Wraps a list of WPKLineChart entries under data; unlike most weipan responses here, it extends
 * no base class.
 */
package cn.brirevio.artist.data.weipan.response;

import cn.brirevio.artist.data.weipan.WPKLineChart;

import java.util.List;

public class KLineChartDataReponse {
    
    private List<WPKLineChart> data;

    public List<WPKLineChart> getData() {
        return data;
    }

    public void setData(List<WPKLineChart> data) {
        this.data = data;
    }
}
