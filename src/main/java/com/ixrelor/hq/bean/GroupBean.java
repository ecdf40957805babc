package com.ixrelor.hq.bean;

import android.os.Parcel;
import android.os.Parcelable;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;

/**
 * 自选分组；本地存于 GROUP_BEAN 表。"全部"、"内盘"、"外盘" 为默认分组。
 */
@Entity
public class GroupBean implements Parcelable {
    private int id;
    private int member_id;
    private String name;
    private int sort;
    private String created_at;
    private String updated_at;
    private boolean isChecked;

    @Generated(hash = 1442301434)
    public GroupBean(int id, int member_id, String name, int sort, String created_at,
            String updated_at, boolean isChecked) {
        this.id = id;
        this.member_id = member_id;
        this.name = name;
        this.sort = sort;
        this.created_at = created_at;
        this.updated_at = updated_at;
        this.isChecked = isChecked;
    }

    @Generated(hash = 1405282036)
    public GroupBean() {
    }

    protected GroupBean(Parcel in) {
        this(in.readInt(), in.readInt(), in.readString(), in.readInt(), in.readString(), in.readString(), in.readByte() != 0);
    }

    public static final Creator<GroupBean> CREATOR = new Creator<GroupBean>() {
        @Override
        public GroupBean createFromParcel(Parcel in) {
            return new GroupBean(in);
        }

        @Override
        public GroupBean[] newArray(int size) {
            return new GroupBean[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(member_id);
        dest.writeString(name);
        dest.writeInt(sort);
        dest.writeString(created_at);
        dest.writeString(updated_at);
        dest.writeByte((byte) (isChecked ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getMember_id() {
        return member_id;
    }

    public void setMember_id(int member_id) {
        this.member_id = member_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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

    public boolean getIsChecked() {
        return isChecked;
    }

    public void setIsChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

    @Override
    public String toString() {
        return "GroupBean{id=" + id + ", name=" + name + ", sort=" + sort + "}";
    }
}
