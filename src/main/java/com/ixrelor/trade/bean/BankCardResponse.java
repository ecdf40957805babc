/*
 * Data holder for one signed bank card, which TradeModule.loadBankCards builds from each element
 * of the reply's list. The snake_case accessor names match the JSON keys that fastjson maps, so
 * renaming an accessor changes which key fills the field.
 */
package com.ixrelor.trade.bean;

/**
 * 资金账号签约的银行卡。
 */
public class BankCardResponse {
    private String fund_account;
    private String bank_no;
    private String bank_name;
    private String bank_account;

    public String getFund_account() {
        return fund_account;
    }

    public void setFund_account(String fund_account) {
        this.fund_account = fund_account;
    }

    public String getBank_no() {
        return bank_no;
    }

    public void setBank_no(String bank_no) {
        this.bank_no = bank_no;
    }

    public String getBank_name() {
        return bank_name;
    }

    public void setBank_name(String bank_name) {
        this.bank_name = bank_name;
    }

    public String getBank_account() {
        return bank_account;
    }

    public void setBank_account(String bank_account) {
        this.bank_account = bank_account;
    }
}
