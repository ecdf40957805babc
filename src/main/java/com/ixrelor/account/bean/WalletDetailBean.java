/*
 * Holds one wallet detail record as four strings, kept as text with no parsing of the amount or
 * the time.
 */
package com.ixrelor.account.bean;

/**
 * 钱包明细一条：说明、金额（带正负号）、状态与时间。
 */
public class WalletDetailBean {
    private String title;
    /**
     * Shown as it is in the row's right-hand value, so any sign or formatting comes from the
     * reply.
     */
    private String money;
    private String status;
    private String create_time;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }
}
