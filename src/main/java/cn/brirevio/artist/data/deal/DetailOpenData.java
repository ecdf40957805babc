/*
 * Mutable holder of ten string fields for one open order, each with a plain getter and setter and
 * no parsing or checks. It shares eight field names with DetailLiveOrderData. In place of that
 * class's market_price and sort, it has product_price and yingkui.
 */
package cn.brirevio.artist.data.deal;

public class DetailOpenData {

    private String product_name;
    private String product_price;
    private String opentime;
    private String zhiying;
    private String zhisun;
    /**
     * Kept as text like every other field here, so any sign check or numeric comparison needs a
     * parse by the caller, which must deal with null and non-numeric values.
     */
    private String yingkui;
    private String openprice;
    private String type;
    private String chicangnum;
    private String ticket;


    /**
     * All values start as null and stay so until their setter runs; nothing here substitutes an
     * empty string.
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

    public String getProduct_price() {
        return product_price;
    }

    public void setProduct_price(String product_price) {
        this.product_price = product_price;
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

    public String getYingkui() {
        return yingkui;
    }

    public void setYingkui(String yingkui) {
        this.yingkui = yingkui;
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
}
