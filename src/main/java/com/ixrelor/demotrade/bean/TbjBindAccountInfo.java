/*
 * Wraps the list of the user's demo accounts. The list stays null until set, and DemoTradeManager
 * treats null the same as an empty list.
 */
package com.ixrelor.demotrade.bean;

import java.util.List;

/**
 * 用户已开的模拟账户（差价合约与期货各一个）。
 */
public class TbjBindAccountInfo {

    private List<BindDemoAccountInfo> tradeAccount;

    public List<BindDemoAccountInfo> getTradeAccount() {
        return tradeAccount;
    }

    public void setTradeAccount(List<BindDemoAccountInfo> tradeAccount) {
        this.tradeAccount = tradeAccount;
    }
}
