// Stand-in for the Weibo SDK's Oauth2AccessToken: a Weibo token read from the sign-in result.
package com.sina.weibo.sdk.auth;

import android.os.Bundle;
import android.text.TextUtils;

public class Oauth2AccessToken {
    private String token = "";
    private String uid = "";
    private String phoneNum = "";
    private long expiresTime;

    /** Reads access_token, uid, expires_in (seconds) and phone_num; null when there is no token. */
    public static Oauth2AccessToken parseAccessToken(Bundle bundle) {
        if (bundle == null || TextUtils.isEmpty(bundle.getString("access_token"))) {
            return null;
        }
        Oauth2AccessToken t = new Oauth2AccessToken();
        t.token = bundle.getString("access_token");
        t.uid = bundle.getString("uid", "");
        t.phoneNum = bundle.getString("phone_num", "");
        try {
            t.expiresTime = System.currentTimeMillis() + Long.parseLong(bundle.getString("expires_in", "0")) * 1000L;
        } catch (NumberFormatException e) {
            t.expiresTime = 0;
        }
        return t;
    }

    public boolean isSessionValid() {
        return !TextUtils.isEmpty(token) && System.currentTimeMillis() < expiresTime;
    }

    public String getToken() {
        return token;
    }

    public String getUid() {
        return uid;
    }

    public String getPhoneNum() {
        return phoneNum;
    }
}
