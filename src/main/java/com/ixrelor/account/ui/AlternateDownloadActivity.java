/*
 * Alternate download list that loads entries through AlternateDownloadPresenter and shows them in
 * a pull-to-refresh list. Tapping an entry's download button either downloads an .apk with
 * DownloadUtil or opens an installed app. A DownloadReceiver is registered for the system
 * download-complete broadcast from initView until onDestroy. The first load and every pull-down
 * end in presenter.loadDownloads, and the presenter replies through showDownloads and hideLoading.
 * onResume and one specific EventMessage code only redraw the rows, without reloading them.
 */
package com.ixrelor.account.ui;

import android.app.DownloadManager;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import cn.brirevio.artist.R;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ixrelor.account.AccountResources;
import com.ixrelor.account.mvp.AccountModel;
import com.ixrelor.account.mvp.presenter.AlternateDownloadPresenter;
import com.ixrelor.account.mvp.view.AlternateDownloadView;
import com.ixrelor.base.adapter.AlternateDownloadAdapter;
import com.ixrelor.base.adapter.BaseRecyclerAdapter;
import com.ixrelor.base.bean.AlternateDownloadBean;
import com.ixrelor.base.event.EventMessage;
import com.ixrelor.base.receiver.DownloadReceiver;
import com.ixrelor.base.ui.act.BaseAct;
import com.ixrelor.base.ui.view.TitleView;
import com.ixrelor.base.ui.view.pulltorefresh.CustomRecycleView;
import com.ixrelor.base.ui.view.pulltorefresh.PullToRefreshCustomRecyclerView;
import com.ixrelor.base.ui.view.pulltorefresh.OnRefreshListener;
import com.ixrelor.base.utils.AppStateUtil;
import com.ixrelor.base.utils.DownloadUtil;
import com.ixrelor.base.utils.NetworkUtil;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 备用下载列表
 */
@Route(path = "/account/alternate/download")
public class AlternateDownloadActivity extends BaseAct<AlternateDownloadPresenter, AccountModel> implements AlternateDownloadView, OnRefreshListener {


    @BindView(R.layout.base_bottom_view)
    TitleView cTitle;
    @BindView(R.layout.pickerview_options)
    PullToRefreshCustomRecyclerView pullToRecyclerView;
    CustomRecycleView recycleView;
    private AlternateDownloadAdapter adapter;

    /**
     * Registered in initView and unregistered in onDestroy; the two calls are meant to pair up.
     */
    DownloadReceiver downloadReceiver = new DownloadReceiver();

    @Override
    public int getLayoutId() {
        return AccountResources.LayoutRes.activity_alternate_download;
    }

    @Override
    protected void initView() {
        registerDownloadReceiver();
        recycleView = pullToRecyclerView.getCustomRecycleView();
        adapter = new AlternateDownloadAdapter();
        // emptyView comes from BaseAct; hideLoading sets its state when the list ends up empty.
        adapter.setEmptyView(emptyView);
        recycleView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // super.onRefresh runs BaseAct's refresh handling before the presenter request; initData
        // and the pull listener both come through here.
        super.onRefresh();
        presenter.loadDownloads();
    }

    @Override
    protected void initListener() {
        cTitle.setOnTitleViewOnClickListener(position -> AlternateDownloadActivity.this.onTitleClick(position));
        pullToRecyclerView.setRefreshListener(() -> AlternateDownloadActivity.this.refreshData());
        adapter.setOnItemChildClickListener((parent, view, position) -> AlternateDownloadActivity.this.onItemClick(parent, view, position));
    }

    private void onTitleClick(int position) {
        if (position == 0) {
            finish();
        }
    }

    private void refreshData() {
        onRefresh();
    }

    /**
     * Only the child view with id download_app has an action; other child clicks are ignored. The
     * network check runs first, so with no connection even opening an installed app is refused
     * with a toast.
     */
    private void onItemClick(BaseRecyclerAdapter parent, View view, int position) {
        AlternateDownloadBean info = (AlternateDownloadBean) adapter.getData().get(position);
        if (view.getId() == AccountResources.IdRes.download_app) {
            if (!NetworkUtil.isNetworkAvailable(this)) {
                showToast("网络不可用");
                return;
            }

            //下载APP
            if (adapter.getData().get(position) != null &&
                    ((AlternateDownloadBean) adapter.getData().get(position)).getJumpinfo() != null &&
                    ((AlternateDownloadBean) adapter.getData().get(position)).getExtend_name() != null &&
                    !TextUtils.isEmpty(((AlternateDownloadBean) adapter.getData().get(position)).getJumpinfo()) &&
                    ((AlternateDownloadBean) adapter.getData().get(position)).getJumpinfo().endsWith(".apk")) {
                // extend_name becomes the saved file name and jumpinfo the URL; isDownload is set
                // on the row right after the download starts, without waiting for it to complete.
                DownloadUtil.builder()
                        .setTitle(((AlternateDownloadBean) adapter.getData().get(position)).getTitle())
                        .setFileName(((AlternateDownloadBean) adapter.getData().get(position)).getExtend_name())
                        .setUrl(((AlternateDownloadBean) adapter.getData().get(position)).getJumpinfo())
                        .build()
                        .start();
                ((AlternateDownloadBean) adapter.getData().get(position)).isDownload = true;

            } else {
                // In this branch the same extend_name field is passed to AppStateUtil.openApp
                // instead of being used as a file name.
                AppStateUtil.openApp(this, info.getExtend_name());
            }
        }
    }

    /**
     * 接收下载完成广播
     */
    private void registerDownloadReceiver() {
        // Listens only for ACTION_DOWNLOAD_COMPLETE; what happens on completion is up to
        // DownloadReceiver.
        IntentFilter intentFilter2 = new IntentFilter();
        intentFilter2.addAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        registerReceiver(downloadReceiver, intentFilter2);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Redraws rows on every return to the screen without refetching, so changed row state such
        // as isDownload shows.
        refreshAdapter();
    }

    /**
     * Because the subscription is sticky, the last matching event posted before this activity
     * subscribed is still delivered, and it runs on the main thread where the adapter may be
     * touched. Only code -100000 causes a redraw; any other code is ignored.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(EventMessage event) {
        switch (event.getCode()) {
            case -100000:
                refreshAdapter();
                break;
        }
    }

    private void refreshAdapter() {
        // Guards against a resume or sticky event arriving before initView has created the
        // adapter.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy so the receiver does not outlive the activity.
        if (downloadReceiver != null) {
            unregisterReceiver(downloadReceiver);
        }
        super.onDestroy();


    }

    @Override
    public void showDownloads(List<AlternateDownloadBean> downloadBeans) {
        adapter.setNewData(downloadBeans);
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
        // Stops the pull-to-refresh spinner only when a refresh is actually in progress.
        if (pullToRecyclerView != null && pullToRecyclerView.isRefreshing()) {
            pullToRecyclerView.refreshComplete();
        }
        // When the data is null or has no rows once loading ends, the empty view is switched to
        // state 0.
        if (adapter != null && (adapter.getData() == null || adapter.getData().isEmpty())) {
            emptyView.setEmptyState(0);
        }
    }

    /**
     * 是否支持侧滑滑动返回
     */
    @Override
    public boolean isSwipeBackEnabled() {
        // Lets the user close the screen by swiping it away from the edge.
        return true;
    }


}
