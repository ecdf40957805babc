/*
 * An immutable code with optional data. The one-argument constructor leaves data null, as with the
 * 2001 and -100000 messages posted by SocketClient and DownloadReceiver.
 */
package com.ixrelor.base.event;

/**
 * EventBus 消息：code 区分消息种类（getType 与 getCode 同值），data 为携带的数据。
 * 实现 BusEvent、MessageEvent，使按这两个类型订阅的页面也收到它。
 */
public class EventMessage<T> implements BusEvent, MessageEvent {

    private final int code;
    private T data;

    public EventMessage(int code) {
        this.code = code;
    }

    public EventMessage(int code, T data) {
        this.code = code;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public int getType() {
        return code;
    }

    public T getData() {
        return data;
    }
}
