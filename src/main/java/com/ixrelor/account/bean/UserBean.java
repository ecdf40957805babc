/*
 * Carries the logged-in user's profile, tokens and bindings, and implements Parcelable so it can
 * pass between Android components inside an Intent or Bundle. writeToParcel writes the sixteen
 * fields in a fixed order, and the protected Parcel constructor, reached through CREATOR, reads
 * them back in that same order. Accessors otherwise store and return values unchanged, except
 * getNick_name, which replaces a null or empty name with an empty string.
 */
package com.ixrelor.account.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/**
 * 描述：接收登录人的所有信息
 */

public class UserBean implements Parcelable {

    private String alipay_account;
    private String api_token;
    private String email;
    private String bind_1;
    private String bind_2;
    private String bind_3;
    private String city_id;
    private String head_img;
    private long member_uuid;
    private String mobile;
    private String nick_name;
    private String province_id;
    private int sex;
    private String wechat_account;
    private String city_title;
    private String province_title;

    /**
     * Leaves every field at its default, null for strings and 0 for member_uuid and sex, for
     * callers that fill it through setters.
     */
    public UserBean() {
    }

    /**
     * Reads fourteen strings, one long and one int in exactly the order writeToParcel writes them;
     * adding, removing or reordering a field on one side only shifts every later read onto the
     * wrong value.
     */
    protected UserBean(Parcel in) {
        alipay_account = in.readString();
        api_token = in.readString();
        email = in.readString();
        bind_1 = in.readString();
        bind_2 = in.readString();
        bind_3 = in.readString();
        city_id = in.readString();
        head_img = in.readString();
        member_uuid = in.readLong();
        mobile = in.readString();
        nick_name = in.readString();
        province_id = in.readString();
        sex = in.readInt();
        wechat_account = in.readString();
        city_title = in.readString();
        province_title = in.readString();
    }

    /**
     * Parcelable requires this static CREATOR; createFromParcel delegates to the protected
     * constructor and newArray returns an array of the given size with every slot null.
     */
    public static final Creator<UserBean> CREATOR = new Creator<UserBean>() {
        @Override
        public UserBean createFromParcel(Parcel in) {
            return new UserBean(in);
        }

        @Override
        public UserBean[] newArray(int size) {
            return new UserBean[size];
        }
    };

    public String getAlipay_account() {
        return alipay_account;
    }

    public void setAlipay_account(String alipay_account) {
        this.alipay_account = alipay_account;
    }

    public String getApi_token() {
        return api_token;
    }

    public void setApi_token(String api_token) {
        this.api_token = api_token;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getBind_1() {
        return bind_1;
    }

    public void setBind_1(String bind_1) {
        this.bind_1 = bind_1;
    }

    public String getBind_2() {
        return bind_2;
    }

    public void setBind_2(String bind_2) {
        this.bind_2 = bind_2;
    }

    public String getBind_3() {
        return bind_3;
    }

    public void setBind_3(String bind_3) {
        this.bind_3 = bind_3;
    }

    public String getCity_id() {
        return city_id;
    }

    public void setCity_id(String city_id) {
        this.city_id = city_id;
    }

    public String getHead_img() {
        return head_img;
    }

    public void setHead_img(String head_img) {
        this.head_img = head_img;
    }

    public long getMember_uuid() {
        return member_uuid;
    }

    public void setMember_uuid(long member_uuid) {
        this.member_uuid = member_uuid;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    /**
     * Returns "" for both null and empty names so callers can use the result directly; the field
     * itself may still hold null, and writeToParcel writes that raw value, so a null name is
     * parceled as null, read back as null, and this getter again gives "".
     */
    public String getNick_name() {
        return TextUtils.isEmpty(nick_name) ? "" : nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public String getProvince_id() {
        return province_id;
    }

    public void setProvince_id(String province_id) {
        this.province_id = province_id;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getWechat_account() {
        return wechat_account;
    }

    public void setWechat_account(String wechat_account) {
        this.wechat_account = wechat_account;
    }

    public String getCity_title() {
        return city_title;
    }

    public void setCity_title(String city_title) {
        this.city_title = city_title;
    }

    public String getProvince_title() {
        return province_title;
    }

    public void setProvince_title(String province_title) {
        this.province_title = province_title;
    }

    /**
     * Returns 0 because no field is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(alipay_account);
        parcel.writeString(api_token);
        parcel.writeString(email);
        parcel.writeString(bind_1);
        parcel.writeString(bind_2);
        parcel.writeString(bind_3);
        parcel.writeString(city_id);
        parcel.writeString(head_img);
        parcel.writeLong(member_uuid);
        parcel.writeString(mobile);
        parcel.writeString(nick_name);
        parcel.writeString(province_id);
        parcel.writeInt(sex);
        parcel.writeString(wechat_account);
        parcel.writeString(city_title);
        parcel.writeString(province_title);
    }
}
