/*
 * Cancels one order, named by its entrust number, on top of the common TradeReq fields.
 */
package com.ixrelor.trade.bean.request;

public class EntrustCancelRequest extends TradeReq {
  private String entrust_no;

  public String getEntrust_no() {
    return entrust_no;
  }

  public void setEntrust_no(String entrust_no) {
    this.entrust_no = entrust_no;
  }
}
