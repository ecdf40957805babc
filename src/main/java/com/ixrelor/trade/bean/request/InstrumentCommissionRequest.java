/*
 * Query request for an instrument's commission: contract code, code type, fee type, direction and
 * password, all strings added to the common TradeReq fields.
 */
package com.ixrelor.trade.bean.request;

/**
 * Unlike MarginQryRequest, none of these fields has a default, so each stays null until its setter
 * is called.
 */
public class InstrumentCommissionRequest extends TradeReq {
  private String futu_code;
  private String futucode_type;
  private String futufare_type;
  private String entrust_bs;
  private String password;

  public String getPassword() {
    return password;
  }

  public void setPassword(String password) {
    this.password = password;
  }

  public String getFutufare_type() {
    return futufare_type;
  }

  public void setFutufare_type(String futufare_type) {
    this.futufare_type = futufare_type;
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
}
