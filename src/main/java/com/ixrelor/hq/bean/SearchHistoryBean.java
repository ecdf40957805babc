/*
 * Holds one search term. The no-argument constructor lets the JSON parsing in SearchHistoryDao
 * build instances.
 */
package com.ixrelor.hq.bean;

/** 一条搜索记录。 */
public class SearchHistoryBean {
    private String name;

    public SearchHistoryBean() {
    }

    public SearchHistoryBean(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
