/*
 * Plain mutable holder for a bank transfer. It has six String fields, each with a getter and
 * setter that store and return the value as given, with no validation or conversion.
 */
package com.ixrelor.trade.bean;

/**
 * 描述：银行转账
 */
public class BankTransferInfo {
    private String entrust_no;
    private String entrust_occasion;
    private String bank_no;
    /**
     * Direction and amount stay raw text, so the caller must map the transfer_direction code and
     * parse occur_balance as a number.
     */
    private String transfer_direction;
    private String occur_balance;
    private String money_type;

    public String getEntrust_no() {
        return entrust_no;
    }

    public void setEntrust_no(String entrust_no) {
        this.entrust_no = entrust_no;
    }

    public String getEntrust_occasion() {
        return entrust_occasion;
    }

    public void setEntrust_occasion(String entrust_occasion) {
        this.entrust_occasion = entrust_occasion;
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

    public String getMoney_type() {
        return money_type;
    }

    public void setMoney_type(String money_type) {
        this.money_type = money_type;
    }
}
