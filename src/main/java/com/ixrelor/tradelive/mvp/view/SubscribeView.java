package com.ixrelor.tradelive.mvp.view;

/**
 * 订阅页
 */
public interface SubscribeView {
}
