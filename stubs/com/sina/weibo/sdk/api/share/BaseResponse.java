// Stand-in for the Weibo SDK's BaseResponse: a share result (0 done, 1 cancelled, 2 failed).
package com.sina.weibo.sdk.api.share;

public class BaseResponse {
    public int errCode;
}
