package com.ixrelor.account.mvp.presenter;

import com.ixrelor.account.mvp.view.MessageView;

/**
 * 消息通知页：内容由网页提供。
 */
public class MessagePresenter extends BaseAccountPresenter<MessageView> {
}
