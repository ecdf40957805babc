/*
 * Empty response type with no fields or methods.
 */
package com.ixrelor.trade.bean.response;

public class TradeResp {
}
