/*
 * Mutable holder of ten string fields describing one order, each with a plain getter and setter
 * and no parsing, checks or defaults beyond null. Prices and counts are kept as text. Any
 * arithmetic or sorting therefore needs a parse by the caller, which must handle null and
 * malformed values.
 */
package cn.brirevio.artist.data.deal;

public class DetailLiveOrderData {
    private String product_name;

    private String market_price;

    private String opentime;

    private String zhiying;

    private String zhisun;

    private String openprice;

    private String type;

    private String chicangnum;

    private String ticket;

    /**
     * Unlike sort in LiveOrderData, which is an int, this one is a String, so comparing it as text
     * orders "10" before "9".
     */
    private String sort;


    /**
     * ticket is the only field present in all five deal classes, and in each of them it is a
     * String.
     */
    public String getTicket() {
        return ticket;
    }

    public void setTicket(String ticket) {
        this.ticket = ticket;
    }

    public String getProduct_name() {
        return product_name;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }

    public String getMarket_price() {
        return market_price;
    }

    public void setMarket_price(String market_price) {
        this.market_price = market_price;
    }

    public String getOpentime() {
        return opentime;
    }

    public void setOpentime(String opentime) {
        this.opentime = opentime;
    }

    public String getZhiying() {
        return zhiying;
    }

    public void setZhiying(String zhiying) {
        this.zhiying = zhiying;
    }

    public String getZhisun() {
        return zhisun;
    }

    public void setZhisun(String zhisun) {
        this.zhisun = zhisun;
    }

    public String getOpenprice() {
        return openprice;
    }

    public void setOpenprice(String openprice) {
        this.openprice = openprice;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getChicangnum() {
        return chicangnum;
    }

    public void setChicangnum(String chicangnum) {
        this.chicangnum = chicangnum;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }
}
