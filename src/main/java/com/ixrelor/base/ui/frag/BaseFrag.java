/*
 * Gives every fragment one lifecycle. onCreate builds the presenter and model and reads the
 * arguments, onCreateView inflates and binds the layout, onViewCreated runs the setup hooks in a
 * fixed order, and onDestroy takes down the bus registration and the presenter. Data loads through
 * loadOnce, which the dataLoaded flag limits to one call per view. Whether that call comes at view
 * creation or at first visibility depends on isLazyLoad. Loading indicators go to the host
 * activity when it is a BaseAct.
 */
package com.ixrelor.base.ui.frag;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.alibaba.android.arouter.facade.callback.NavigationCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.ixrelor.base.event.EventMessage;
import com.ixrelor.base.mvp.BasePresenter;
import com.ixrelor.base.ui.act.BaseAct;
import com.ixrelor.base.ui.view.EmptyView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Base of the modular app's fragments: creates the presenter P and model M named by the type
 * arguments, inflates getLayoutId and binds it, then runs the hooks: views, data, listeners.
 * loadData runs with the data, or when first resumed and visible where isLazyLoad says so. The
 * fragment is on the event bus from onCreate to onDestroy.
 */
@SuppressWarnings("unchecked")
public abstract class BaseFrag<P, M> extends Fragment {

    public static final String TAG = "BaseFrag";

    protected P presenter;
    protected M model;
    protected Context context;
    protected FragmentActivity activity;
    protected int requestCode = 100;
    protected EmptyView emptyView;
    /**
     * Default ARouter callback for subclasses to pass when navigating; arrival needs no action
     * here.
     */
    protected NavigationCallback navigationCallback = new NavCallback() {
        @Override
        public void onArrival(Postcard postcard) {
        }
    };
    private Unbinder unbinder;
    /**
     * Set by loadOnce and cleared in onDestroyView, so each new view of the fragment loads once
     * more.
     */
    private boolean dataLoaded;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        activity = getActivity();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // pm[0] becomes the presenter and pm[1] the model; the casts are unchecked, so a type
        // mismatch surfaces only where the field is first used.
        Object[] pm = BasePresenter.create(this);
        presenter = (P) pm[0];
        model = (M) pm[1];
        readArguments();
        // All three switches must be true. The isRegistered check keeps a repeated onCreate from
        // registering twice, which EventBus rejects with an exception. register also throws for a
        // class with no @Subscribe method, and onEvent supplies one.
        if (useEventBus() && isRegisterEventBus() && isEventBusEnabled() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view itself;
        // container only supplies the layout parameters.
        View view = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        // A fresh EmptyView for each view, built with the context saved in onAttach.
        emptyView = new EmptyView(context);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        initViews();
        initData();
        // Non-lazy fragments load here, after the view and data hooks but before any listener
        // hook, so loadData cannot rely on listeners being set.
        if (!isLazyLoad()) loadOnce();
        initListener();
        initListeners();
        bindListeners();
        setListeners();
        addListeners();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Lazy fragments load on the first of these three callbacks that finds the fragment
        // visible; loadOnce turns the later calls into no-ops.
        if (isLazyLoad() && isFragmentVisible()) loadOnce();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isLazyLoad() && isFragmentVisible()) loadOnce();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (isLazyLoad() && isFragmentVisible()) loadOnce();
    }

    void loadOnce() {
        if (!dataLoaded) {
            dataLoaded = true;
            loadData();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) unbinder.unbind();
        unbinder = null;
        // Clearing the flag makes a view rebuilt later, for example on returning from the back
        // stack, run loadData once more.
        dataLoaded = false;
    }

    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this);
        // Only a BasePresenter is detached; a presenter of any other type is left alone.
        if (presenter instanceof BasePresenter) ((BasePresenter) presenter).detach();
        super.onDestroy();
    }

    protected abstract int getLayoutId();

    // Hooks, in the order they run.
    protected void readArguments() {
    }

    protected void initView() {
    }

    protected void initViews() {
    }

    protected void initData() {
    }

    protected void loadData() {
    }

    protected void initListener() {
    }

    protected void initListeners() {
    }

    protected void bindListeners() {
    }

    protected void setListeners() {
    }

    protected void addListeners() {
    }

    protected boolean isLazyLoad() {
        return false;
    }

    protected boolean useEventBus() {
        return true;
    }

    protected boolean isRegisterEventBus() {
        return true;
    }

    protected boolean isEventBusEnabled() {
        return true;
    }

    // Options some fragments state; the base draws no title bar and has no swipe-back.
    protected boolean isTitleVisible() {
        return false;
    }

    protected boolean isSwipeEnabled() {
        return false;
    }

    /** Shown, resumed and the current page of its pager. */
    public boolean isFragmentVisible() {
        // setUserVisibleHint may arrive before the fragment resumes; isResumed is false then, so
        // no load starts early.
        return isResumed() && !isHidden() && getUserVisibleHint();
    }

    /** Receives every EventMessage on the bus; fragments override it to react. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventMessage event) {
    }

    public void onRefresh() {
    }

    /** The host screen's confirm button was pressed. */
    public void onConfirm() {
    }

    /** On the search screen: show the results for keyword. */
    public void search(String keyword) {
    }

    /**
     * onLoadFinished, onLoadComplete and onLoadFinish all just hide the host's loading indicator.
     */
    public void onLoadFinished() {
        hideLoading();
    }

    public void onLoadComplete() {
        hideLoading();
    }

    public void onLoadFinish() {
        hideLoading();
    }

    protected Postcard buildRoute(String path) {
        return ARouter.getInstance().build(path);
    }

    protected Postcard buildRoute(Uri uri) {
        return ARouter.getInstance().build(uri);
    }

    public void showToast(String msg) {
        // Does nothing for a null message, or before onAttach has set context.
        if (msg != null && context != null) Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public void showMessage(String msg) {
        showToast(msg);
    }

    public void showLoading() {
        // Only a BaseAct host shows the indicator; any other activity, or none after detaching,
        // makes this a no-op.
        if (getActivity() instanceof BaseAct) ((BaseAct) getActivity()).showLoading();
    }

    public void hideLoading() {
        if (getActivity() instanceof BaseAct) ((BaseAct) getActivity()).hideLoading();
    }
}
