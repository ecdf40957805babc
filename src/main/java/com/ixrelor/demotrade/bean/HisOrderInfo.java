package com.ixrelor.demotrade.bean;

import com.ixrelor.demotrade.bean.trade.DealDetailInfo;

/**
 * 交易记录里的一笔历史成交。
 */
public class HisOrderInfo extends DealDetailInfo {
}
