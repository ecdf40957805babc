/*
 * onSuggestTypeSelected gets the last submitted type, possibly null, after an upload.
 */
package com.ixrelor.account.mvp.view;

/**
 * 意见反馈页：图片传好后以所选类型提交；提交后关闭。
 */
public interface FeedbackView extends BaseView {
    void onSuggestTypeSelected(String id);

    void onFinishRequested();
}
