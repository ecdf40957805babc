/*
 * Pairs a list of MasterTradeHoldingInfo with a list of MasterTradePendingInfo; each stays null
 * until set, and the setters keep the caller's list object rather than a copy.
 */
package com.ixrelor.tradelive.bean;

import java.util.List;

public class MasterOrderResponse {
    private List<MasterTradeHoldingInfo> holdingInfos;
    private List<MasterTradePendingInfo> pendingInfos;

    public List<MasterTradeHoldingInfo> getHoldingInfos() {
        return holdingInfos;
    }

    public void setHoldingInfos(List<MasterTradeHoldingInfo> holdingInfos) {
        this.holdingInfos = holdingInfos;
    }

    public List<MasterTradePendingInfo> getPendingInfos() {
        return pendingInfos;
    }

    public void setPendingInfos(List<MasterTradePendingInfo> pendingInfos) {
        this.pendingInfos = pendingInfos;
    }
}
