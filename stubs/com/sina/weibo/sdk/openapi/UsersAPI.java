// Stand-in for the Weibo SDK's UsersAPI: the Weibo service is not reachable here, so lookups fail.
package com.sina.weibo.sdk.openapi;

import android.content.Context;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;

public class UsersAPI {
    public UsersAPI(Context context, String appKey, Oauth2AccessToken token) {
    }

    public void show(long uid, RequestListener listener) {
        // Fails at once without a network call; the SDK queries Weibo asynchronously.
        listener.onWeiboException(new WeiboException(WeiboException.NOT_INSTALLED));
    }
}
