/*
 * Adds the triggering price and time to a PriceRemindInfo, so it keeps the same describe text and
 * sort order.
 */
package com.ixrelor.hq.bean;

/** 一条已触发的价格提醒：设定的条件与触发时的价格、时间。 */
public class PriceHisRemindInfo extends PriceRemindInfo {
    /**
     * Price at the moment the reminder fired, as opposed to the inherited set value.
     */
    private double price;
    private String trigger_time;

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public String getTrigger_time() {
        return trigger_time;
    }

    public void setTrigger_time(String trigger_time) {
        this.trigger_time = trigger_time;
    }
}
