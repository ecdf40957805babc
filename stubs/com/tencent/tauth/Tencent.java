// Stand-in for the QQ SDK's Tencent: no QQ client here, so sign-in and share report it missing.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.connect.auth.QQToken;

public class Tencent {
    private String accessToken;
    private String openId;
    private long expiresAt;

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    static UiError notInstalled() {
        return new UiError(-1, "未安装QQ客户端", "");
    }

    public int login(Activity activity, String scope, IUiListener listener) {
        listener.onError(notInstalled());
        return -1;
    }

    public boolean handleLoginData(Intent data, IUiListener listener) {
        // Ignores the data and never calls the listener; the SDK parses the login result into it.
        return false;
    }

    public void logout(Context context) {
        accessToken = null;
        openId = null;
        expiresAt = 0;
    }

    public boolean isSessionValid() {
        return !TextUtils.isEmpty(accessToken) && System.currentTimeMillis() < expiresAt;
    }

    /** expiresIn is in seconds. */
    public void setAccessToken(String token, String expiresIn) {
        accessToken = token;
        try {
            expiresAt = System.currentTimeMillis() + Long.parseLong(expiresIn) * 1000L;
        } catch (NumberFormatException e) {
            expiresAt = 0;
        }
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getOpenId() {
        return openId;
    }

    public QQToken getQQToken() {
        // A new, empty token each call; the SDK's carries app id, openid and access token.
        return new QQToken();
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        listener.onError(notInstalled());
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        listener.onError(notInstalled());
    }
}
