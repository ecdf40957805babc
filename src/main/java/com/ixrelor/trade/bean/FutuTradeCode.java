/*
 * Mutable description of one futures account and its trading permissions, with eight String fields
 * and a getter and setter for each. Values are stored and returned as given. The status code, the
 * positional flags in futures_type and the codes in futures_restricts are neither decoded nor
 * checked here.
 */
package com.ixrelor.trade.bean;

/**
 * 描述：期货账户
 */
public class FutuTradeCode {

    /**
     * 期货账户类型
     */
    private String futuacct_type;
    /**
     * 期货权限
     */
    private String futuacct_rights;
    /**
     * 期货账号
     */
    private String futures_account;

    /**
     * 期货交易所类型
     */
    private String futu_exch_type;

    /**
     * 期货品种权限列表
     */
    private String futures_rights;

    /**
     * 	期货账号状态    0：正常
     1：注销
     */
    private String futuacct_status;

    /**
     * 	品种类型
     * 以为 代表类型，8为 代表状态，第3位表示是否可买开，第4位表示是否可卖开，第5 位表示是否可买平（平仓），第6位表示是否可卖平（平仓）
     */
    private String futures_type;

    /**
     * 	品种限制列表
     0	不允许交易
     1	只允许平仓
     2	只允许开仓
     3	允许交易平仓
     */
    private String futures_restricts;

    public String getFutuacct_type() {
        return futuacct_type;
    }

    public void setFutuacct_type(String futuacct_type) {
        this.futuacct_type = futuacct_type;
    }

    public String getFutuacct_rights() {
        return futuacct_rights;
    }

    public void setFutuacct_rights(String futuacct_rights) {
        this.futuacct_rights = futuacct_rights;
    }

    public String getFutures_account() {
        return futures_account;
    }

    public void setFutures_account(String futures_account) {
        this.futures_account = futures_account;
    }

    public String getFutu_exch_type() {
        return futu_exch_type;
    }

    public void setFutu_exch_type(String futu_exch_type) {
        this.futu_exch_type = futu_exch_type;
    }

    public String getFutures_rights() {
        return futures_rights;
    }

    public void setFutures_rights(String futures_rights) {
        this.futures_rights = futures_rights;
    }

    /**
     * Status is text, so a check for the normal state must compare against the String "0", not an
     * int.
     */
    public String getFutuacct_status() {
        return futuacct_status;
    }

    public void setFutuacct_status(String futuacct_status) {
        this.futuacct_status = futuacct_status;
    }

    /**
     * Returned whole. The field doc numbers flag positions from 1, so the buy-open flag at the
     * third position is charAt(2) and the sell-close flag at the sixth is charAt(5).
     */
    public String getFutures_type() {
        return futures_type;
    }

    public void setFutures_type(String futures_type) {
        this.futures_type = futures_type;
    }

    /**
     * Restriction codes stay raw text, and callers must map codes 0 to 3 onto the allowed actions.
     */
    public String getFutures_restricts() {
        return futures_restricts;
    }

    public void setFutures_restricts(String futures_restricts) {
        this.futures_restricts = futures_restricts;
    }
}
