/*
 * Holds one quote category's number and name. It implements Parcelable so it can travel in a
 * Bundle or Intent. The parcel constructor reads the fields in the order writeToParcel writes
 * them: category as a long, then the name.
 */
package com.ixrelor.hq.bean;

import android.os.Parcel;
import android.os.Parcelable;

/** 行情分类：编号与名称。 */
public class QuoteCategoryItem implements Parcelable {
    private long category;
    private String categoryName;

    public QuoteCategoryItem() {
    }

    protected QuoteCategoryItem(Parcel in) {
        // Must match the write order exactly. A change on one side only would shift every later
        // field and misread the parcel.
        category = in.readLong();
        categoryName = in.readString();
    }

    /**
     * Android uses this static CREATOR to rebuild instances and arrays from a Parcel.
     */
    public static final Creator<QuoteCategoryItem> CREATOR = new Creator<QuoteCategoryItem>() {
        @Override
        public QuoteCategoryItem createFromParcel(Parcel in) {
            return new QuoteCategoryItem(in);
        }

        @Override
        public QuoteCategoryItem[] newArray(int size) {
            return new QuoteCategoryItem[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(category);
        dest.writeString(categoryName);
    }

    @Override
    public int describeContents() {
        // The contents carry no file descriptors, so no flags are reported.
        return 0;
    }

    public long getCategory() {
        return category;
    }

    public void setCategory(long category) {
        this.category = category;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }
}
