/*
 * Holds one detail record and moves it between Android components as a Parcelable. writeToParcel
 * writes all thirteen fields in a fixed order, and the protected constructor, reached through
 * CREATOR.createFromParcel, reads them back in that same order. The nested MasterAccountInfo goes
 * through Java serialization rather than field by field. The rest are plain accessors, and those
 * for virtual_nums, profit_rate and the two order counts come after the Parcel code.
 */
package com.ixrelor.tradelive.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 策略详情
 *
 */

public class MasterDetailInfo implements Parcelable {

    private String id;
    private String nick_name;
    private String head_img;
    private String desc;
    private String introduction_uri;
    private int pid;
    private int sort;
    /**
     * Written with writeStringArray and rebuilt with createStringArray, which carry a null array
     * through as null.
     */
    private String[] tags;
    /**
     * Crosses the Parcel as a Serializable, so a new field in MasterAccountInfo needs no Parcel
     * change here; null round-trips as null.
     */
    private MasterAccountInfo AccountData;
    private String virtual_nums;
    private String profit_rate;
    /**
     * Held as double here, while MasterListItemInfo keeps the same-named counts as int, so copying
     * between the two needs a cast.
     */
    private double count_order_num;
    private double win_order_num;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public String getHead_img() {
        return head_img;
    }

    public void setHead_img(String head_img) {
        this.head_img = head_img;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getIntroduction_uri() {
        return introduction_uri;
    }

    public void setIntroduction_uri(String introduction_uri) {
        this.introduction_uri = introduction_uri;
    }

    public String[] getTags() {
        return tags;
    }

    public void setTags(String[] tags) {
        this.tags = tags;
    }

    public int getPid() {
        return pid;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }


    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }


    public MasterAccountInfo getAccountData() {
        return AccountData;
    }

    public void setAccountData(MasterAccountInfo accountData) {
        AccountData = accountData;
    }



    /**
     * Needed because declaring the Parcel constructor removes the implicit no-arg one; every field
     * starts at null or zero.
     */
    public MasterDetailInfo() {
    }

    /**
     * Must read in exactly the order writeToParcel writes, since a Parcel carries no field names.
     * For example, if pid were read before tags, a two-entry tags array would give pid = 2 from
     * the array's length prefix and shift every later read.
     */
    protected MasterDetailInfo(Parcel in) {

        id = in.readString();
        nick_name = in.readString();
        head_img = in.readString();
        desc = in.readString();
        introduction_uri = in.readString();
        tags = in.createStringArray();
        pid = in.readInt();
        sort = in.readInt();
        // readSerializable returns a Serializable, so the cast is needed; it throws
        // ClassCastException if a different type was written at this position.
        AccountData = (MasterAccountInfo) in.readSerializable();
        virtual_nums = in.readString();
        profit_rate = in.readString();
        count_order_num = in.readDouble();
        win_order_num = in.readDouble();
    }

    /**
     * Writes every field, in the order the Parcel constructor reads them back.
     */
    @Override
    public void writeToParcel(Parcel dest, int flag) {
        dest.writeString(id);
        dest.writeString(nick_name);
        dest.writeString(head_img);
        dest.writeString(desc);
        dest.writeString(introduction_uri);
        dest.writeStringArray(tags);
        dest.writeInt(pid);
        dest.writeInt(sort);
        dest.writeSerializable(AccountData);
        dest.writeString(virtual_nums);
        dest.writeString(profit_rate);
        dest.writeDouble(count_order_num);
        dest.writeDouble(win_order_num);
    }

    /**
     * Android looks up this public static final field by the name CREATOR when rebuilding the
     * object from a Parcel; newArray returns an array of nulls.
     */
    public static final Creator<MasterDetailInfo> CREATOR = new Creator<MasterDetailInfo>() {
        @Override
        public MasterDetailInfo createFromParcel(Parcel in) {
            return new MasterDetailInfo(in);
        }

        @Override
        public MasterDetailInfo[] newArray(int size) {
            return new MasterDetailInfo[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero because no field holds a file descriptor.
        return 0;
    }

    public String getProfit_rate() {
        return profit_rate;
    }

    public void setProfit_rate(String profit_rate) {
        this.profit_rate = profit_rate;
    }

    public double getWin_order_num() {
        return win_order_num;
    }

    public void setWin_order_num(double win_order_num) {
        this.win_order_num = win_order_num;
    }

    public double getCount_order_num() {
        return count_order_num;
    }

    public void setCount_order_num(double count_order_num) {
        this.count_order_num = count_order_num;
    }

    public String getVirtual_nums() {
        return virtual_nums;
    }

    public void setVirtual_nums(String virtual_nums) {
        this.virtual_nums = virtual_nums;
    }

}
