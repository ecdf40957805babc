/*
 * Submits feedback with an optional image that uploadImage sends first. The two calls share state
 * through the fields, so an image id from one upload is attached to every later submit.
 */
package com.ixrelor.account.mvp.presenter;

import android.text.TextUtils;

import com.ixrelor.account.mvp.view.FeedbackView;

import java.io.File;

/**
 * 意见反馈：内容、类型与联系方式，可附一张先行上传的图片。
 */
public class FeedbackPresenter extends BaseAccountPresenter<FeedbackView> {

    /**
     * Last type given to submitFeedback, recorded even when the content check then fails; null
     * until the first submit.
     */
    private String type;
    /**
     * Null until an upload succeeds, and never cleared afterwards.
     */
    private String imgRequestId;

    public void submitFeedback(String content, String type, String contact) {
        this.type = type;
        if (TextUtils.isEmpty(content) || content.trim().isEmpty()) {
            view.showToast("请输入反馈内容");
            return;
        }
        call(model.submitFeedback(content, type, contact, imgRequestId), msg -> {
            view.showToast(msg);
            view.onFinishRequested();
        });
    }

    /** 上传图片，传好后由页面连同文字提交。 */
    public void uploadImage(File file) {
        call(model.upload(file, "feedback"), up -> {
            imgRequestId = up.getImg_requestid();
            view.onSuggestTypeSelected(type);
        });
    }
}
