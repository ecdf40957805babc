/*
 * Wallet screen that shows the balance and a menu built from payment types. initData asks the
 * presenter for the wallet and the pay types. showWallet stores the wallet and writes its balance,
 * and showPayTypes hands the types back to the presenter's buildMenu. Tapping a withdrawal row
 * opens the withdrawal page with the stored wallet and that row's text, and the detail link opens
 * the wallet detail page.
 */
package com.ixrelor.account.ui;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import cn.brirevio.artist.R;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ixrelor.account.AccountResources.LayoutRes;
import com.ixrelor.account.adapter.WalletAdapter;
import com.ixrelor.account.bean.PayTypeInfo;
import com.ixrelor.account.bean.WalletBean;
import com.ixrelor.account.mvp.AccountModel;
import com.ixrelor.account.mvp.presenter.WalletPresenter;
import com.ixrelor.account.mvp.view.WalletView;
import com.ixrelor.base.adapter.BaseRecyclerAdapter;
import com.ixrelor.base.bean.MenuBean;
import com.ixrelor.base.ui.act.BaseAct;
import com.ixrelor.base.ui.view.TitleView;

import java.util.List;

@Route(path = "/account/wallet", extras = 100)
public class WalletAct extends BaseAct<WalletPresenter, AccountModel> implements WalletView {
    @BindView(2131493319)
    TitleView titleView;
    @BindView(2131493377)
    TextView tvWalletDetail;
    @BindView(2131493373)
    TextView tvUserBalanceValue;
    @BindView(R.layout.view_demotrade_hold_service_price)
    RecyclerView recyclerView;

    WalletAdapter adapter;

    /**
     * The last WalletBean passed to showWallet. It is null until then, and the withdrawal page
     * receives it as is.
     */
    private WalletBean wallet;

    /**
     * Extra key under which the withdrawal page receives the wallet parcelable.
     */
    public final static String WALLET_BEAN_KEY = "WalletBean";

    @Override
    protected int getLayoutId() {
        return LayoutRes.act_wallet;
    }

    @Override
    protected void initViews() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void initData() {
        adapter = new WalletAdapter();
        recyclerView.setAdapter(adapter);
        presenter.loadWallet();
        presenter.loadPayTypes();
    }

    @Override
    protected void bindListeners() {
        titleView.setOnTitleViewOnClickListener(this::onTitleClick);
        tvWalletDetail.setOnClickListener(this::onDetailClick);
        adapter.setOnItemClickListener(this::onMenuItemClick);
    }

    private void onTitleClick(int index) {
        if (index == 0) {
            this.finish();
        }
    }

    private void onMenuItemClick(BaseRecyclerAdapter adapter, View view, int position) {
        // Only type 9 rows react. The row's text is sent under "pay_evkey" together with the
        // wallet.
        switch (this.adapter.getData().get(position).type) {
            case 9://提现
                buildRoute("/account/withdrawal").withParcelable(WALLET_BEAN_KEY, wallet).withString("pay_evkey", this.adapter.getData().get(position).text)
                        .navigation(this, requestCode);
                break;
        }
    }

    private void onDetailClick(View view) {
        // The listener is only set on tvWalletDetail, so this check passes for every click it
        // receives.
        if (view == tvWalletDetail) {//钱包详情
            buildRoute("/account/wallet/detail")
                    .navigation(this, requestCode);
        }
    }

    @Override
    public void showWallet(WalletBean w) {
        // The wallet is stored before the guard, so a later withdrawal uses it even when the text
        // update is skipped.
        wallet = w;
        // Skips the text update while finishing, on a null wallet, or before the view is bound.
        if (!this.isFinishing() && w != null && tvUserBalanceValue != null) {
            tvUserBalanceValue.setText(w.getBalance());
        }
    }

    @Override
    public void showMenu(List<MenuBean> data) {
        adapter.setData(data);
    }

    @Override
    public void showPayTypes(List<PayTypeInfo> data) {
        ((WalletPresenter) presenter).buildMenu(data);
    }
}
