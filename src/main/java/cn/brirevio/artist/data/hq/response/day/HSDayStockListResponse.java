/*
 * Pairs a list of DayEntity rows with one StockOtherInfo under qt, taken from the fenshi package,
 * the same type FenshiResponse carries, so both responses expose qt alike.
 */
package cn.brirevio.artist.data.hq.response.day;

import cn.brirevio.artist.data.hq.response.fenshi.StockOtherInfo;

import java.util.List;

public class HSDayStockListResponse {

    private List<DayEntity> stockDatas;
    private StockOtherInfo qt;

    public List<DayEntity> getStockDatas() {
        return stockDatas;
    }

    public void setStockDatas(List<DayEntity> stockDatas) {
        this.stockDatas = stockDatas;
    }

    public StockOtherInfo getQt() {
        return qt;
    }

    public void setQt(StockOtherInfo qt) {
        this.qt = qt;
    }
}
