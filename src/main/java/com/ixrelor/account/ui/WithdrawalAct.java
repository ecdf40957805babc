/*
 * Withdrawal screen that shows the wallet balance passed in the intent, the bound Alipay account,
 * and a three-column grid of amounts built from the wallet's money types. initData fills the
 * labels and feeds the money-type list through an Rx chain into the adapter. Tapping a grid item
 * selects it, and the withdraw button sends the pay key with the selected item's name to the
 * presenter. The Alipay label is read again in onResume, so coming back from the account settings
 * screen shows the current binding, and showWallet updates the balance when the presenter reports
 * one.
 */
package com.ixrelor.account.ui;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.ixrelor.account.AccountManager;
import com.ixrelor.account.AccountResources;
import com.ixrelor.account.R2;
import com.ixrelor.account.adapter.MenuAdapter;
import com.ixrelor.account.bean.WalletBean;
import com.ixrelor.account.mvp.AccountModel;
import com.ixrelor.account.mvp.presenter.WithdrawalPresenter;
import com.ixrelor.account.mvp.view.WithdrawalView;
import com.ixrelor.base.adapter.BaseRecyclerAdapter;
import com.ixrelor.base.bean.MenuBean;
import com.ixrelor.base.rx.RxSchedulers;
import com.ixrelor.base.ui.act.BaseAct;
import com.ixrelor.base.ui.view.TitleView;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

/**
 * Registered under this path, so other modules open the screen through the router rather than by
 * class.
 */
@Route(path = "/account/withdrawal")
public class WithdrawalAct extends BaseAct<WithdrawalPresenter, AccountModel> implements WithdrawalView {

    @BindView(R2.id.titleView)
    TitleView titleView;
    @BindView(R2.id.tv_wallet_detail)
    TextView tvWalletDetail;
    @BindView(R2.id.tv_user_balance_value)
    TextView tvUserBalanceValue;
    @BindView(R2.id.tv_zfb_account)
    TextView tvZfbAccount;
    @BindView(R2.id.tv_manager_zfb_account)
    TextView tvManagerZfbAccount;
    @BindView(R2.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R2.id.btn_withdrawal)
    Button btnWithdrawal;

    /**
     * Filled by the router's injector from the "walletBean" extra, then overwritten in initData
     * from the "WalletBean" extra.
     */
    @Autowired
    WalletBean walletBean;
    @Autowired
    String payEvkey;

    MenuAdapter adapter;

    private WalletBean selectedWallet;

    @Override
    protected int getLayoutId() {
        return AccountResources.LayoutRes.act_withdrawal;
    }

    @Override
    protected void initView() {
        // Three columns with vertical scrolling turned off, so the grid never scrolls on its own.
        recyclerView.setLayoutManager(new GridLayoutManager(this,3){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        adapter = new MenuAdapter();
        recyclerView.setAdapter(adapter);
    }


    @Override
    protected void initData() {

        // These reads replace whatever the injector put in both fields, so the extras under these
        // exact keys decide what the screen shows; without a wallet the balance, account and grid
        // are all left unset.
        walletBean = getIntent().getParcelableExtra("WalletBean");
        payEvkey = getIntent().getStringExtra("pay_evkey");

        if (walletBean == null)
            return;

        tvUserBalanceValue.setText(walletBean.getBalance());

        refreshAlipayAccount();

        // With no money types there is nothing to offer, so the grid stays empty and a withdraw
        // tap only shows the selection toast.
        if(walletBean.getMoney_type()==null||walletBean.getMoney_type().isEmpty()){
            return;
        }
        RxSchedulers.applySchedulers(Observable.just(walletBean.getMoney_type())
                .flatMap((Function<List<String>, ObservableSource<List<MenuBean>>>) WithdrawalAct::buildMenuBeans))
                .subscribe(this::showMenus);
    }

    /**
     * Wraps each money-type string in a MenuBean, keeping order; for example ["10","50"] becomes
     * two beans emitted as one list, so the adapter receives the whole set in a single setData
     * call.
     */
    private static ObservableSource<List<MenuBean>> buildMenuBeans(List<String> list) throws Exception {
        List<MenuBean> beans = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            MenuBean menuBean = new MenuBean(list.get(i));
            beans.add(menuBean);
        }
        return Observable.just(beans);
    }

    private void showMenus(List<MenuBean> list) throws Exception {
        adapter.setData(list);
    }

    /**
     * Reads the account from the cached user on every call; a null or empty value sets the binding
     * hint instead of text.
     */
    private void refreshAlipayAccount() {
        String alipayAccount = AccountManager.getInstance().getUser().getAlipay_account();
        if (TextUtils.isEmpty(alipayAccount)) {
            tvZfbAccount.setHint("请绑定支付宝账号");
        } else {
            tvZfbAccount.setText(alipayAccount);
        }
    }

    @Override
    protected void initListener() {
        titleView.setOnTitleViewOnClickListener(this::handleDialogResult);
        tvWalletDetail.setOnClickListener(this::onViewClick);
        tvManagerZfbAccount.setOnClickListener(this::onViewClick);
        adapter.setOnItemClickListener(this::onItemClick);
        btnWithdrawal.setOnClickListener(this::onViewClick);
    }

    /**
     * Only code 0 from the title view closes the screen; other codes are ignored.
     */
    private void handleDialogResult(int code) {
        if (code == 0) {
            finish();
        }
    }

    /**
     * The selection is kept inside the adapter, and the withdraw branch reads it back through
     * getSelected.
     */
    private void onItemClick(BaseRecyclerAdapter adapter, View view, int pos) {
         this.adapter.selectItem(pos);
    }

    /**
     * Both routes pass requestCode, so the opened screen is started for a result with that code.
     */
    private void onViewClick(View view) {
        if (view == tvWalletDetail) {//钱包详情
            buildRoute("/account/wallet/detail").navigation(this, requestCode);
        } else if (view == tvManagerZfbAccount) {//支付宝账号管理
            buildRoute("/account/accounts/setting").navigation(this, requestCode);
        } else if (view == btnWithdrawal) {//提现
            // Without a selected amount nothing is sent to the presenter and the user is asked to
            // choose one.
            if(adapter==null||adapter.getSelected()==null){
                showToast("请选择提现金额");
                return;
            }
            presenter.withdraw(payEvkey,adapter.getSelected().name);
        }

    }

    @Override
    public void loadWalletInfo() {
        presenter.loadWalletInfo();

    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshAlipayAccount();
    }

    @Override
    public void showWallet(WalletBean walletBean) {
        selectedWallet = walletBean;
        if(walletBean!=null){
            tvUserBalanceValue.setText(walletBean.getBalance());
        }

    }
}
