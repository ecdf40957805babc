/*
 * Serializable holder of seven string fields with plain getters and setters, identical in field
 * names and types to HistoryData. Nothing is parsed, so closing_proceeds and the time fields reach
 * callers exactly as set, including null.
 */
package cn.brirevio.artist.data.deal;

import java.io.Serializable;

/**
 * Because no serialVersionUID is declared here, the serialized form depends on one computed by
 * Java from the class shape. Any field change therefore makes OpenData instances serialized before
 * it unreadable.
 */
public class OpenData implements Serializable{

    private String opentime;
    private String opentimeday;
    private String opentimemonth;
    private String opentimeformt;
    private String product;
    private String closing_proceeds;
    private String ticket;

    public String getTicket() {
        return ticket;
    }

    public void setTicket(String ticket) {
        this.ticket = ticket;
    }

    public String getOpentime() {
        return opentime;
    }

    public void setOpentime(String opentime) {
        this.opentime = opentime;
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
}
