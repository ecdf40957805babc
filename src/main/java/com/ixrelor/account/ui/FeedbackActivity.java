/*
 * Feedback form with a text field, a number field and one optional image. The add button opens an
 * action sheet. Each option requests runtime permissions through RxPermissions, then starts the
 * gallery or camera for a result. onActivityResult stores the chosen file path in imagePath and
 * shows it in ivAdd. On send, a non-empty imagePath leads to compressing and uploading the image;
 * otherwise the text goes straight to the presenter. onSuggestTypeSelected stores a type id and
 * submits again with it.
 */
package com.ixrelor.account.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import cn.brirevio.artist.R;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.image.compress.ImageCompressor;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.ixrelor.account.AccountResources;
import com.ixrelor.account.mvp.AccountModel;
import com.ixrelor.account.mvp.presenter.FeedbackPresenter;
import com.ixrelor.account.mvp.view.FeedbackView;
import com.ixrelor.account.ui.dialog.ActionSheetDialog;
import com.ixrelor.base.ui.act.BaseAct;
import com.ixrelor.base.ui.view.TitleView;
import com.ixrelor.base.utils.ImageLoaderUtil;
import com.ixrelor.base.utils.UriPathUtils;

import java.io.File;

@Route(path = "/account/feedback")
public class FeedbackActivity extends BaseAct<FeedbackPresenter, AccountModel> implements FeedbackView {

    @BindView(R.layout.base_edit_dialog_view)
    TitleView titleView;
    @BindView(R.layout.frag_hq_stick_chart)
    EditText etSuggestContent;
    @BindView(R.layout.item_finance_sliding_tab)
    ImageView ivAdd;
    @BindView(R.layout.frag_hq_optional_mgr)
    EditText etNumber;
    @BindView(R.layout.activity_statement_confirm)
    Button btnSent;
    @BindView(R.layout.item_tl_title)
    LinearLayout llRoot;
    /**
     * Request codes that onActivityResult uses to tell a gallery pick from a camera capture.
     */
    protected static final int REQUEST_PICK_IMAGE = 0x01;
    protected static final int REQUEST_CAPTURE_IMAGE = 0x02;
    /**
     * Null until onSuggestTypeSelected sets it. submitFeedback passes whatever value it holds.
     */
    private String feedbackType;
    private RxPermissions rxPermissions;


    /**
     * An empty string means no image is attached. submitFeedback checks this to choose between
     * uploading and submitting directly.
     */
    private String imagePath="";
    /**
     * Kept as a field because the capture result is read from this file after the camera returns,
     * not from the result intent.
     */
    File photoFile;

    @Override
    protected int getLayoutId() {
        return AccountResources.LayoutRes.act_suggest;
    }

    @Override
    protected void onCreateView() {
        // Created here, so any click handler that uses rxPermissions works only after onCreateView
        // has run.
        rxPermissions = new RxPermissions(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void bindListeners() {
        titleView.setOnTitleViewOnClickListener(position -> onTitleViewClick(position));
        ivAdd.setOnClickListener(v -> onViewClick(v));
        btnSent.setOnClickListener(v -> onViewClick(v));
    }

    private void onTitleViewClick(int position) {
        switch (position) {
            case 0:
                finish();
                break;
            default:
        }
    }

    private void onViewClick(View v) {
        if (v == ivAdd) {
            ActionSheetDialog dialog =new ActionSheetDialog.Builder(this).setListener(new ActionSheetDialog.ActionSheetListener() {
                @Override
                public void onTakePhoto() {
                    requestCameraPermission();
                }
                @Override
                public void onPickPhoto() {
                    // RxPermissions emits true only when all three permissions are granted. On
                    // false, onAlbumPermission does nothing.
                    rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA).subscribe(b -> onAlbumPermission(b));
                }
                /** 相册权限申请，申请成功后调用系统相册*/
                private void onAlbumPermission(Boolean b) throws Exception {
                    if (b) {
                        Intent i = new Intent(Intent.ACTION_PICK, null);
                        i.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                        startActivityForResult(i, REQUEST_PICK_IMAGE);
                    }
                }
            }).build();
            // The sheet is anchored to the view with id ll_layout, which is looked up at click
            // time.
            dialog.show(findViewById(AccountResources.IdRes.ll_layout));
        } else if (v == btnSent) {
            submitFeedback();
        }
    }
    private void submitFeedback() {
        if (!TextUtils.isEmpty(imagePath)) {
            // When permission is granted, uploadImage compresses and uploads the image. A failure
            // shows its message as a toast. The text fields are not sent on this path.
            rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(b -> uploadImage(b), throwable -> showToast(throwable.getMessage()));
        } else {
            presenter.submitFeedback(etSuggestContent.getText().toString(), feedbackType, etNumber.getText().toString());
        }
    }

    private void uploadImage(Boolean b) throws Exception {
        if (b) {
            // The image is compressed into a new file before upload, and the presenter receives
            // that file.
            File newFile = ImageCompressor.with(this).compress(new File(imagePath));
            presenter.uploadImage(newFile);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_PICK_IMAGE:
                // A cancelled pick or a null intent leaves imagePath unchanged, so the image
                // chosen before stays attached.
                if (resultCode ==Activity.RESULT_OK && data != null){
                    imagePath = UriPathUtils.getPath(context, data.getData());
                    showImage(imagePath);
                }
                break;
            case REQUEST_CAPTURE_IMAGE:
                // Reads photoFile from openCamera, because EXTRA_OUTPUT sent the capture to that
                // file. A cancelled capture keeps the earlier imagePath.
                if (resultCode ==Activity.RESULT_OK && photoFile != null) {
                    imagePath = photoFile.getPath();
                    showImage(imagePath);
                }
                break;
            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void showImage(String imagePath) {
        ImageLoaderUtil.load("file://"+imagePath,ivAdd);
    }

    private void requestCameraPermission() {
        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA).subscribe(b -> openCamera(b));
    }

    private void openCamera(Boolean b) throws Exception {
        // If the permissions are refused, photoFile stays as it was and no camera opens.
        if (!b) {
            return;
        }
        Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The file name is the current time in milliseconds. For example, 1234567890123 gives
        // 1234567890123.jpg in the public Pictures directory.
        photoFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), System.currentTimeMillis() + ".jpg");
        // From API 23 the camera receives a content URI from FileProvider. Its authority is the
        // package name plus ".fileprovider", and it must match a declared provider. Older versions
        // receive a plain file URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            i.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", photoFile));
        } else {
            i.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
        }
        startActivityForResult(i, REQUEST_CAPTURE_IMAGE);
    }


    @Override
    public void onSuggestTypeSelected(String id) {
        this.feedbackType=id;
        // Submits as soon as a type is chosen, using the current text of both fields.
        presenter.submitFeedback(etSuggestContent.getText().toString(), id, etNumber.getText().toString());
    }

    @Override
    public void onFinishRequested() {
        finish();
    }

}
