// Stand-in for the Weibo SDK's WeiboException: a failed Weibo call.
package com.sina.weibo.sdk.exception;

public class WeiboException extends RuntimeException {
    public static final String NOT_INSTALLED = "未安装微博客户端";

    public WeiboException(String message) {
        super(message);
    }
}
