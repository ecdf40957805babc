/*
 * Data holder for one of today's bank-futures transfers, which TradeModule.loadTodayTransfers
 * parses from the reply's list. Every field stays the string the server sent, so whoever displays
 * a record must format the time and amount.
 */
package com.ixrelor.trade.bean;

/**
 * 当日的一笔银期转账：transfer_direction 1 转入期货，2 转出到银行。
 */
public class TodayTransferInfo {
    private String entrust_time;
    private String bank_name;
    /**
     * The amount is kept as text with no numeric parsing, so its format is whatever the reply
     * contained.
     */
    private String occur_balance;
    /**
     * The direction is the raw code string, so compare it with "1".equals(...) rather than as a
     * number.
     */
    private String transfer_direction;
    private String status_name;

    public String getEntrust_time() {
        return entrust_time;
    }

    public void setEntrust_time(String entrust_time) {
        this.entrust_time = entrust_time;
    }

    public String getBank_name() {
        return bank_name;
    }

    public void setBank_name(String bank_name) {
        this.bank_name = bank_name;
    }

    public String getOccur_balance() {
        return occur_balance;
    }

    public void setOccur_balance(String occur_balance) {
        this.occur_balance = occur_balance;
    }

    public String getTransfer_direction() {
        return transfer_direction;
    }

    public void setTransfer_direction(String transfer_direction) {
        this.transfer_direction = transfer_direction;
    }

    public String getStatus_name() {
        return status_name;
    }

    public void setStatus_name(String status_name) {
        this.status_name = status_name;
    }
}
