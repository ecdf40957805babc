package com.ixrelor.account.mvp.view;

/**
 * 积分任务页（网页）。
 */
public interface PointTaskView extends BaseView {
}
