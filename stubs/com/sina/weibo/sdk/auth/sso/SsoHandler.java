// Stand-in for the Weibo SDK's SsoHandler: no Weibo client here, so sign-in reports it missing.
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;

public class SsoHandler {
    public SsoHandler(Activity activity, AuthInfo authInfo) {
    }

    public void authorize(WeiboAuthListener listener) {
        listener.onWeiboException(new WeiboException(WeiboException.NOT_INSTALLED));
    }

    /**
     * Ignores the result; the SDK passes it to the authorize listener.
     */
    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}
