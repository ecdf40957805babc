/*
 * Serializable holder of seven string fields for one record, with plain getters and setters and no
 * checks. Its fields match OpenData name for name, so code that copies between the two has to be
 * kept in step when either changes.
 */
package cn.brirevio.artist.data.deal;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape. Adding, removing or
 * retyping a field changes it, and streams written before the change no longer deserialize.
 */
public class HistoryData implements Serializable {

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
