/*
 * Preset transfer amount read from the default prices list; BankTransferPresenter.getPrice takes
 * value from it and returns 0 for a null bean.
 */
package com.ixrelor.trade.bean;

/**
 * 转入金额的预设项：name 为显示文字（如“1万”），value 为金额。
 */
public class TradeDefPriceBean {
    private String name;
    private float value;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public float getValue() {
        return value;
    }

    public void setValue(float value) {
        this.value = value;
    }
}
