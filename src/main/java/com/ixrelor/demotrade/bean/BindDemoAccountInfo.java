/*
 * Holds one demo account binding: the margin group id, a system-default flag, the group number and
 * description, a key, and the trade property, with plain getters and setters. getAccoutDesc turns
 * tradeProperty into a short Chinese label.
 */
package com.ixrelor.demotrade.bean;

public class BindDemoAccountInfo {
    /**
     * 绑定的保证金组id
     */
    private long marginId;
    /**
     * 是否是系统默认分组
     */
    private int issys;
    private long group;
    /**
     * 组描述
     */
    private String groupDesc;

    private String group_evkey;
    private String tradeProperty;

    /**
     * "Futures" gives the futures simulation label and "CFD" gives the foreign market simulation
     * label. Any other value gives the plain simulation label. The literals call equals, so a null
     * tradeProperty reaches the last branch without throwing.
     */
    public String getAccoutDesc(){
        if ("Futures".equals(tradeProperty)){
            return "期货模拟";
        }else if ("CFD".equals(tradeProperty)){
            return "外盘模拟";
        }else {
            return "模拟";
        }
    }

    public long getMarginId() {
        return marginId;
    }

    public void setMarginId(long marginId) {
        this.marginId = marginId;
    }

    public long getGroup() {
        return group;
    }

    public void setGroup(long group) {
        this.group = group;
    }

    public int getIssys() {
        return issys;
    }

    public void setIssys(int issys) {
        this.issys = issys;
    }

    public String getTradeProperty() {
        return tradeProperty;
    }

    public void setTradeProperty(String tradeProperty) {
        this.tradeProperty = tradeProperty;
    }

    public String getGroupDesc() {
        return groupDesc;
    }

    public void setGroupDesc(String groupDesc) {
        this.groupDesc = groupDesc;
    }

    public String getGroup_evkey() {
        return group_evkey;
    }

    public void setGroup_evkey(String group_evkey) {
        this.group_evkey = group_evkey;
    }
}
