/*
 * Holds one coupon record with plain accessors, plus a public isSelected flag kept outside the
 * getter and setter pattern. Three int codes each have a String companion (type and type_str,
 * coupon_type and coupon_type_cn, status and status_cn); they are stored separately and nothing
 * keeps a label in step with its code.
 */
package com.ixrelor.tradelive.bean;

public class MasterMemberCouponInfo {

    private String coupon_title;
    private String coupon_no;
    private int assign_id;
    /**
     * These label and time texts are plain Strings, stored as given with no parsing.
     */
    private String coupon_limit_str;
    private String use_time_str;
    private int type;
    private String type_str;
    /**
     * An int, so it holds only whole numbers; a fractional amount would need a different type.
     */
    private int coupon_val;
    private int coupon_type;
    private String coupon_type_cn;
    private int status;
    private String status_cn;
    private String memo;

    /**
     * Public and mutable with no accessor, so callers read and write it directly; it starts false
     * on every new instance and has no link to status.
     */
    public boolean isSelected = false;

    public String getCoupon_title() {
        return coupon_title;
    }

    public void setCoupon_title(String coupon_title) {
        this.coupon_title = coupon_title;
    }

    public String getCoupon_no() {
        return coupon_no;
    }

    public void setCoupon_no(String coupon_no) {
        this.coupon_no = coupon_no;
    }

    public int getAssign_id() {
        return assign_id;
    }

    public void setAssign_id(int assign_id) {
        this.assign_id = assign_id;
    }

    public String getCoupon_limit_str() {
        return coupon_limit_str;
    }

    public void setCoupon_limit_str(String coupon_limit_str) {
        this.coupon_limit_str = coupon_limit_str;
    }

    public String getUse_time_str() {
        return use_time_str;
    }

    public void setUse_time_str(String use_time_str) {
        this.use_time_str = use_time_str;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getType_str() {
        return type_str;
    }

    public void setType_str(String type_str) {
        this.type_str = type_str;
    }

    public int getCoupon_val() {
        return coupon_val;
    }

    public void setCoupon_val(int coupon_val) {
        this.coupon_val = coupon_val;
    }

    public int getCoupon_type() {
        return coupon_type;
    }

    public void setCoupon_type(int coupon_type) {
        this.coupon_type = coupon_type;
    }

    public String getCoupon_type_cn() {
        return coupon_type_cn;
    }

    public void setCoupon_type_cn(String coupon_type_cn) {
        this.coupon_type_cn = coupon_type_cn;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getStatus_cn() {
        return status_cn;
    }

    public void setStatus_cn(String status_cn) {
        this.status_cn = status_cn;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

}
