package com.ixrelor.demotrade.bean;

import com.ixrelor.demotrade.bean.trade.PendingEntrustInfo;

/**
 * 交易记录里的一笔历史委托。
 */
public class HisEntBean extends PendingEntrustInfo {
}
