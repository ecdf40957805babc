package com.ixrelor.hq.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class ClassOptionalInfo {
    public  boolean isClose =false;
    @Id
    private long id;
    private int member_id;
    private int optional_grouping_id;
    private String symbol;
    private String symbol_type;
    private String symbol_futu_type;
    private String symbol_main;
    private int country_type;
    private int sort;
    private String created_at;
    private String updated_at;
    private String symbol_cn;
    private String show_symbol;
    private int digits;
    private String exchage_type;
    private String price_per_point;
    @Generated(hash = 927882504)
    public ClassOptionalInfo(long id, int member_id, int optional_grouping_id, String symbol,
            String symbol_type, String symbol_futu_type, String symbol_main, int country_type,
            int sort, String created_at, String updated_at, String symbol_cn,
            String show_symbol, int digits, String exchage_type, String price_per_point,
            long tm, double lastPrice, double yestodayPrice, boolean isChecked,
            boolean isClose, int priceStatus) {
        this.id = id;
        this.member_id = member_id;
        this.optional_grouping_id = optional_grouping_id;
        this.symbol = symbol;
        this.symbol_type = symbol_type;
        this.symbol_futu_type = symbol_futu_type;
        this.symbol_main = symbol_main;
        this.country_type = country_type;
        this.sort = sort;
        this.created_at = created_at;
        this.updated_at = updated_at;
        this.symbol_cn = symbol_cn;
        this.show_symbol = show_symbol;
        this.digits = digits;
        this.exchage_type = exchage_type;
        this.price_per_point = price_per_point;
        this.tm = tm;
        this.lastPrice = lastPrice;
        this.yestodayPrice = yestodayPrice;
        this.isChecked = isChecked;
        this.isClose = isClose;
        this.priceStatus = priceStatus;
    }
    @Generated(hash = 1121742830)
    public ClassOptionalInfo() {
    }
    public ClassOptionalInfo(String symbol) {
        this.symbol = symbol;
    }
    public long getId() {
        return id;
    }
    public void setId(long id) {
        this.id = id;
    }
    public int getMember_id() {
        return member_id;
    }
    public void setMember_id(int member_id) {
        this.member_id = member_id;
    }
    public int getOptional_grouping_id() {
        return optional_grouping_id;
    }
    public void setOptional_grouping_id(int optional_grouping_id) {
        this.optional_grouping_id = optional_grouping_id;
    }
    public String getSymbol() {
        return symbol;
    }
    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }
    public String getSymbol_type() {
        return symbol_type;
    }
    public void setSymbol_type(String symbol_type) {
        this.symbol_type = symbol_type;
    }
    public String getSymbol_futu_type() {
        return symbol_futu_type;
    }
    public void setSymbol_futu_type(String symbol_futu_type) {
        this.symbol_futu_type = symbol_futu_type;
    }
    public String getSymbol_main() {
        return symbol_main;
    }
    public void setSymbol_main(String symbol_main) {
        this.symbol_main = symbol_main;
    }
    public int getCountry_type() {
        return country_type;
    }
    public void setCountry_type(int country_type) {
        this.country_type = country_type;
    }
    public int getSort() {
        return sort;
    }
    public void setSort(int sort) {
        this.sort = sort;
    }
    public String getCreated_at() {
        return created_at;
    }
    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }
    public String getUpdated_at() {
        return updated_at;
    }
    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }
    public String getSymbol_cn() {
        return symbol_cn;
    }
    public void setSymbol_cn(String symbol_cn) {
        this.symbol_cn = symbol_cn;
    }
    public String getShow_symbol() {
        return show_symbol;
    }
    public void setShow_symbol(String show_symbol) {
        this.show_symbol = show_symbol;
    }
    public int getDigits() {
        return digits;
    }
    public void setDigits(int digits) {
        this.digits = digits;
    }
    public String getExchage_type() {
        return exchage_type;
    }
    public void setExchage_type(String exchage_type) {
        this.exchage_type = exchage_type;
    }
    public String getPrice_per_point() {
        return price_per_point;
    }
    public void setPrice_per_point(String price_per_point) {
        this.price_per_point = price_per_point;
    }
    public double getLastPrice() {
        return lastPrice;
    }
    public void setLastPrice(double lastPrice) {
        this.lastPrice = lastPrice;
    }
    public double getYestodayPrice() {
        return yestodayPrice;
    }
    public void setYestodayPrice(double yestodayPrice) {
        this.yestodayPrice = yestodayPrice;
    }
    public boolean isChecked;
    public int  priceStatus;

    public boolean getIsChecked() {
        return this.isChecked;
    }
    public void setIsChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }
    public boolean getIsClose() {
        return this.isClose;
    }
    public void setIsClose(boolean isClose) {
        this.isClose = isClose;
    }
    public int getPriceStatus() {
        return this.priceStatus;
    }
    public void setPriceStatus(int priceStatus) {
        this.priceStatus = priceStatus;
    }
    public long getTm() {
        return this.tm;
    }
    public void setTm(long tm) {
        this.tm = tm;
    }
    public long tm;
    public double lastPrice;
    public double yestodayPrice;
}
