/*
 * Places a new futures order, adding price, quantity, contract, exchange, account, direction,
 * order properties, stop-loss and take-profit settings and an expiration to the common TradeReq
 * fields. Quantity and price are doubles; everything else is a string. Only hedge_type has a
 * preset value, and each other field stays null or 0.0 until its setter runs.
 */
package com.ixrelor.trade.bean.request;

public class OrderInsertRequest extends TradeReq {

    private String entrust_prop;
    private String entrust_occasion;
    private String entrust_reference;
    /**
     * Amount and price are primitive doubles, so an unset value reads as 0.0 rather than null like
     * the unset strings.
     */
    private double entrust_amount;
    private double futu_entrust_price;
    private String futu_exch_type;
    private String futures_account;
    /**
     * Stop-loss and take-profit are held as text, not as doubles like the entry price, so callers
     * pass them already formatted.
     */
    private String slCount;
    private String tpCount;
    /**
     * Preset to "0", matching MarginQryRequest.
     */
    private String hedge_type = "0";
    private String expiration;

    public String getExpiration() {
        return expiration;
    }

    public void setExpiration(String expiration) {
        this.expiration = expiration;
    }

    /**
     * The futu_code field is declared further down, after these accessors; Java allows that
     * forward reference inside a method body.
     */
    public String getFutu_code() {
        return futu_code;
    }

    public void setFutu_code(String futu_code) {
        this.futu_code = futu_code;
    }

    public String getEntrust_bs() {
        return entrust_bs;
    }

    public void setEntrust_bs(String entrust_bs) {
        this.entrust_bs = entrust_bs;
    }

    //期货代码
    private String futu_code;
    //买卖方向
    private String entrust_bs;
    /**
     * Held apart from entrust_bs; the class keeps both and never derives one from the other.
     */
    private String futures_direction;
    public String getFutures_direction() {
        return futures_direction;
    }

    public void setFutures_direction(String futures_direction) {
        this.futures_direction = futures_direction;
    }


    public String getHedge_type() {
        return hedge_type;
    }

    public void setHedge_type(String hedge_type) {
        this.hedge_type = hedge_type;
    }

    public String getEntrust_prop() {
        return entrust_prop;
    }

    public void setEntrust_prop(String entrust_prop) {
        this.entrust_prop = entrust_prop;
    }

    public String getEntrust_occasion() {
        return entrust_occasion;
    }

    public void setEntrust_occasion(String entrust_occasion) {
        this.entrust_occasion = entrust_occasion;
    }

    public String getEntrust_reference() {
        return entrust_reference;
    }

    public void setEntrust_reference(String entrust_reference) {
        this.entrust_reference = entrust_reference;
    }

    public double getEntrust_amount() {
        return entrust_amount;
    }

    public void setEntrust_amount(double entrust_amount) {
        this.entrust_amount = entrust_amount;
    }

    public double getFutu_entrust_price() {
        return futu_entrust_price;
    }

    public void setFutu_entrust_price(double futu_entrust_price) {
        this.futu_entrust_price = futu_entrust_price;
    }

    public String getFutu_exch_type() {
        return futu_exch_type;
    }

    public void setFutu_exch_type(String futu_exch_type) {
        this.futu_exch_type = futu_exch_type;
    }

    public String getFutures_account() {
        return futures_account;
    }

    public void setFutures_account(String futures_account) {
        this.futures_account = futures_account;
    }

    public String getSlCount() {
        return slCount;
    }

    public void setSlCount(String slCount) {
        this.slCount = slCount;
    }

    public String getTpCount() {
        return tpCount;
    }

    public void setTpCount(String tpCount) {
        this.tpCount = tpCount;
    }
}
