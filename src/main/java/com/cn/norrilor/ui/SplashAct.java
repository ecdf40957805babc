/*
 * Splash screen. It requests storage permissions and then asks the presenter for ads, whatever the
 * permission result. showAds shows the first ad's image and the skip button. startCountdown waits
 * 1 or 3 seconds, depending on whether ads were stored, and then goes on unless the user skipped.
 * Tapping an ad that has jump info goes straight to the main route. The shared CompositeDisposable
 * lets the ad tap and onDestroy stop the countdown.
 */
package com.cn.norrilor.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.cn.norrilor.R;
import com.cn.norrilor.mvp.SplashModel;
import com.cn.norrilor.mvp.presenter.SplashPresenter;
import com.cn.norrilor.mvp.view.SplashView;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.ixrelor.account.AccountManager;
import com.ixrelor.base.bean.GlobalAdsInfo;
import com.ixrelor.base.config.AppConfig;
import com.ixrelor.base.rx.RxSchedulers;
import com.ixrelor.base.ui.act.BaseAct;
import com.ixrelor.base.utils.ImageLoaderUtil;
import com.ixrelor.base.utils.SystemUiUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.List;
import java.util.concurrent.TimeUnit;

@SuppressLint({"CheckResult", "SetTextI18n"})
@Route(path = "/ixrelor/splash")
public class SplashAct extends BaseAct<SplashPresenter,SplashModel> implements SplashView {

  @BindView(R.id.root_view)
  RelativeLayout rootView;
  @BindView(R.id.splash_view)
  ImageView splashView;
  @BindView(R.id.jump_out)
  TextView jumpOut;
  CompositeDisposable disposables;
  private List<GlobalAdsInfo> adsInfos;
  // Set by the skip button so that the countdown's completion does not navigate a second time.
  private boolean jumpSkipped = false;

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    // Full screen is set before super.onCreate, ahead of anything the base class does with the
    // window.
    SystemUiUtils.setFullScreen(this);
    super.onCreate(savedInstanceState);
  }

  @Override
  protected int getLayoutId() {
    return R.layout.act_splash;
  }

  @Override
  protected void initView() {
    disposables = new CompositeDisposable();
  }

  @Override
  protected void initData() {
    // 应用配置（客服、消息、协议等地址）随启动载入，首次点击即可用
    AccountManager.getInstance().getConfig();
    // Both permissions go into one request; the Boolean it emits is ignored by the handler.
    new RxPermissions(this).request(Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.READ_EXTERNAL_STORAGE)
        .subscribe(this::onPermissionsResult);
  }

  private void onPermissionsResult(Boolean aBoolean) throws Exception {
    if (presenter != null) {
      presenter.loadAds();
    }
  }

  @Override
  protected void bindListeners() {
    splashView.setOnClickListener(this::onClick);
    jumpOut.setOnClickListener(this::onClick);
  }

  private void onClick(View view) {
    if (view == splashView) {
      // Only the first ad counts; a tap does nothing if that ad has no jump info.
      if (adsInfos != null && !adsInfos.isEmpty() && !TextUtils.isEmpty(adsInfos.get(0).getJumpinfo())) {
        // Disposing stops the countdown, so its onComplete cannot also call jumpToNext.
        disposables.dispose();
        buildRoute("/ixrelor/main")
            .withString("jumpInfo", adsInfos.get(0).getJumpinfo())
            .navigation(this, navigationCallback);
        finish();
      }
    } else if (view == jumpOut) {
      jumpSkipped = true;
      jumpToNext();
    }
  }

  @Override
  public void showAds(List<GlobalAdsInfo> adsInfos) {
    if (adsInfos == null || adsInfos.isEmpty()) return;
    this.adsInfos = adsInfos;
    ImageLoaderUtil.load(adsInfos.get(0).getImages(), splashView);
    jumpOut.setVisibility(View.VISIBLE);
  }

  @Override
  public void startCountdown() {
    super.startCountdown();
    // intervalRange(0, n, 0, 1s) emits 0..n-1 one second apart, starting at once, and then
    // completes. With stored ads n=3, so completion comes at about 2 s; without them n=1, so it
    // comes right away. An empty ad list leaves adsInfos null because showAds returns early.
    RxSchedulers.applySchedulers(Observable.intervalRange(0, adsInfos == null ? 1 : 3, 0, 1, TimeUnit.SECONDS))
        .subscribe(new Observer() {
          @Override
          public void onSubscribe(Disposable d) {
            // May be null after onDestroy, so it is recreated before add.
            if (disposables == null) disposables = new CompositeDisposable();
            disposables.add(d);
          }

          @Override
          public void onNext(Object o) {
          }

          @Override
          public void onError(Throwable e) {
          }

          @Override
          public void onComplete() {
            if (!jumpSkipped) jumpToNext();
          }
        });

  }

  private void jumpToNext() {
    // Launches after the first go straight to MainActivity; the first launch goes to the guide
    // route.
    if (!AppConfig.getInstance().isFirstLaunch()) {
      startActivity(new Intent(this,MainActivity.class));
    } else {
      buildRoute("/base/guide").navigation(this, navigationCallback);
    }
    finish();
  }

  @Override
  protected void onDestroy() {
    if (disposables != null) {
      // After dispose and null, a later onSubscribe builds a fresh container.
      disposables.dispose();
      disposables.clear();
      disposables = null;
    }
    super.onDestroy();
  }

}
