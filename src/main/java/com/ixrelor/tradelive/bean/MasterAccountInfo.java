/*
 * Carries one account snapshot: a String account key and nine double figures, each behind a plain
 * getter and setter with no checks, rounding or derived values. It implements Serializable because
 * MasterDetailInfo writes it into a Parcel with writeSerializable and reads it back with
 * readSerializable, so every field here travels with that Parcel as it is.
 */
package com.ixrelor.tradelive.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java serialization derives one from the class shape; adding,
 * removing or retyping a field changes it, and bytes written before such a change no longer read
 * back.
 */
public class MasterAccountInfo implements Serializable {

    /**
     * The only reference field: it stays null until set, while every double below starts at 0.0,
     * so an unset figure reads the same as a real zero.
     */
    private String fund_account;
    private double balance;
    private double equity;
    private double positionMargin;
    private double entrustMargin;
    private double profit;
    private double profitToday;
    private double dropProfitToday;
    private double storageTotal;
    private double commissionTotal;



    public String getFund_account() {
        return fund_account;
    }

    public void setFund_account(String fund_account) {
        this.fund_account = fund_account;
    }

    public double getEquity() {
        return equity;
    }

    public void setEquity(double equity) {
        this.equity = equity;
    }

    public double getBalance() {
        return balance;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }


    public double getPositionMargin() {
        return positionMargin;
    }

    public void setPositionMargin(double positionMargin) {
        this.positionMargin = positionMargin;
    }



    public double getEntrustMargin() {
        return entrustMargin;
    }

    public void setEntrustMargin(double entrustMargin) {
        this.entrustMargin = entrustMargin;
    }

    public double getProfit() {
        return profit;
    }

    public void setProfit(double profit) {
        this.profit = profit;
    }



    public double getProfitToday() {
        return profitToday;
    }

    public void setProfitToday(double profitToday) {
        this.profitToday = profitToday;
    }

    public double getDropProfitToday() {
        return dropProfitToday;
    }

    public void setDropProfitToday(double dropProfitToday) {
        this.dropProfitToday = dropProfitToday;
    }

    public double getStorageTotal() {
        return storageTotal;
    }

    public void setStorageTotal(double storageTotal) {
        this.storageTotal = storageTotal;
    }

    public double getCommissionTotal() {
        return commissionTotal;
    }

    public void setCommissionTotal(double commissionTotal) {
        this.commissionTotal = commissionTotal;
    }
}
