/*
 * Holds one province with its id, its name and its list of cities, filled by parsing the areas
 * reply.
 */
package com.ixrelor.account.bean;

import java.util.List;

/**
 * 省份及其城市。
 */
public class AreaBean {
    private int id;
    private String name;
    /**
     * Null if the reply carries no childs key.
     */
    private List<CityBean> childs;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<CityBean> getChilds() {
        return childs;
    }

    public void setChilds(List<CityBean> childs) {
        this.childs = childs;
    }
}
