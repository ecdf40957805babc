/*
 * Groups five separately named lists of StockInfo so that one response can deliver several lists
 * of the same element type side by side. Each list is independent and stays null until its own
 * setter runs.
 */
package cn.brirevio.artist.data.hq.response;

import cn.brirevio.artist.data.hq.StockInfo;

import java.util.List;

public class HSStockInfoData {

    private List<StockInfo> rankachr0;
    private List<StockInfo> rankachr1;
    private List<StockInfo> rankadtzf0;
    private List<StockInfo> rankatrunrl0;
    /**
     * zs holds the same StockInfo type as the other four lists, so the same element handling
     * applies to it.
     */
    private List<StockInfo> zs;

    public List<StockInfo> getRankachr0() {
        return rankachr0;
    }

    public void setRankachr0(List<StockInfo> rankachr0) {
        this.rankachr0 = rankachr0;
    }

    public List<StockInfo> getRankachr1() {
        return rankachr1;
    }

    public void setRankachr1(List<StockInfo> rankachr1) {
        this.rankachr1 = rankachr1;
    }

    /**
     * The accessor pairs do not follow the field order; rankatrunrl0 is handled here and
     * rankadtzf0 below.
     */
    public List<StockInfo> getRankatrunrl0() {
        return rankatrunrl0;
    }

    public void setRankatrunrl0(List<StockInfo> rankatrunrl0) {
        this.rankatrunrl0 = rankatrunrl0;
    }

    public List<StockInfo> getRankadtzf0() {
        return rankadtzf0;
    }

    public void setRankadtzf0(List<StockInfo> rankadtzf0) {
        this.rankadtzf0 = rankadtzf0;
    }

    public List<StockInfo> getZs() {
        return zs;
    }

    public void setZs(List<StockInfo> zs) {
        this.zs = zs;
    }
}
