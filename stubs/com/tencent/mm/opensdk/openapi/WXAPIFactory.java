// Stand-in for the WeChat open SDK's WXAPIFactory: no WeChat client here, so registering fails.
package com.tencent.mm.opensdk.openapi;

import android.content.Context;

public class WXAPIFactory {
    public static IWXAPI createWXAPI(Context context, String appId) {
        return id -> false;
    }
}
