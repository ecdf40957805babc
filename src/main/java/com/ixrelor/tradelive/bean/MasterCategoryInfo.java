/*
 * Bundles three lists of MasterCategoryItemInfo behind plain accessors; each setter keeps the
 * caller's list object itself, so later changes to that list, or to one taken from a getter, show
 * up here, and a list never set stays null.
 */
package com.ixrelor.tradelive.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 策略分类信息
 *
 */

public class MasterCategoryInfo implements Serializable {

    ///策略类型类型
    private List<MasterCategoryItemInfo> types;
    /**
     * Typed as ArrayList rather than List, so setDaytypes accepts only an ArrayList.
     */
    private ArrayList<MasterCategoryItemInfo> daytypes;
    //可用交易平台
    private List<MasterCategoryItemInfo> platforms;

    public List<MasterCategoryItemInfo> getTypes() {
        return types;
    }

    public void setTypes(List<MasterCategoryItemInfo> types) {
        this.types = types;
    }

    public ArrayList<MasterCategoryItemInfo> getDaytypes() {
        return daytypes;
    }

    public void setDaytypes(ArrayList<MasterCategoryItemInfo> daytypes) {
        this.daytypes = daytypes;
    }

    public List<MasterCategoryItemInfo> getPlatforms() {
        return platforms;
    }

    public void setPlatforms(List<MasterCategoryItemInfo> platforms) {
        this.platforms = platforms;
    }

}
