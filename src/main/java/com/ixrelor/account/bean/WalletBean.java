/*
 * Holds wallet data, a balance and an audit balance as strings plus a list of money type strings,
 * and implements Parcelable so it can be passed between Android components.
 */
package com.ixrelor.account.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 描述： 钱包数据接收
 */

public class WalletBean implements Parcelable {

    /**
     * Balances are text, so any arithmetic needs parsing first.
     */
    private String balance;
    private String audit_balance;
    private List<String> money_type;

    public WalletBean() {
    }

    /**
     * Reads in the same order writeToParcel writes: balance, audit_balance, then the list, which
     * comes back as a new ArrayList.
     */
    protected WalletBean(Parcel in) {
        balance = in.readString();
        audit_balance = in.readString();
        money_type = in.createStringArrayList();
    }

    public static final Creator<WalletBean> CREATOR = new Creator<WalletBean>() {
        @Override
        public WalletBean createFromParcel(Parcel in) {
            return new WalletBean(in);
        }

        @Override
        public WalletBean[] newArray(int size) {
            return new WalletBean[size];
        }
    };

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getAudit_balance() {
        return audit_balance;
    }

    public void setAudit_balance(String audit_balance) {
        this.audit_balance = audit_balance;
    }

    public List<String> getMoney_type() {
        return money_type;
    }

    public void setMoney_type(List<String> money_type) {
        this.money_type = money_type;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(balance);
        dest.writeString(audit_balance);
        // A null list is written as a null marker, so createStringArrayList restores null rather
        // than an empty list.
        dest.writeStringList(money_type);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
