/*
 * Security settings screen that lists menu rows from AccountSettingPresenter and routes each tap
 * by the row's MenuConfig type. initData creates the adapter and asks the presenter for menus. The
 * presenter answers through showMenuList, which replaces the adapter's data. Menus are requested
 * again on every onResume, so the list reflects changes made on screens opened from here when the
 * user returns.
 */
package com.ixrelor.account.ui;

import android.os.Parcelable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import cn.brirevio.artist.R;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ixrelor.account.AccountResources;
import com.ixrelor.account.R2;
import com.ixrelor.account.adapter.AccountSettingAdapter;
import com.ixrelor.account.bean.config.MenuConfig;
import com.ixrelor.account.mvp.AccountModel;
import com.ixrelor.account.mvp.presenter.AccountSettingPresenter;
import com.ixrelor.account.mvp.view.AccountSettingView;
import com.ixrelor.base.adapter.BaseRecyclerAdapter;
import com.ixrelor.base.bean.MenuBean;
import com.ixrelor.base.ui.act.BaseAct;
import com.ixrelor.base.ui.view.TitleView;

import java.util.List;

/**
 * ================================================
 * 描述：安全设置
 * ================================================
 */
@Route(extras = 100, path = "/account/accounts/setting")
public class AccountSettingAct extends BaseAct<AccountSettingPresenter, AccountModel> implements AccountSettingView {

    @BindView(R.layout.view_demotrade_hold_service_price)
    RecyclerView recyclerView;
    @BindView(R2.id.titleView)
    TitleView titleView;
    AccountSettingAdapter adapter;

    @Override
    protected int getLayoutId() {
        return AccountResources.LayoutRes.act_account_set;
    }

    @Override
    protected void initView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }


    @Override
    protected void initData() {
        // initListener uses this adapter, so initData has to run before initListener, or setting
        // the item listener would hit a null adapter.
        adapter = new AccountSettingAdapter();
        recyclerView.setAdapter(adapter);
        presenter.loadMenus();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads each time the screen returns to the front, so updates made on the screens opened
        // from this list show on return.
        presenter.loadMenus();
    }

    @Override
    protected void initListener() {
        titleView.setOnTitleViewOnClickListener(position -> AccountSettingAct.this.onTitleClick(position));
        adapter.setOnItemClickListener((parent, view, position) -> AccountSettingAct.this.onItemClick(parent, view, position));
    }

    private void onTitleClick(int position) {
        if (position == 0) {
            finish();
        }
    }

    /**
     * Reads the tapped row's type and opens the matching route; a type with no case, such as
     * TYPE_ACCOUNT_SET_WECHAT, QQ or SINA, does nothing. Example: a row typed 16 opens the login
     * password reset screen and passes that row as page_reset_type.
     */
    private void onItemClick(BaseRecyclerAdapter parent, View view, int position) {
        switch (((MenuBean) adapter.getData().get(position)).type) {
            case MenuConfig.TYPE_ACCOUNT_SET_PHONE:
                buildRoute("/account/phone/validation").navigation(this, navigationCallback);
                break;
            case MenuConfig.TYPE_ACCOUNT_SET_EMAIL:
                buildRoute("/account/bind/email")
                        .navigation(this, navigationCallback);
                break;
            case MenuConfig.TYPE_ACCOUNT_SET_ZFB:
                //绑定支付宝
                buildRoute("/account/zfb")
                        .navigation(this, navigationCallback);
                break;
            // The cast requires the row's MenuBean to be Parcelable, since the whole row is sent
            // to the next screen.
            case MenuConfig.TYPE_ACCOUNT_SET_LOGIN_PASSWORD:
                //重置登录密码
                buildRoute("/account/reset/login/password")
                        .withParcelable("page_reset_type", (Parcelable) adapter.getData().get(position))
                        .navigation(this, navigationCallback);
                break;
            // Capital and trade password rows open the same route and differ only in the MenuBean
            // passed as page_reset_type, e.g. type 17 versus 18.
            case MenuConfig.TYPE_ACCOUNT_SET_CAPITAL_PASSWORD:
                //重置资金密码
                buildRoute("/trade/reset/trade/login/password")
                        .withParcelable("page_reset_type", (Parcelable) adapter.getData().get(position))
                        .navigation(this, navigationCallback);
                break;
            case MenuConfig.TYPE_ACCOUNT_SET_TRADE_PASSWORD:
                //重置交易密码
                buildRoute("/trade/reset/trade/login/password")
                        .withParcelable("page_reset_type", (Parcelable) adapter.getData().get(position))
                        .navigation(this, navigationCallback);
        }
    }

    @Override
    public void showMenuList(List<MenuBean> list) {
        // Replaces all rows instead of appending, so the repeated loads from onResume do not
        // duplicate entries.
        adapter.setNewData(list);
    }

}
