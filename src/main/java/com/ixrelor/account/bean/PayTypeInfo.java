/*
 * Carries the details of one payment option (title, key, channel image, and recharge and cash
 * notes) through plain string accessors, plus a selection flag.
 */
package com.ixrelor.account.bean;

/**
 * 描述：接收关于支付相关信息
 */
public class PayTypeInfo {

    private String title;
    private String pay_evkey;
    private String channel_img;
    private String recharge_memo;
    private String cash_memo;
    /**
     * Public and outside the accessors, so any code holding the object can flip it directly; each
     * new instance starts unselected.
     */
    public boolean isSelected = false;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPay_evkey() {
        return pay_evkey;
    }

    public void setPay_evkey(String pay_evkey) {
        this.pay_evkey = pay_evkey;
    }

    public String getChannel_img() {
        return channel_img;
    }

    public void setChannel_img(String channel_img) {
        this.channel_img = channel_img;
    }

    public String getRecharge_memo() {
        return recharge_memo;
    }

    public void setRecharge_memo(String recharge_memo) {
        this.recharge_memo = recharge_memo;
    }

    public String getCash_memo() {
        return cash_memo;
    }

    public void setCash_memo(String cash_memo) {
        this.cash_memo = cash_memo;
    }
}
