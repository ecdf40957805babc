/*
 * Supplies the title of one account tab on the order page.
 */
package com.ixrelor.demotrade.contract;

/** 下单页里一个账户页的标题。 */
public interface TradeTitleProvider {
    String getTitle();
}
