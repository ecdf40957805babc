/*
 * Bundles phone, password, SMS code, country and third-party login fields into one request that
 * can travel between Android components as a Parcelable. writeToParcel and the Parcel constructor
 * handle the same sixteen fields in the same order, and CREATOR lets Android rebuild the object
 * from a Parcel. Fields that are never written, such as member_uuid and api_token, come from the
 * current user when the object is rebuilt.
 */
package com.ixrelor.account.bean.request;

import android.os.Parcel;
import android.os.Parcelable;

public class AccountRequest extends SmsCodeReq implements Parcelable {
    /**
     * Defaults when the caller sets nothing: country_source 0, country_code 86 and type 0.
     */
    public int country_source = 0;
    public int country_code = 86;
    public String invite_member_uuid;
    public String activity_evkey;
    public int type = 0;

    //第三方登录
    public String openid;
    public String nickname;
    public String head_url;
    public String unionid;
    public String sex;
    public String country;
    public String province;
    public String city;

    //登录、注册
    public String password;

    public AccountRequest() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; reordering either side shifts
     * every later value. The implicit super() call runs UserRequest's constructor first, filling
     * uuid, token and mobile from the current user, and mobile is then overwritten by the
     * parcelled value.
     */
    protected AccountRequest(Parcel in) {
        mobile = in.readString();
        password = in.readString();
        sms_code = in.readString();
        country_source = in.readInt();
        country_code = in.readInt();
        invite_member_uuid = in.readString();
        activity_evkey = in.readString();
        type = in.readInt();
        openid = in.readString();
        nickname = in.readString();
        head_url = in.readString();
        unionid = in.readString();
        sex = in.readString();
        country = in.readString();
        province = in.readString();
        city = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Any new field must be added here and in the Parcel constructor at the same position.
        dest.writeString(mobile);
        dest.writeString(password);
        dest.writeString(sms_code);
        dest.writeInt(country_source);
        dest.writeInt(country_code);
        dest.writeString(invite_member_uuid);
        dest.writeString(activity_evkey);
        dest.writeInt(type);
        dest.writeString(openid);
        dest.writeString(nickname);
        dest.writeString(head_url);
        dest.writeString(unionid);
        dest.writeString(sex);
        dest.writeString(country);
        dest.writeString(province);
        dest.writeString(city);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so the flags are 0.
        return 0;
    }

    /**
     * Android uses this to rebuild the request from a Parcel and to size typed arrays.
     */
    public static final Creator<AccountRequest> CREATOR = new Creator<AccountRequest>() {
        @Override
        public AccountRequest createFromParcel(Parcel in) {
            return new AccountRequest(in);
        }

        @Override
        public AccountRequest[] newArray(int size) {
            return new AccountRequest[size];
        }
    };
}
