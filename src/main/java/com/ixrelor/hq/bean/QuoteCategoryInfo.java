/*
 * Holds one top-level quote group: its name, its numeric type and the categories under it.
 * categorys keeps the spelling used by the data, and it stays null until set.
 */
package com.ixrelor.hq.bean;

import java.util.ArrayList;

/** 行情大类（如国内、国际），type 为其编号，categorys 为其下的分类。 */
public class QuoteCategoryInfo {
    private String name;
    private int type;
    private ArrayList<QuoteCategoryItem> categorys;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public ArrayList<QuoteCategoryItem> getCategorys() {
        return categorys;
    }

    public void setCategorys(ArrayList<QuoteCategoryItem> categorys) {
        this.categorys = categorys;
    }
}
