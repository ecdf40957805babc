/*
 * Shows the signed-in user's profile menu and lets the user change the avatar, nickname, gender
 * and area, handing each change to the presenter. A new avatar can come from the camera or the
 * gallery, each after a runtime permission grant. The result comes back through onActivityResult,
 * keyed by request code, and goes to cropImage. The cropped file is then decoded, rotated, saved
 * to external storage, and its path is uploaded. Area data from the presenter fills parallel name
 * lists and name-to-id maps; the city picker shows the lists, and onCitySelected reads the ids
 * back from the maps.
 */
package com.ixrelor.account.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import butterknife.BindView;

import cn.brirevio.artist.R;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bigkoo.pickerview.OptionsPickerView;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.ixrelor.account.AccountManager;
import com.ixrelor.account.AccountResources.ColorRes;
import com.ixrelor.account.AccountResources.IdRes;
import com.ixrelor.account.AccountResources.LayoutRes;
import com.ixrelor.account.adapter.UserInfoAdapter;
import com.ixrelor.account.bean.AreaBean;
import com.ixrelor.account.bean.CityBean;
import com.ixrelor.account.mvp.AccountModel;
import com.ixrelor.account.mvp.presenter.SetUserInfoPresenter;
import com.ixrelor.account.mvp.view.SetUserInfoView;
import com.ixrelor.account.ui.dialog.ActionSheetDialog;
import com.ixrelor.base.adapter.BaseRecyclerAdapter;
import com.ixrelor.base.bean.MenuBean;
import com.ixrelor.base.ui.act.BaseAct;
import com.ixrelor.base.ui.view.TitleView;
import com.ixrelor.base.ui.view.dialog.InputDialog;
import com.ixrelor.base.utils.BitmapUtils;
import com.ixrelor.base.utils.UriPathUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Route(path = "/account/set/userinfo", extras = 100)
public class SetUserInfoAct extends BaseAct<SetUserInfoPresenter, AccountModel> implements SetUserInfoView {
    @BindView(2131493319)
    TitleView titleView;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Rows are MenuBean items. Item type 0 opens the photo action sheet, and item type 1 is
     * dispatched again on the row's own type field.
     */
    UserInfoAdapter adapter;

    /**
     * These request codes tell the three results apart in onActivityResult: 1 is a gallery pick, 2
     * is a camera capture and 3 is a crop.
     */
    protected static final int REQUEST_CAMERA = 2;
    protected static final int REQUEST_PICK = 1;
    private static final int REQUEST_CROP = 3;
    /**
     * Output target given to the crop intent in cropImage and read back when the REQUEST_CROP
     * result arrives.
     */
    private Uri cropUri;

    /**
     * Camera output file, set by launchCamera. Above API 23 it is used again on the camera result
     * to rebuild the content URI.
     */
    File photoFile;
    /**
     * Static, so it is shared by all instances. launchCamera sets it to the capture target, and
     * cropImage overwrites it with the crop source.
     */
    protected static Uri cameraUri;
    private OptionsPickerView genderPicker;
    private OptionsPickerView cityPicker = null;
    private InputDialog.InputDialogBuilder nameEditor;
    private Bitmap avatarBitmap;
    private RxPermissions rxPermissions;

    /**
     * provinceNames and cityNames are the two picker columns. provinceIds and cityIds map a shown
     * name back to its id, so when a name repeats, the id put last wins.
     */
    private List<String> provinceNames = new ArrayList<>();
    private Map<String, Integer> provinceIds = new HashMap<>();
    private List<List<String>> cityNames = new ArrayList<>();
    private Map<String, Integer> cityIds = new HashMap<>();
    private List<CityBean> cities;

    @Override
    protected int getLayoutId() {
        return LayoutRes.act_user_info_set;
    }

    @Override
    protected void initViews() {
        // Built once and reused for every nickname edit; setText refreshes its contents each time.
        nameEditor = new InputDialog.InputDialogBuilder(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void initData() {
        /** 获取运行时权限时使用 **/
        rxPermissions = new RxPermissions(this);
        // The adapter is created here rather than in initViews, so bindListeners and showMenu
        // depend on initData having run.
        adapter = new UserInfoAdapter();
        recyclerView.setAdapter(adapter);
        presenter.loadMenu();
        initGenderPicker();
        // The picker is built before loadAreas so that it exists when onAreasLoaded feeds it the
        // column data.
        initCityPicker();
        presenter.loadAreas();
    }

    @Override
    protected void bindListeners() {
        titleView.setOnTitleViewOnClickListener(this::onTitleClick);
        adapter.setOnItemClickListener(this::onMenuItemClick);
    }

    private void onTitleClick(int index) {
        if (index == 0) {
            this.finish();
        }
    }

    private void onMenuItemClick(BaseRecyclerAdapter adapter, View view, int position) {
        switch (this.adapter.getData().get(position).getItemType()) {
            case 0:
                // The sheet offers a camera capture or a gallery pick and is shown anchored on
                // ll_layout.
                new ActionSheetDialog.Builder(this)
                        .setListener(new ActionSheetDialog.ActionSheetListener() {
                            @Override
                            public void onTakePhoto() {
                                requestCameraPermission();
                            }

                            @Override
                            public void onPickPhoto() {
                                // RxPermissions emits a single true only when every requested
                                // permission is granted. A denial leaves the picker closed.
                                rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                        Manifest.permission.READ_EXTERNAL_STORAGE,
                                        Manifest.permission.CAMERA).subscribe(this::onPickPermission);
                            }

                            private void onPickPermission(Boolean aBoolean) throws Exception {
                                if (aBoolean) {
                                    Intent pick = new Intent(Intent.ACTION_PICK, null);
                                    pick.setType("image/*");
                                    startActivityForResult(
                                            pick, REQUEST_PICK);
                                }
                            }
                        }).build().show(findViewById(IdRes.ll_layout));
                break;
            case 1:
                switch (this.adapter.getData().get(position).type) {
                    case 26:
                        // The dialog is prefilled with the row's current name, and the text the
                        // user enters goes to the presenter unchanged.
                        nameEditor.setText(this.adapter.getData().get(position).name)
                                .setListener(new InputDialog.Listener() {
                                    @Override
                                    public void onInput(String s) {
                                        presenter.updateNickname(s);
                                    }
                                })
                                .build().show();
                        break;
                    case 27:
                        // The isShowing check stops a second tap from showing the picker while it
                        // is already open.
                        if (genderPicker != null && !genderPicker.isShowing()) {
                            genderPicker.show();
                        }
                        break;

                    case 28:
                        if (cityPicker != null && !cityPicker.isShowing()) {
                            cityPicker.show();
                        }
                        break;
                }
                break;
        }
    }

    @Override
    public void showMenu(List<MenuBean> data) {
        // The null check keeps a presenter callback from failing if it arrives before initData has
        // created the adapter.
        if (adapter != null) {
            adapter.setData(data);
        }
    }

    @Override
    public void showLoading() {
        if (presenter != null) {
            presenter.loadMenu();
        }
    }

    @Override
    public void hideLoading() {
        if (presenter != null) {
            presenter.loadMenu();
        }
    }

    /**
     * 获取地址选择数据
     */
    @Override
    public void onAreasLoaded(List<AreaBean> areaBeans) {
        // For example, one area named A with id 1 and children B (id 10) and C (id 11) gives
        // provinceNames [A], provinceIds {A=1}, cityNames [[B, C]] and cityIds {B=10, C=11}. New
        // entries are appended to the lists.
        if (areaBeans != null && !areaBeans.isEmpty()) {
            //省数据
            for (int i = 0; i < areaBeans.size(); i++) {
                provinceNames.add(areaBeans.get(i).getName());
                provinceIds.put(areaBeans.get(i).getName(), areaBeans.get(i).getId());
                List<CityBean> citys = areaBeans.get(i).getChilds();
                if (citys != null && !citys.isEmpty()) {
                    List<String> citysList = new ArrayList<>();
                    for (int j = 0; j < citys.size(); j++) {
                        citysList.add(citys.get(j).getName());
                        cityIds.put(citys.get(j).getName(), citys.get(j).getId());
                    }
                    cityNames.add(citysList);
                }
            }
            if (cityPicker != null) {
                cityPicker.setPicker(provinceNames, cityNames);
            }
        } else {
            // On a null or empty list only a toast is shown, and the city picker keeps whatever
            // data it already had.
            showToast("获取地址信息失败");
        }
    }

    /**
     * 检测相机权限
     */
    @SuppressLint("CheckResult")
    private void requestCameraPermission() {
        // launchCamera receives true only if the camera and both storage permissions are all
        // granted.
        rxPermissions.request(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE).subscribe(this::launchCamera);
    }

    private void launchCamera(Boolean aBoolean) throws Exception {
        if (aBoolean) {
            try {
                Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // The file name is fixed, so each capture overwrites the previous one in the
                // public Pictures directory.
                photoFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "takephoto.jpg");
                int version = Build.VERSION.SDK_INT;
                if (version > 23) {
                    cameraUri = FileProvider.getUriForFile(context, getPackageName() + ".fileprovider", photoFile);
                    camera.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
                } else {
                    cameraUri = Uri.fromFile(photoFile);
                    camera.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
                }
                startActivityForResult(camera, REQUEST_CAMERA);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case SetUserInfoAct.REQUEST_PICK:
                // The gallery branch does not check resultCode. A cancelled pick that returns no
                // data is skipped here, and a null URI is also rejected inside cropImage.
                if (data != null) {
                    cropImage(data.getData());
                }
                break;
            case SetUserInfoAct.REQUEST_CAMERA:
                if (resultCode != RESULT_OK) {
                    break;
                }
                if (Build.VERSION.SDK_INT > 23) {
                    // The content URI is rebuilt from photoFile with the same authority that
                    // launchCamera used.
                    cropImage(FileProvider.getUriForFile(SetUserInfoAct.this, getPackageName() + ".fileprovider", photoFile));
                } else {
                    // On API 19 only, when the returned intent carries data, the source path is
                    // resolved from it through UriPathUtils.
                    if (Build.VERSION.SDK_INT == 19 && data != null && data.getData() != null) {
                        String path = UriPathUtils.getPath(this, data.getData());
                        Uri uri = Uri.fromFile(new File(path));
                        cropImage(uri);
                    } else {
                        cropImage(cameraUri);
                    }
                }
                break;
            case REQUEST_CROP:
                if (resultCode != RESULT_OK) {
                    break;
                }
                try {
                    // The crop output is decoded from cropUri, and BitmapUtils receives the same
                    // URI for rotation. If the file cannot be opened the error is only logged and
                    // nothing is saved.
                    avatarBitmap = BitmapFactory.decodeStream(getContentResolver().openInputStream(cropUri));
                    avatarBitmap = BitmapUtils.rotateBitmap(avatarBitmap, cropUri);
                    saveAvatar(avatarBitmap);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 最简单的调用相机自带裁剪exta方法
     *
     * @param camera
     */
    protected void cropImage(Uri camera) {
        // A null source is logged and ignored, so no crop request is started.
        if (camera == null) {
            Log.i("tag", "The uri is not exist.");
            return;
        }
        cameraUri = camera;
        Intent intent = new Intent("com.android.camera.action.CROP");
        //添加这一句表示对目标应用临时授权该Uri所代表的文件
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.setDataAndType(cameraUri, "image/*");
        intent.putExtra("crop", "true");
        // A 1:1 aspect ratio with a 150 by 150 output asks for a small square avatar.
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 150);
        intent.putExtra("outputY", 150);
        // Every crop writes to small.jpg at the root of external storage, replacing the previous
        // result.
        cropUri = Uri.parse("file:///" + Environment.getExternalStorageDirectory().getPath() + "/small.jpg");
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cropUri);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());//返回格式
        //调用startActivityForResult的方法去启动一个Activity，用完后我们还要用它把数据返回给我们。
        startActivityForResult(intent, REQUEST_CROP);
    }

    public void saveAvatar(Bitmap bitmap) {
        // A null bitmap, for example from a failed decode, ends the flow without asking for
        // permission.
        if (bitmap == null) {
            return;
        }
        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(aBoolean -> saveBitmapFile(bitmap, aBoolean));
    }

    private void saveBitmapFile(Bitmap bitmap, Boolean aBoolean) throws Exception {
        if (aBoolean) {
            // The file is named with the current time in milliseconds, so each save gets a new
            // name. The returned path is what uploadAvatar receives.
            String path = BitmapUtils.saveBitmap(bitmap, Environment.getExternalStorageDirectory().getAbsolutePath(), String.valueOf(System.currentTimeMillis()));
            if (presenter != null) {
                presenter.uploadAvatar(path);
            }
        }
    }

    private void initCityPicker() {
        // setSelectOptions(0, 1) preselects the first province and its second city. A color of -1
        // is opaque white, and the picker cannot be dismissed by tapping outside it.
        cityPicker = new OptionsPickerView.Builder(this, this::onCitySelected)
                .setTitleText("城市选择")
                .setContentTextSize(20)
                .setSelectOptions(0, 1)
                .setTitleBgColor(-1)
                .setBgColor(-1)
                .setTitleColor(getResources().getColor(ColorRes.text_import))
                .setCancelColor(getResources().getColor(ColorRes.text_non_import))
                .setSubmitColor(getResources().getColor(ColorRes.text_import))
                .setTextColorCenter(getResources().getColor(ColorRes.text_import))
                .setOutSideCancelable(false)
                .build();
    }

    /**
     * options1 indexes the province column and options2 the city within it. For the example in
     * onAreasLoaded, (0, 1) stores A and C, then sends ids 1 and 11. loadMenu runs first so the
     * row can show the new names.
     */
    private void onCitySelected(int options1, int options2, int options3, View v) {
        AccountManager.getInstance().setProvince(provinceNames.get(options1));
        AccountManager.getInstance().setCity(cityNames.get(options1).get(options2));
        if (presenter != null) {
            presenter.loadMenu();
        }
        if (presenter != null) {
            presenter.updateArea(provinceIds.get(provinceNames.get(options1)), cityIds.get(cityNames.get(options1).get(options2)));
        }
    }

    private void initGenderPicker() {
        // A single column with two entries, so the selected index is 0 or 1.
        List<String> options2Items = new ArrayList<>();
        options2Items.add("男");
        options2Items.add("女");
        genderPicker = new OptionsPickerView.Builder(this, (options1, options2, options3, v) -> {
            onGenderSelected(options2Items, options1, options2, options3, v);
        }).setTitleText("选择性别")
                .setContentTextSize(20)
                .setSelectOptions(0, 1)
                .setTitleBgColor(-1)
                .setBgColor(-1)
                .setTitleColor(getResources().getColor(ColorRes.text_import))
                .setCancelColor(getResources().getColor(ColorRes.text_non_import))
                .setSubmitColor(getResources().getColor(ColorRes.text_import))
                .setTextColorCenter(getResources().getColor(ColorRes.text_import))
                .setOutSideCancelable(false)
                .build();
        genderPicker.setPicker(options2Items);
    }

    private void onGenderSelected(List<String> options2Items, int options1, int options2, int options3, View v) {
        if (presenter != null) {
            // options1 is the index in the single column; the chosen label text, not an index,
            // goes to the presenter.
            presenter.updateGender(options2Items.get(options1));
        }
    }
}
