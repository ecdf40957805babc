/*
 * Shows the orders of one margin account and lets the user cancel an order through a confirm
 * dialog. Titles and orders come from the presenter through setTabTitles and onEntrustListLoaded,
 * and the latter reverses the list before the adapter gets it. Tapping a row builds a dialog,
 * which is shown only when canCancel passes. Confirming passes the order at that position in the
 * presenter's list to presenter.cancelEntrust. onEntrustUpdated later copies a new status onto the
 * adapter row with the same entrust number.
 */
package com.ixrelor.demotrade.ui.frag.futu;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.ixrelor.base.ui.frag.BaseLazyFrag;
import com.ixrelor.base.ui.view.pulltorefresh.CustomRecycleView;
import com.ixrelor.base.ui.view.pulltorefresh.PullToRefreshCustomRecyclerView;
import com.ixrelor.demotrade.AppResources;
import com.ixrelor.demotrade.adapter.TradeEntrustAdapter;
import com.ixrelor.demotrade.bean.trade.PendingEntrustInfo;
import com.ixrelor.demotrade.mvp.DemoTradePresenter;
import com.ixrelor.demotrade.mvp.TradeContract;

import java.util.Collections;
import java.util.List;

/**
 * 委托界面
 */
public class FutuEntustFrag extends BaseLazyFrag<TradeContract.EntrustPresenter, DemoTradePresenter> implements TradeContract.EntrustView {


    @BindView(AppResources.DemoTradeIds.ptr_recyclerView)
    PullToRefreshCustomRecyclerView ptrRecyclerView;
    @BindView(AppResources.DemoTradeIds.tab)
    TextView tab;
    @BindView(AppResources.DemoTradeIds.tab1)
    TextView tab1;
    @BindView(AppResources.DemoTradeIds.tab2)
    TextView tab2;
    @BindView(AppResources.DemoTradeIds.tab3)
    TextView tab3;
    CustomRecycleView recycleView;

    private TradeEntrustAdapter adapter;

    private long loginId;
    private long marginId;
    /**
     * Holds the dialog built most recently; every tap replaces it, and canCancel and
     * dismissCancelDialog read this field.
     */
    private AlertDialog cancelDialog;

    /**
     * Stores login and marginId under the keys that initData reads back.
     */
    public static FutuEntustFrag newInstance(long login, long marginId) {
        FutuEntustFrag fragment = new FutuEntustFrag();
        Bundle arg = new Bundle();
        arg.putLong("login", login);
        arg.putLong("marginId", marginId);
        fragment.setArguments(arg);
        return fragment;
    }


    @Override
    public int getLayoutId() {
        return AppResources.DemoTradeLayouts.frag_demotrade_recycler;
    }

    @Override
    protected void initView() {
        ptrRecyclerView.setCanRefresh(false);
        presenter.initTabTitles();
        recycleView = ptrRecyclerView.getCustomRecycleView();
        recycleView.setEmptyImageRes(AppResources.DemoTradeMipmaps.ic_empty_content);
        adapter = new TradeEntrustAdapter();
        recycleView.setAdapter(adapter);
    }


    @Override
    protected void initData() {
        Bundle arguments = getArguments();
        loginId = arguments.getLong("login");
        marginId = arguments.getLong("marginId");
    }

    @Override
    protected void initListener() {
        // Depends on initView having created the adapter before initListener runs.
        adapter.setOnItemClickListener(position -> showCancelDialog(position));
    }

    /*展示撤单对话框*/
    private void showCancelDialog(int position) {
        // A new dialog is built on each tap, before the check on whether it may be shown.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("提示信息").setMessage("是否撤销委托")
                .setPositiveButton("是", (dialog, which) -> {
                    cancelEntrust(position, dialog, which);
                }).setNegativeButton("否", (dialog, which) -> {
            dismissCancelDialog(dialog, which);
        });
        cancelDialog = builder.create();
        if (canCancel(position)) {/*能撤单才显示*/
            cancelDialog.show();
        }
    }

    /**
     * 撤单
     *
     * @param dialog
     * @param which
     */
    private void cancelEntrust(int position, DialogInterface dialog, int which) {
        // The adapter row position is used as an index into the presenter's list, so the right
        // order is cancelled only when both lists are in the same order; a null from getEntrustAt
        // is passed on as is.
        presenter.cancelEntrust(getEntrustAt(position));
    }

    /**
     * 取消对话框
     *
     * @param dialog
     * @param which
     */
    private void dismissCancelDialog(DialogInterface dialog, int which) {
        // Acts on the field, not on the dialog argument; does nothing when no dialog is showing.
        if (cancelDialog != null && cancelDialog.isShowing()) {
            cancelDialog.dismiss();
        }
    }

    private boolean canCancel(int position) {
        // Positions outside the presenter's list are rejected first.
        PendingEntrustInfo pe = getEntrustAt(position);
        if (pe == null) {
            return false;
        }
        // When called from showCancelDialog, cancelDialog has just been created and is not yet
        // showing, so the result comes from the order's isEnableCancel flag.
        return !cancelDialog.isShowing() && ((PendingEntrustInfo) presenter.getEntrustList().get(position)).isEnableCancel();
    }

    private PendingEntrustInfo getEntrustAt(int position) {
        // Gives null for a null or empty list or an index at or past its size; with 3 orders,
        // positions 0 to 2 return an order and 3 returns null.
        if (presenter.getEntrustList() != null && !presenter.getEntrustList().isEmpty() && position < presenter.getEntrustList().size()) {
            return (PendingEntrustInfo) presenter.getEntrustList().get(position);
        }
        return null;
    }

    @Override
    public void lazyLoad() {
        super.lazyLoad();
        // Orders load when the fragment is first shown lazily; pull refresh is disabled and no
        // refresh listener is set.
        loadEntrusts();
    }

    private void loadEntrusts() {
        presenter.loadEntrustList(marginId);
    }

    @Override
    public void setTabTitles(String[] tabs) {
        // Needs at least three titles: entries 0, 1 and 2 go to tab, tab1 and tab3, and tab2 is
        // hidden.
        tab.setText(tabs[0]);
        tab1.setText(tabs[1]);
        tab2.setVisibility(View.GONE);
        tab3.setText(tabs[2]);
    }

    @Override
    public void onEntrustListLoaded(boolean show, List<PendingEntrustInfo> entrustLst) {
        // Reverses the received list in place, so the same list object is reordered before the
        // adapter gets it.
        Collections.reverse(entrustLst);
        adapter.setData(entrustLst);
        adapter.notifyDataSetChanged();
        finishRefresh();
    }

    @Override
    public void onLoadFailed(boolean success, String msg) {

    }

    @Override
    public void finishRefresh() {
        // Ends both the list's load state and the pull-refresh indicator.
        recycleView.setLoadComplete(true);
        ptrRecyclerView.refreshComplete();
    }

    /*重置委托单中的订单*/
    @Override
    public void onEntrustUpdated(PendingEntrustInfo entrust) {
        // Finds the row by entrust number in the adapter's own list, stops at the first match and
        // copies only the status. The list is redrawn even when no row matches.
        List<PendingEntrustInfo> adapterLst = adapter.getData();
        if (adapterLst != null) {
            for (int i = 0; i < adapterLst.size(); i++) {
                PendingEntrustInfo adapterItem = adapterLst.get(i);
                if (adapterItem.getEntrustNo() == entrust.getEntrustNo()) {
                    adapterLst.get(i).setEntrustStatus(entrust.getEntrustStatus());
                    break;
                }
            }
            adapter.notifyDataSetChanged();
        }
    }
}
