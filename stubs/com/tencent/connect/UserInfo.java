// Stand-in for the QQ SDK's UserInfo: no QQ client here, so the profile lookup reports it missing.
package com.tencent.connect;

import android.content.Context;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

public class UserInfo {
    public UserInfo(Context context, QQToken token) {
    }

    public void getUserInfo(IUiListener listener) {
        // Fails at once; the SDK fetches the profile online.
        listener.onError(new UiError(-1, "未安装QQ客户端", ""));
    }
}
