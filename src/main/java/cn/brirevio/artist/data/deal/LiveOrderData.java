/*
 * Holder for one list row with six string fields and an int sort, each with a plain getter and
 * setter. Unlike HistoryData and OpenData, it has no opentime field and is not Serializable.
 */
package cn.brirevio.artist.data.deal;

public class LiveOrderData {

    private String opentimeday;
    private String opentimemonth;
    private String product;
    private String closing_proceeds;
    private String opentimeformt;
    private String ticket;


    /**
     * Primitive, so it reads 0 when never set rather than null; a row whose sort was never
     * assigned cannot be told apart from one set to 0.
     */
    private int sort;

    public String getTicket() {
        return ticket;
    }

    public void setTicket(String ticket) {
        this.ticket = ticket;
    }

    public String getOpentimeday() {
        return opentimeday;
    }

    public void setOpentimeday(String opentimeday) {
        this.opentimeday = opentimeday;
    }

    public String getOpentimemonth() {
        return opentimemonth;
    }

    public void setOpentimemonth(String opentimemonth) {
        this.opentimemonth = opentimemonth;
    }

    public String getProduct() {
        return product;
    }

    public void setProduct(String product) {
        this.product = product;
    }

    public String getClosing_proceeds() {
        return closing_proceeds;
    }

    public void setClosing_proceeds(String closing_proceeds) {
        this.closing_proceeds = closing_proceeds;
    }

    public String getOpentimeformt() {
        return opentimeformt;
    }

    public void setOpentimeformt(String opentimeformt) {
        this.opentimeformt = opentimeformt;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }
}
