package com.ixrelor.account.mvp.view;

/**
 * 消息通知页（网页）。
 */
public interface MessageView extends BaseView {
}
