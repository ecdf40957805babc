/*
 * Lets a subscriber take any EventMessage by its code and its untyped data.
 */
package com.ixrelor.base.event;

/**
 * 总线事件：EventMessage 实现此接口，订阅 BusEvent 的页面收到所有 EventMessage。
 */
public interface BusEvent {

    int getCode();

    Object getData();
}
