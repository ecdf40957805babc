/*
 * Carries one menu entry's display data: name, description, right-side icon ids, text and colours,
 * span size, open flag, url and a bitmap. It can cross a Parcel and reports its row kind to
 * multi-type adapters through getItemType.
 */
package com.ixrelor.base.bean;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * 菜单对象
 */
public class MenuBean implements Parcelable,MultiItemEntity {
    /**
     * The row kind returned by getItemType, kept apart from type, which ZdUsFrag switches on.
     */
    public int itemType;


    public int type;
    public String name;
    public String desc;
    public int id;
    public int rightId;//右侧ico对应id
    public int rightId1;//右侧ico对应id
    public String text;//右侧文本
    public String color1;//右侧文本颜色
    public String color2;//右侧文本颜色
    public int spanSize;
    public boolean isOpen = false;//是否打开
    public String url;
    /**
     * Neither written nor read by the parcel methods, so a copy rebuilt from a Parcel has a null
     * bitmap.
     */
    public Bitmap bitmap;

    public MenuBean() {
    }

    public MenuBean(String name) {
        this.name = name;
    }

    public MenuBean(String name, int id) {
        this.name = name;
        this.id = id;
    }

    public MenuBean(String name, int id, String text) {
        this.name = name;
        this.id = id;
        this.text = text;
    }

    /**
     * Fields are read in exactly the order writeToParcel writes them. A new field must sit at the
     * same position in both, or every later field reads shifted data.
     */
    protected MenuBean(Parcel in) {
        itemType = in.readInt();
        type = in.readInt();
        name = in.readString();
        desc = in.readString();
        id = in.readInt();
        rightId = in.readInt();
        rightId1 = in.readInt();
        text = in.readString();
        color1 = in.readString();
        color2 = in.readString();
        spanSize = in.readInt();
        // The boolean travels as one byte, and any nonzero value reads back as true.
        isOpen = in.readByte() != 0;
        url = in.readString();
    }


    @Override
    public int getItemType() {
        return itemType;
    }

    public static final Creator<MenuBean> CREATOR = new Creator<MenuBean>() {
        @Override
        public MenuBean createFromParcel(Parcel in) {
            return new MenuBean(in);
        }

        @Override
        public MenuBean[] newArray(int size) {
            return new MenuBean[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(itemType);
        dest.writeInt(type);
        dest.writeString(name);
        dest.writeString(desc);
        dest.writeInt(id);
        dest.writeInt(rightId);
        dest.writeInt(rightId1);
        dest.writeString(text);
        dest.writeString(color1);
        dest.writeString(color2);
        dest.writeInt(spanSize);
        dest.writeByte((byte) (isOpen ? 1 : 0));
        dest.writeString(url);
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }


}
