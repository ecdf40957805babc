/*
 * Holds one category entry as two strings and can travel between Android components as a
 * Parcelable, written and read back in the same field order.
 */
package com.ixrelor.tradelive.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 分类项：策略类型、统计周期或交易平台（type 为取值，title 为名称）
 */
public class MasterCategoryItemInfo implements Parcelable {

    private String type;
    private String title;

    public MasterCategoryItemInfo() {
    }

    /**
     * Reads in the order writeToParcel writes, type then title. Changing one order without the
     * other swaps the two fields.
     */
    protected MasterCategoryItemInfo(Parcel in) {
        type = in.readString();
        title = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(type);
        dest.writeString(title);
    }

    @Override
    public int describeContents() {
        // No file descriptors are carried, so no content flags are set.
        return 0;
    }

    /**
     * Parcelable requires this to rebuild single instances and arrays on the receiving side.
     */
    public static final Creator<MasterCategoryItemInfo> CREATOR = new Creator<MasterCategoryItemInfo>() {
        @Override
        public MasterCategoryItemInfo createFromParcel(Parcel in) {
            return new MasterCategoryItemInfo(in);
        }

        @Override
        public MasterCategoryItemInfo[] newArray(int size) {
            return new MasterCategoryItemInfo[size];
        }
    };

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
