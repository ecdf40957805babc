// Stand-in for the WeChat open SDK's IWXAPI: the link to the WeChat client.
package com.tencent.mm.opensdk.openapi;

public interface IWXAPI {
    boolean registerApp(String appId);
}
