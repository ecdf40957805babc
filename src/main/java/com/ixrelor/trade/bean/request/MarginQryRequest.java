/*
 * Query request for margin rates, carrying contract code, code type, direction and password on top
 * of the TradeReq fields.
 */
package com.ixrelor.trade.bean.request;

public class MarginQryRequest extends TradeReq {


    /**
     * Hedge type is preset to "0", the same preset OrderInsertRequest uses. Product type and
     * request count below are also preset, so only the other four fields start null.
     */
    private String hedge_type = "0";

    private String futu_product_type = "1";

    /**
     * The count is a string, not a number, so any value passed to setRequest_num must already be
     * text.
     */
    private String request_num = "1000";

    private String futu_code;

    private String entrust_bs;

    private String futucode_type;

    private String password;

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getHedge_type() {
        return hedge_type;
    }

    public void setHedge_type(String hedge_type) {
        this.hedge_type = hedge_type;
    }

    public String getFutucode_type() {
        return futucode_type;
    }

    public void setFutucode_type(String futucode_type) {
        this.futucode_type = futucode_type;
    }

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

    public String getFutu_product_type() {
        return futu_product_type;
    }

    public void setFutu_product_type(String futu_product_type) {
        this.futu_product_type = futu_product_type;
    }

    public String getRequest_num() {
        return request_num;
    }

    public void setRequest_num(String request_num) {
        this.request_num = request_num;
    }
}
