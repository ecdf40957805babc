/*
 * Gives each screen a fixed start-up sequence and shared helpers: toasts, a loading dialog built
 * on first use, ARouter route building and status-bar control. The presenter and model come from
 * BasePresenter.create, which reads P and M from the subclass declaration, so they stay null when
 * those types cannot be built. Several hooks come in differently named pairs that all run, so a
 * screen may override either one. onDestroy undoes the bus registration, closes the dialog and
 * cuts the presenter's link to the screen.
 */
package com.ixrelor.base.ui.act;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.alibaba.android.arouter.facade.callback.NavigationCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.ixrelor.base.event.EventMessage;
import com.ixrelor.base.mvp.BasePresenter;
import com.ixrelor.base.ui.view.EmptyView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Base of the modular app's screens. onCreate sets the layout, binds the views, injects route
 * extras, creates the presenter P and the model M named by the type arguments and joins them,
 * then runs the subclass hooks: views, data, listeners. The screen is on the event bus from the
 * end of onCreate to onDestroy.
 */
@SuppressWarnings("unchecked")
public abstract class BaseAct<P, M> extends AppCompatActivity {

    /**
     * Cast without checks from the objects create returned, and null when they could not be built.
     */
    protected P presenter;
    protected M model;
    /**
     * Both activity and context point to this screen and are set first in onCreate.
     */
    protected AppCompatActivity activity;
    protected Context context;
    protected int requestCode = 100;
    /**
     * Built for every screen in onCreate, after the views are bound.
     */
    protected EmptyView emptyView;
    /**
     * Logs any route path ARouter cannot resolve, while an arrival does nothing. Screens can pass
     * it when they navigate.
     */
    protected NavigationCallback navigationCallback = new NavCallback() {
        @Override
        public void onArrival(Postcard postcard) {
        }

        @Override
        public void onLost(Postcard postcard) {
            Log.w("BaseAct", "no route for " + postcard.getPath());
        }
    };
    /**
     * Created by the first showLoading and reused after that.
     */
    private ProgressDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        context = this;
        // Changes the status bar here only for screens whose isImmersive returns true.
        if (isImmersive()) setImmersive(true);
        int layoutId = getLayoutId();
        // With 0, no content view is set, and the binding below finds no views from a layout.
        if (layoutId != 0) setContentView(layoutId);
        // Binding needs the layout in place, so it comes after setContentView.
        ButterKnife.bind(this);
        // Fills the @Autowired fields from the launching intent's extras before any hook reads
        // them.
        ARouter.getInstance().inject(this);
        emptyView = new EmptyView(this);
        // Built before the hooks, so initPresenter and every later hook can use presenter and
        // model.
        Object[] pm = BasePresenter.create(this);
        presenter = (P) pm[0];
        model = (M) pm[1];
        // The hooks run in this fixed order, so each can rely on the work of those before it.
        initPresenter();
        initColors();
        onCreateView();
        initView();
        initViews();
        initData();
        initListener();
        initListeners();
        bindListeners();
        setListeners();
        // Registering last means no event reaches the screen before its hooks have run. onEvent
        // below is the subscriber method that EventBus needs in order to register, and the
        // isRegistered check avoids the error EventBus raises on a second register.
        if (useEventBus() && isRegisterEventBus() && isEventBusEnabled() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters first, so no event is delivered during teardown.
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this);
        // Closes a dialog that is still showing, so it does not outlive its window.
        hideLoading();
        // Clears the presenter's view, so the presenter stops holding the finished screen.
        if (presenter instanceof BasePresenter) ((BasePresenter) presenter).detach();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // When allowBackPress returns false, the back press is swallowed.
        if (allowBackPress()) super.onBackPressed();
    }

    // Layout: getLayoutId, or getLayoutResId where a screen names it so.
    protected int getLayoutId() {
        // By default delegates to getLayoutResId, which returns 0.
        return getLayoutResId();
    }

    public int getLayoutResId() {
        return 0;
    }

    // Hooks run by onCreate, in this order.
    protected void initPresenter() {
    }

    protected void initColors() {
    }

    protected void onCreateView() {
    }

    protected void initView() {
    }

    protected void initViews() {
    }

    protected void initData() {
    }

    protected void initListener() {
    }

    protected void initListeners() {
    }

    protected void bindListeners() {
    }

    protected void setListeners() {
    }

    /**
     * All three of these must return true for the screen to register, and any one returning false
     * keeps it off the bus.
     */
    protected boolean useEventBus() {
        return true;
    }

    protected boolean isRegisterEventBus() {
        return true;
    }

    protected boolean isEventBusEnabled() {
        return true;
    }

    /** Here: whether the screen is drawn under a transparent status bar (see setImmersive). */
    @Override
    public boolean isImmersive() {
        return false;
    }

    public boolean allowBackPress() {
        return true;
    }

    // Options some screens state. This base draws no title bar of its own and has no swipe-back.
    protected boolean isStatusBarEnabled() {
        return true;
    }

    protected boolean isShowTitleBar() {
        return false;
    }

    protected boolean isTitleBarEnabled() {
        return false;
    }

    protected boolean isSwipeEnabled() {
        return false;
    }

    protected boolean isSwipeBackEnabled() {
        return false;
    }

    public boolean canSwipeBack() {
        return false;
    }

    public boolean isUseCustomHeader() {
        return false;
    }

    /**
     * Does nothing here.
     */
    protected void hideSellToday() {
    }

    /** Receives every EventMessage on the bus; screens override it to react. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventMessage event) {
    }

    /**
     * Each buildRoute gives a Postcard for a path or a URI, and the caller adds extras and
     * navigates.
     */
    protected Postcard buildRoute(String path) {
        return ARouter.getInstance().build(path);
    }

    protected Postcard buildRoute(Uri uri) {
        return ARouter.getInstance().build(uri);
    }

    /** Reloads the screen's data; screens with such a reload override it. */
    public void onRefresh() {
    }

    public void showToast(String msg) {
        // A null message or a finishing screen shows nothing.
        if (msg != null && !isFinishing()) Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public void showMessage(String msg) {
        // Another name for showToast.
        showToast(msg);
    }

    public void showLoading() {
        // A finishing screen shows no dialog.
        if (isFinishing()) return;
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(this);
            loadingDialog.setMessage("加载中…");
            // Touching outside the dialog does not close it; hideLoading does.
            loadingDialog.setCanceledOnTouchOutside(false);
        }
        loadingDialog.show();
    }

    public void hideLoading() {
        // Does nothing when no dialog was made or it is already hidden.
        if (loadingDialog != null && loadingDialog.isShowing()) loadingDialog.dismiss();
    }

    /**
     * Does nothing here, and screens with a countdown override it.
     */
    public void startCountdown() {
    }

    public void showEmptyIfNeeded() {
        // Here it only hides the loading dialog and shows no empty view.
        hideLoading();
    }

    // Status bar: colour, light (dark icons) or immersive (content drawn under it).
    protected void initStatusBar(int color) {
        // The status-bar colour can only be set from API 21, so older devices keep theirs.
        if (Build.VERSION.SDK_INT >= 21) getWindow().setStatusBarColor(color);
    }

    protected void setLightStatusBar(boolean light) {
        // Dark status-bar icons exist only from API 23.
        if (Build.VERSION.SDK_INT < 23) return;
        View decor = getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        // Only the light bit changes, and the other visibility flags are kept.
        flags = light ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        decor.setSystemUiVisibility(flags);
    }

    /** Here immersive means drawn under a transparent status bar. */
    @Override
    public void setImmersive(boolean immersive) {
        // Below API 21 nothing changes.
        if (Build.VERSION.SDK_INT < 21) return;
        View decor = getWindow().getDecorView();
        // These layout flags let the content extend under the status bar while the insets stay
        // stable.
        int bits = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        int flags = decor.getSystemUiVisibility();
        decor.setSystemUiVisibility(immersive ? flags | bits : flags & ~bits);
        // Turning immersive off leaves the transparent colour in place, and initStatusBar can set
        // a new one.
        if (immersive) getWindow().setStatusBarColor(Color.TRANSPARENT);
    }
}
