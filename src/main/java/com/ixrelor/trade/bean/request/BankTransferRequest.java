/*
 * Request body for moving money between a bank and the trading account. It extends TradeReq, so
 * after init() it also carries the station, account, token and client fields. It adds bank number,
 * direction, amount, currency, three separate passwords and a password type, all as strings, with
 * no checks on any of them.
 */
package com.ixrelor.trade.bean.request;

public class BankTransferRequest extends TradeReq{

  /**
   * Preset to "0" so that a request built without calling setMoney_type still holds a currency
   * value.
   */
  private String money_type="0";
  private String bank_no;
  private String transfer_direction;
  private String occur_balance;
  private String password;
  private String fund_password;
  private String bank_password;
  private String password_type;

  public String getMoney_type() {
    return money_type;
  }

  public void setMoney_type(String money_type) {
    this.money_type = money_type;
  }

  public String getBank_no() {
    return bank_no;
  }

  public void setBank_no(String bank_no) {
    this.bank_no = bank_no;
  }

  public String getTransfer_direction() {
    return transfer_direction;
  }

  public void setTransfer_direction(String transfer_direction) {
    this.transfer_direction = transfer_direction;
  }

  public String getOccur_balance() {
    return occur_balance;
  }

  public void setOccur_balance(String occur_balance) {
    this.occur_balance = occur_balance;
  }

  public String getPassword() {
    return password;
  }

  public void setPassword(String password) {
    this.password = password;
  }

  public String getFund_password() {
    return fund_password;
  }

  public void setFund_password(String fund_password) {
    this.fund_password = fund_password;
  }

  public String getBank_password() {
    return bank_password;
  }

  public void setBank_password(String bank_password) {
    this.bank_password = bank_password;
  }

  public String getPassword_type() {
    return password_type;
  }

  public void setPassword_type(String password_type) {
    this.password_type = password_type;
  }
}
