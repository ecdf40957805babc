/*
 * Settings screen that lists menu rows from the presenter and routes each tap. Depending on the
 * row's type, a tap opens the user-info, accounts or preference page, clears the image cache, or
 * logs out. The presenter is expected to fill the list through showMenu and to close the page
 * through closePage.
 */
package com.ixrelor.account.ui;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import cn.brirevio.artist.R;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ixrelor.account.AccountResources.LayoutRes;
import com.ixrelor.account.adapter.SettingAdapter;
import com.ixrelor.account.mvp.AccountModel;
import com.ixrelor.account.mvp.presenter.SettingPresenter2;
import com.ixrelor.account.mvp.view.SettingView2;
import com.ixrelor.base.adapter.BaseRecyclerAdapter;
import com.ixrelor.base.bean.MenuBean;
import com.ixrelor.base.ui.act.BaseAct;
import com.ixrelor.base.ui.view.TitleView;
import com.ixrelor.base.utils.CacheUtils;
import com.ixrelor.base.utils.ImageLoaderUtil;

import java.util.List;

@Route(path = "/account/setting")
public class SettingAct extends BaseAct<SettingPresenter2, AccountModel> implements SettingView2 {
    @BindView(2131493319)
    TitleView titleView;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Holds MenuBean rows. Its cache-cleared flag changes how the cache row is drawn.
     */
    SettingAdapter adapter;

    @Override
    protected int getLayoutId() {
        return LayoutRes.act_account_set;
    }

    @Override
    protected void initViews() {
        titleView.setTitle("设置");
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void initData() {
        adapter = new SettingAdapter();
        // Starts as not cleared, so the cache row shows its normal state until a clear completes.
        adapter.setCacheCleared(false);
        recyclerView.setAdapter(adapter);
        presenter.loadMenu();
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
        // Item type 0 rows are dispatched on their type field: 19, 20 and 21 open pages, and 25
        // clears the cache. Item type 1 logs out.
        switch (this.adapter.getData().get(position).getItemType()) {
            case 0:
                switch (this.adapter.getData().get(position).type) {
                    case 19:
                        buildRoute("/account/set/userinfo")
                                .navigation(this, requestCode);
                        break;
                    case 20:
                        buildRoute("/account/accounts/setting")
                                .navigation(this, requestCode);
                        break;
                    case 21:
                        buildRoute("/account/preference/setting")
                                .navigation(this, requestCode);
                        break;
                    case 25:
                        // The clear runs asynchronously; the callback captures the tapped position
                        // so only that row is redrawn.
                        ImageLoaderUtil.clearCache(() -> onCacheCleared(position));
                        break;
                }
                break;
            case 1:
                presenter.logout();
                break;
        }
    }

    private void onCacheCleared(int position) {
        // The cache state is refreshed first, then only the tapped row is marked and redrawn
        // instead of the whole list.
        CacheUtils.refresh(this);
        if (adapter != null) {
            adapter.setCacheCleared(true);
            adapter.notifyItemChanged(position);
        }
    }

    @Override
    public void showMenu(List<MenuBean> data) {
        adapter.setData(data);
    }

    @Override
    public void closePage() {
        finish();
    }
}
