/*
 * A second view of EventMessage, with the same code and the same untyped data.
 */
package com.ixrelor.base.event;

/**
 * 消息事件：EventMessage 实现此接口，订阅 MessageEvent 的页面收到所有 EventMessage。
 */
public interface MessageEvent {

    int getCode();

    Object getData();
}
