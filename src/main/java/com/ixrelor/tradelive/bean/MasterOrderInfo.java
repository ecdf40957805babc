/*
 * Holds one order's serial string, three money figures and a product key, and moves them between
 * Android components as a Parcelable; writeToParcel and the protected constructor handle the five
 * fields in the same order, and CREATOR rebuilds instances from a Parcel.
 */
package com.ixrelor.tradelive.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class MasterOrderInfo implements Parcelable {

    private String order_sn;
    private double money;
    private double discount_money;
    /**
     * Stored as given; nothing here computes it from money and discount_money.
     */
    private double pay_money;
    private String product_evkey;

    /**
     * Needed since the Parcel constructor removes the implicit no-arg one.
     */
    public MasterOrderInfo() {
    }

    /**
     * Reads in the order writeToParcel writes: a string, three doubles, a string. Swapping two of
     * the doubles would silently swap their values, since a Parcel stores no names.
     */
    protected MasterOrderInfo(Parcel in) {
        order_sn = in.readString();
        money = in.readDouble();
        discount_money = in.readDouble();
        pay_money = in.readDouble();
        product_evkey = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(order_sn);
        dest.writeDouble(money);
        dest.writeDouble(discount_money);
        dest.writeDouble(pay_money);
        dest.writeString(product_evkey);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MasterOrderInfo> CREATOR = new Creator<MasterOrderInfo>() {
        @Override
        public MasterOrderInfo createFromParcel(Parcel in) {
            return new MasterOrderInfo(in);
        }

        @Override
        public MasterOrderInfo[] newArray(int size) {
            return new MasterOrderInfo[size];
        }
    };

    public String getOrder_sn() {
        return order_sn;
    }

    public void setOrder_sn(String order_sn) {
        this.order_sn = order_sn;
    }

    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public double getDiscount_money() {
        return discount_money;
    }

    public void setDiscount_money(double discount_money) {
        this.discount_money = discount_money;
    }

    public double getPay_money() {
        return pay_money;
    }

    public void setPay_money(double pay_money) {
        this.pay_money = pay_money;
    }

    public String getProduct_evkey() {
        return product_evkey;
    }

    public void setProduct_evkey(String product_evkey) {
        this.product_evkey = product_evkey;
    }
}
