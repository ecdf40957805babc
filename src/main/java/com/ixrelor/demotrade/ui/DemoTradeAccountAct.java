/*
 * Shows one demo trading account's summary and its order tabs, and lets the user switch accounts,
 * mask amounts and pull to refresh. Loading starts in initData: bound accounts come from the
 * DemoTradeManager cache or from the presenter. One account is chosen by routed id, then saved id,
 * then list order, and its margin info is requested. When showMarginInfo receives that info it
 * stores it, rebuilds the three tabs and fills the summary, and holding-profit events on the main
 * thread later patch the stored info and re-render it. amountVisible, persisted in
 * DemoTradeSettings, decides whether each amount is formatted or shown as ****.
 */
package com.ixrelor.demotrade.ui;

import android.graphics.drawable.Drawable;
import android.support.design.widget.AppBarLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.brirevio.artist.R;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.ixrelor.base.adapter.BaseFragmentPagerAdapter;
import com.ixrelor.base.event.MessageEvent;
import com.ixrelor.base.ui.act.BaseAct;
import com.ixrelor.base.ui.frag.BaseFrag;
import com.ixrelor.base.ui.view.CustomViewPager;
import com.ixrelor.base.ui.view.SlidingTabStrip;
import com.ixrelor.base.ui.view.TitleView;
import com.ixrelor.base.ui.view.dialog.ConfirmDialog;
import com.ixrelor.base.ui.view.pulltorefresh.PullToRefreshAdapterView;
import com.ixrelor.base.utils.NumberUtils;
import com.ixrelor.demotrade.DemoTradeAppResources;
import com.ixrelor.demotrade.DemoTradeManager;
import com.ixrelor.demotrade.DemoTradeSettings;
import com.ixrelor.demotrade.bean.BindDemoAccountInfo;
import com.ixrelor.demotrade.bean.MarginLevelInfo;
import com.ixrelor.demotrade.bean.TbjBindAccountInfo;
import com.ixrelor.demotrade.bean.trade.HoldingProfitInfo;
import com.ixrelor.demotrade.contract.DemoTradeContract;
import com.ixrelor.demotrade.mvp.DemoTradePresenter;
import com.ixrelor.demotrade.ui.popup.AccountSelectPopup;
import com.ixrelor.demotrade.ui.frag.cfd.CFDTradeHistoryFrag;
import com.ixrelor.demotrade.ui.frag.cfd.CFDTradeHoldFrag;
import com.ixrelor.demotrade.ui.frag.cfd.CFDTradePendingFrag;
import com.ixrelor.demotrade.ui.frag.futu.FutuDealFrag;
import com.ixrelor.demotrade.ui.frag.futu.FutuEntustFrag;
import com.ixrelor.demotrade.ui.frag.futu.FutuHoldingFrag;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/demotrade/accouts",extras = 100)
public class DemoTradeAccountAct extends BaseAct<DemoTradeContract.AccountPresenter,DemoTradePresenter> implements DemoTradeContract.AccountView {

    @BindView(2131493449) TextView tvAccountName;
    @BindView(2131493451) TextView tvAccountNo;

    @BindView(R.layout.act_open_account_desc) TextView actualFundValue;
    @BindView(2131493255) TextView positionProfitValue;
    @BindView(2131493429) TextView todayProfitLoss;
    @BindView(2131493430) TextView todayProfitLossValue;
    @BindView(R.layout.demotrade_view_target_profit_price) TextView canUseBandValue;
    @BindView(R.layout.item_hq_dialog_group) TextView holdBondValue;
    @BindView(2131493525) TextView tvRiskFactorValue;

    @BindView(R.layout.act_reset_login_password) AppBarLayout appBarLayout;
    @BindView(R.layout.frag_financial_event) CustomViewPager customViewPager;
    @BindView(2131493436) SlidingTabStrip tradeSlidingTabStrip;
    @BindView(2131493267) PullToRefreshAdapterView ptrRefreshView;
    @BindView(2131493425)TitleView titleView;
    @BindView(R.layout.item_trade_opportunities) ImageView ivEye;
    @BindView(R.layout.search_layout) LinearLayout ll_trade_info_bg;

    private List<BaseFrag> fragments = new ArrayList<>();
    private BaseFragmentPagerAdapter pagerAdapter;

    @Autowired long login;
    /**
     * Account chosen by the caller's route; the -1 default, like any value up to 0, means none was
     * given, so showBindAccountInfo falls back to the saved id.
     */
    @Autowired long marginId = -1;

    /**
     * Latest margin info shown; the summary, refresh, profit events and the account popup all read
     * it, and while it is null those paths do nothing.
     */
    private MarginLevelInfo marginInfo;

    /**
     * True shows amounts and false masks them with ****; it is loaded from settings in initView
     * before anything is rendered.
     */
    boolean amountVisible = false;
    private TextView titleText;
    /**
     * Account whose tabs were last built; the history link in onTitleAction reads this rather than
     * marginInfo.
     */
    private MarginLevelInfo currentInfo;
    private ConfirmDialog tradeDialog = null;
    /**
     * Account popup, created on first open and reused afterwards.
     */
    AccountSelectPopup actionMenu;



    @Override
    public int getLayoutId() {
        return DemoTradeAppResources.layout.act_demotrade_account;
    }

    @Override
    public boolean isUseCustomHeader() {
        return false;
    }


    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }


    @Override
    protected void initView() {
        // The saved mask state is read first so the eye icon and the first render agree.
        amountVisible = DemoTradeSettings.isAmountVisible();
        ivEye.setSelected(amountVisible);
        // The title text inside the title bar is kept to carry the drop-down arrow and to anchor
        // the account popup.
        titleText = titleView.findViewById(DemoTradeAppResources.id.title);
        initTitleArrow();
        ptrRefreshView.setCanRefresh(true);
        // The adapter starts empty; initTabs fills it once margin info arrives and recreates it
        // only if it is still null.
        pagerAdapter = new BaseFragmentPagerAdapter(getSupportFragmentManager());
        customViewPager.setAdapter(pagerAdapter);
        tradeSlidingTabStrip.shouldExpand = true;
        tradeSlidingTabStrip.setViewPager(customViewPager);
    }

    public void initTitleArrow() {
        Drawable drawable = getResources().getDrawable(DemoTradeAppResources.mipmap.ic_blud_down);
        // setCompoundDrawables draws nothing for a drawable without bounds, so they are set to its
        // minimum size first.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        titleText.setCompoundDrawables(null, null, drawable, null);
    }

    @Override
    protected void initData() {
        loadTradeAccount();
    }

    /**
     * Reuses bind info already cached in DemoTradeManager; otherwise the presenter loads it.
     */
    private void loadTradeAccount() {
        if(!DemoTradeManager.getInstance().hasBindAccountInfo()){
            this.presenter.loadBindAccountInfo();
        }else{
            showBindAccountInfo(DemoTradeManager.getInstance().getBindAccountInfo());
        }
    }

    /**
     * Picks which account to show and requests its margin info; with no bound account list, or an
     * empty one, it offers to create an account instead.
     */
    @Override
    public void showBindAccountInfo(TbjBindAccountInfo accountInfo) {
        if (accountInfo == null|| accountInfo.getTradeAccount() == null || accountInfo.getTradeAccount().isEmpty()) {
            showCreateAccountDialog();
            return;
        }
        // Preference is the routed marginId, then the saved one, then the first account. E.g.
        // routed -1, saved 42, accounts [7, 42] selects 42; saved 99 with the same list finds
        // nothing and selects 7.
        long marginIdTemp = marginId;
        if (marginIdTemp <= 0) {
            marginIdTemp = DemoTradeSettings.getMarginId();
        }
        BindDemoAccountInfo info = null;
        // With no saved id the first account is used but not saved.
        if (marginIdTemp <= 0) {
            info = accountInfo.getTradeAccount().get(0);
        } else {
            for (BindDemoAccountInfo tempInfo : accountInfo.getTradeAccount()) {
                if (tempInfo.getMarginId() == marginIdTemp) {
                    info = tempInfo;
                    break;
                }
            }
            // 找不到上次选中的账号时，默认选中第一个并保存
            if (info == null) {
                info = accountInfo.getTradeAccount().get(0);
                DemoTradeSettings.setMarginId(info.getMarginId());
            }

        }
        loadMarginInfo(info.getMarginId());
    }

    public void loadMarginInfo(long accountId) {
        presenter.loadMarginInfo(accountId);
    }

    /**
     * Applies loaded margin info: keeps it for later re-renders, titles the bar with the account
     * type, rebuilds the tabs for that account and fills the summary. A null reply is ignored and
     * the previous account stays on screen.
     */
    @Override
    public void showMarginInfo(MarginLevelInfo marginInfo) {
        if (marginInfo == null) {
            return;
        }
        this.marginInfo = marginInfo;
        if (titleView != null)
            titleView.setTitle(marginInfo.getAccountType());
        initTabs(marginInfo);
        updateInfoView(marginInfo);

    }

    /**
     * Re-renders the stored info without a reload, as after the mask toggles.
     */
    public void refreshInfoView() {
        if(marginInfo == null){
            return;
        }
        updateInfoView(marginInfo);

    }

    /**
     * Fills the summary fields from the info, masking amounts when amountVisible is false. CFD and
     * other accounts differ only in the first row's label and value, the background and title item
     * 1.
     */
    public void updateInfoView(MarginLevelInfo marginInfo) {
        if (marginInfo.isCFD()) {
            todayProfitLoss.setText(DemoTradeAppResources.string.str_total_profit_loss);
            // Total profit/loss is balance + profit - totalIn + totalOut; e.g. 10500 + 200 - 10000
            // + 0 = 700.00.
            setAmountText(marginInfo.getBalance() + marginInfo.getProfit() - marginInfo.getTotalIn() + marginInfo.getTotalOut(), todayProfitLossValue);
            ll_trade_info_bg.setBackgroundResource(DemoTradeAppResources.mipmap.ic_trade_demo_cfd_bg);
            // Passes index 1, the position onTitleAction routes to trade history, with false for
            // CFD accounts and true otherwise.
            titleView.setVisibility(1,false);
        } else {
            todayProfitLoss.setText(DemoTradeAppResources.string.str_today_profit_loss);
            setAmountText(marginInfo.todayProfit, todayProfitLossValue);
            ll_trade_info_bg.setBackgroundResource(DemoTradeAppResources.mipmap.ic_demo_trade_info_bg);
            titleView.setVisibility(1,true);
        }

        setAmountText(marginInfo.getProfit(), positionProfitValue);
        tvAccountName.setText(marginInfo.getDesc());
        tvAccountNo.setText("练习账号："+marginInfo.getMarginId());
        // Actual funds are balance plus floating profit; on the next line available margin is free
        // margin plus profit, both to two decimals.
        actualFundValue.setText(amountVisible?NumberUtils.formatMoney(marginInfo.getBalance() + marginInfo.getProfit(),2):"****");
        canUseBandValue.setText(amountVisible?NumberUtils.formatMoney(marginInfo.getMarginFree() + marginInfo.getProfit(),2):"****");
        holdBondValue.setText(amountVisible?NumberUtils.formatMoney(marginInfo.getPositionMargin(),2):"****");
        // Risk is position margin as a percentage of equity: 2000 margin on 10000 equity gives
        // 20.00%. It is double division, so zero equity does not throw.
        double risk = (marginInfo.getPositionMargin() * 100) / marginInfo.getEquity();
        tvRiskFactorValue.setText(amountVisible?NumberUtils.formatDecimal(risk,2) + "%":"****");

    }

    /**
     * Runs on the main thread so views can be touched directly; events with other codes or no data
     * are ignored.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        // 200000: 持仓盈亏更新
        if (200000 == event.getCode()) {
            if (event.getData() != null) {
                updateProfit((HoldingProfitInfo) event.getData());
            }

        }

    }

    /**
     * Only updates for the account on screen apply: total and today's profit are copied into the
     * stored info and the summary is re-rendered, while the balance stays as last loaded. Nothing
     * happens before info has loaded or once the presenter is gone.
     */
    private void updateProfit(HoldingProfitInfo info) {
        if(presenter == null){
            return;
        }
        if (marginInfo == null || info == null) {
            return;
        }
        if (info.getMarginId() == marginInfo.getMarginId()) {
            marginInfo.setProfit(info.getProfitTotal());
            marginInfo.todayProfit = info.getProfitTotalToday();
            updateInfoView(marginInfo);
        }
    }

    /**
     * Writes the amount with two decimals, or **** while amounts are masked.
     */
    private void setAmountText(double amount, TextView textView) {
        if (amountVisible) {
            textView.setText(NumberUtils.formatMoney(amount,2));
        } else {
            textView.setText("****");
        }
    }

    /**
     * Replaces the tabs with the three matching the account type, each created for the account's
     * login and marginId, with titles from the presenter.
     */
    private void initTabs(MarginLevelInfo info) {
        // Stored before the null check, so a null info also clears the history link's account.
        currentInfo = info;
        if (info == null) {
            return;
        }
        String[] titles = presenter.getTabTitles(info);
        fragments.clear();
        if(info.isCFD()){
            fragments.add(CFDTradeHoldFrag.newInstance(info.getLogin(),info.getMarginId()));
            fragments.add(CFDTradePendingFrag.newInstance(info.getLogin(),info.getMarginId()));
            fragments.add(CFDTradeHistoryFrag.newInstance(info.getLogin(),info.getMarginId()));
        }else{
            fragments.add(FutuHoldingFrag.newInstance(info.getLogin(), info.getMarginId()));
            fragments.add(FutuEntustFrag.newInstance(info.getLogin(), info.getMarginId()));
            fragments.add(FutuDealFrag.newInstance(info.getLogin(), info.getMarginId()));
        }
        if (pagerAdapter == null) {
            pagerAdapter = new BaseFragmentPagerAdapter(getSupportFragmentManager());
            customViewPager.setAdapter(pagerAdapter);
        }
        pagerAdapter.setData(Arrays.asList(titles), fragments);
        // The tab strip is re-attached after the adapter's data changes so it reads the new
        // titles.
        if (tradeSlidingTabStrip != null) {
            tradeSlidingTabStrip.shouldExpand = true;
            tradeSlidingTabStrip.setViewPager(customViewPager);
        }

    }


    @Override
    protected void initListener() {
        appBarLayout.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (appBarLayout, verticalOffset) -> onAppBarOffsetChanged(appBarLayout, verticalOffset));
        ptrRefreshView.setRefreshListener(() -> refreshData());
        titleView.setOnTitleViewOnClickListener(pos -> onTitleAction(pos));
        ivEye.setOnClickListener(view -> onEyeClick(view));
    }

    /**
     * Pull-to-refresh is allowed only while the app bar is fully expanded, at offset 0; it is
     * switched off once rather than on every offset change.
     */
    private void onAppBarOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        if (verticalOffset == 0) {
            ptrRefreshView.setCanRefresh(true);
        } else if (ptrRefreshView.isCanRefresh()) {
            ptrRefreshView.setCanRefresh(false);
        }
    }

    /**
     * Reloads the current account; with nothing loaded the spinner is stopped at once, since no
     * request would end it. hideLoading also stops it.
     */
    private void refreshData() {
        if(marginInfo != null){
            loadMarginInfo(marginInfo.getMarginId());
        }else {
            ptrRefreshView.refreshComplete();
        }
    }

    /**
     * Title actions: 0 closes the screen, 1 opens trade history with the current account's login
     * and marginId, -1 opens the account picker under the title text.
     */
    private void onTitleAction(int pos) {
        if (pos == 0) {
            finish();
        } else if (pos == 1) {
            if (currentInfo == null) {
                showToast("账号信息有误");
                return;
            }
            buildRoute("/demotrade/his")
                    .withLong("login",currentInfo.getLogin())
                    .withLong("marginId",currentInfo.getMarginId())
                    .navigation(this, navigationCallback);
        } else if (pos == -1) {
            if (marginInfo == null || DemoTradeManager.getInstance().getBindAccounts() == null) {
                return;
            }
            // Built once with the account and list of that moment, then reused on later opens.
            if (actionMenu == null) {
                actionMenu = new AccountSelectPopup.Builder(context).
                        setMarginId(marginInfo.getMarginId()).
                        setAccounts(DemoTradeManager.getInstance().getBindAccounts()).
                        setOnAccountSelectListener(info ->
                                selectAccount(info)).build();
            }
            if (!actionMenu.isShowing()) {
                actionMenu.show(titleText);
            }
        }
    }



    /**
     * Saves the choice so showBindAccountInfo selects it on a later visit, then loads its margin
     * info directly.
     */
    private void selectAccount(BindDemoAccountInfo info) {
        DemoTradeSettings.setMarginId(info.getMarginId());
        presenter.loadMarginInfo(info.getMarginId());
    }

    private void onEyeClick(View view) {
        if (view == ivEye) {
            toggleAmountVisible();
        }
    }

    /**
     * Flips the mask, updates the eye icon, re-renders the stored info and saves the new state for
     * next time.
     */
    public void toggleAmountVisible() {
        amountVisible = !amountVisible;
        ivEye.setSelected(amountVisible);
        refreshInfoView();
        DemoTradeSettings.setAmountVisible(amountVisible);
    }

    /**
     * Non-cancelable prompt for a user with no demo account; confirming asks the presenter to
     * create one. It is not shown while the activity is finishing.
     */
    @Override
    public void showCreateAccountDialog() {
        tradeDialog = new ConfirmDialog.Builder(context)
                .setMessage("你还没有创建模拟账号，是否立即创建")
                .setTitle("温馨提示")
                .setCancelable(false)
                .setListener(new ConfirmDialog.Listener() {
                    @Override
                    public void onCheckChanged(boolean notAgain) {
                        super.onCheckChanged(notAgain);
                    }

                    @Override
                    public void onCancel() {
                        super.onCancel();
                    }

                    @Override
                    public void onConfirm() {
                        super.onConfirm();
                        presenter.createDemoAccount();
                    }
                })
                .build();
        if(!tradeDialog.isShowing() && !isFinishing()){
            tradeDialog.show();
        }

    }

    /**
     * Each loading end also stops the pull-to-refresh spinner, whether or not a pull started it.
     */
    @Override
    public void hideLoading() {
        super.hideLoading();
        ptrRefreshView.refreshComplete();
    }

    /**
     * Quote subscription is switched on each time the screen resumes.
     */
    @Override
    protected void onResume() {
        super.onResume();
        subscribeQuote(true);
    }


}
