/*
 * Holds one article row as parsed from the news list replies, with bean getters and setters for
 * the reply fields. getItemType reports the type field as the item's view type for MultiItemEntity
 * users. lastPrice and yestodayPrice are public fields that the adapter reads directly.
 */
package com.ixrelor.news.bean;

import com.ixrelor.base.bean.MultiItemEntity;

/**
 * 一篇资讯或策略。type 1 策略（带关联品种的行情），2 资讯；collection 1 表示当前用户已收藏。
 */
public class InformationListBean implements MultiItemEntity {

    private int id;
    private int type;
    private String title;
    private String summary;
    private String source;
    private String create_time;
    private String h5_url;
    /**
     * Kept as an int; NewsModel.setCollected returns the new value in the same encoding.
     */
    private int collection;
    private String symbol;
    private String symbol_cn;
    /**
     * Number of decimal places the adapter uses when it formats lastPrice.
     */
    private int digits;
    /** 行情推送更新的最新价与昨收。 */
    public double lastPrice;
    /**
     * A value of 0 or less means unknown, and the adapter then shows no percentage.
     */
    public double yestodayPrice;

    @Override
    public int getItemType() {
        return type;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getH5_url() {
        return h5_url;
    }

    public void setH5_url(String h5_url) {
        this.h5_url = h5_url;
    }

    public int getCollection() {
        return collection;
    }

    public void setCollection(int collection) {
        this.collection = collection;
    }

    public String getSymbol() {
        return symbol;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    public String getSymbol_cn() {
        return symbol_cn;
    }

    public void setSymbol_cn(String symbol_cn) {
        this.symbol_cn = symbol_cn;
    }

    public int getDigits() {
        return digits;
    }

    public void setDigits(int digits) {
        this.digits = digits;
    }
}
