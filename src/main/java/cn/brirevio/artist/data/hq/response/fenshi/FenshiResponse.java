/*
 * Holds one MinuteListData payload together with a StockOtherInfo under qt; both fields start null
 * until set.
 */
package cn.brirevio.artist.data.hq.response.fenshi;

public class FenshiResponse {


    private MinuteListData data;
    private StockOtherInfo qt;

    public MinuteListData getData() {
        return data;
    }

    public void setData(MinuteListData data) {
        this.data = data;
    }

    public StockOtherInfo getQt() {
        return qt;
    }

    public void setQt(StockOtherInfo qt) {
        this.qt = qt;
    }
}
