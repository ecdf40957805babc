/*
 * Supplies the title naming the account that an order page belongs to.
 */
package com.ixrelor.demotrade.widget.listener;

/** 下单页所属账户的标题，如“真实账户:12345”。 */
public interface AccountLabelProvider {
    String getAccountTitle();
}
