/*
 * Shows the price-alert history from PriceRemindHisPresenter in a pull-to-refresh list under a
 * fixed header row. loadData and pull-to-refresh both call onRefresh, which asks the presenter for
 * loadHisRemindList. The presenter's reply reaches showHistory, and onLoadFinished then stops the
 * refresh and sets the empty state.
 */
package com.ixrelor.hq.ui.frag;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.ixrelor.base.ui.frag.BaseFrag;
import com.ixrelor.base.ui.view.pulltorefresh.PullToRefreshCustomRecyclerView;
import com.ixrelor.hq.HqResources;
import com.ixrelor.hq.R2;
import com.ixrelor.hq.adapter.PriceRemindHisAdapter;
import com.ixrelor.hq.bean.PriceHisRemindInfo;
import com.ixrelor.hq.mvp.AddOptionalPresenter;
import com.ixrelor.hq.mvp.presenter.PriceRemindHisPresenter;
import com.ixrelor.hq.mvp.view.PriceRemindHisView;

import java.util.List;

public class PriceRemindHisFrag extends BaseFrag<PriceRemindHisPresenter, AddOptionalPresenter> implements PriceRemindHisView {


    @BindView(R2.id.pull_to_refreshview)
    PullToRefreshCustomRecyclerView pullToRefreshview;

    PriceRemindHisAdapter adapter;

    @Override
    protected int getLayoutId() {
        return HqResources.layout.frag_remind;
    }

    @Override
    protected void initView() {
        // Inflating with a null parent drops the root's layout params, so full width and
        // wrap-content height are set explicitly on the next line.
        View headerView= LayoutInflater.from(context).inflate(HqResources.layout.item_price_remind_header,null);
        headerView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        adapter = new PriceRemindHisAdapter();
        adapter.setEmptyView(emptyView);
        // The header is added before the adapter is attached to the list.
        adapter.addHeaderView(headerView);
        pullToRefreshview.getCustomRecycleView().setAdapter(adapter);
    }

    @Override
    protected void loadData() {
        onRefresh();
    }

    @Override
    protected void initListeners() {
        pullToRefreshview.setRefreshListener(this::reload);
    }


    private void reload(){
        onRefresh();
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        presenter.loadHisRemindList();
    }


    @Override
    public void showHistory(List<PriceHisRemindInfo> data) {
        // The presenter's list goes straight to the adapter, with no grouping or sorting.
        adapter.setData(data);
    }

    @Override
    public void onLoadFinished() {
        super.onLoadFinished();
        if (pullToRefreshview != null && pullToRefreshview.isRefreshing()) {
            pullToRefreshview.refreshComplete();
        }
        // When no rows remain after loading, the empty view is switched to state 0.
        if (adapter != null && (adapter.getData() == null || adapter.getData().isEmpty())) {
            emptyView.setEmptyState(0);
        }
    }
}
