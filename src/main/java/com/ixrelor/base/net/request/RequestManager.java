/*
 * A singleton that passes quote messages unchanged to SocketClient, whose first send starts the
 * connection. body must be valid JSON, because SocketClient parses it.
 */
package com.ixrelor.base.net.request;

import com.ixrelor.base.net.socket.SocketClient;

/**
 * 行情请求入口：消息经 SocketClient 发往行情服务（格式见 SocketClient）。
 */
public class RequestManager {

    private static final RequestManager INSTANCE = new RequestManager();

    private RequestManager() {
    }

    public static RequestManager getInstance() {
        return INSTANCE;
    }

    /**
     * @param type 2 订阅 tick，7 订阅 K 线
     * @param body JSON 文本
     */
    public void send(int type, String body) {
        SocketClient.getInstance().send(type, body);
    }
}
