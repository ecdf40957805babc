/*
 * Wraps either a SymbolInfo or a PriceRemindInfo together with an item type, so that one list can
 * mix both kinds of rows.
 */
package com.ixrelor.hq.bean;

import com.ixrelor.base.bean.MultiItemEntity;
import com.ixrelor.base.bean.hq.SymbolInfo;

public class MultiPriceRemindBean implements MultiItemEntity {

    public int itemType;

    public SymbolInfo symbolInfo;

    public PriceRemindInfo priceRemindInfo;

    public MultiPriceRemindBean(){

    }

    public MultiPriceRemindBean(int type,PriceRemindInfo info){
        this.itemType = type;
        this.priceRemindInfo = info;
    }

    public MultiPriceRemindBean(int type,SymbolInfo info){
        this.itemType = type;
        this.symbolInfo = info;
    }

    /**
     * Returns the type given to the constructor; the no-argument constructor leaves it at 0.
     */
    @Override
    public int getItemType() {
        return itemType;
    }
}
