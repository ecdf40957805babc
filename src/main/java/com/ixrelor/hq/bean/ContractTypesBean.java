/*
 * Plain holder for one contract type's code and display name, plus a selection flag for the UI.
 */
package com.ixrelor.hq.bean;

/** 分类下的合约品类（如黄金、原油），futuType 与品种的 symbolFutuType 对应。 */
public class ContractTypesBean {
    private String futuType;
    private String name;
    /**
     * Public, with no getter or setter; it starts false.
     */
    public boolean isSelected;

    public String getFutuType() {
        return futuType;
    }

    public void setFutuType(String futuType) {
        this.futuType = futuType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
