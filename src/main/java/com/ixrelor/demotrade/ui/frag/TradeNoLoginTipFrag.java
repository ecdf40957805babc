/*
 * Shows a not-logged-in prompt whose text, login link and actions depend on an int account type
 * passed in the arguments. newInstance stores the type, and initViews reads it to choose the tip
 * text and whether the login link is shown. The click listeners then route either to login or to
 * an account page. A type of 0 takes one branch everywhere and any other value takes the other,
 * and getTitle follows the same split.
 */
package com.ixrelor.demotrade.ui.frag;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.brirevio.artist.R;

import com.ixrelor.base.ui.frag.BaseFrag;
import com.ixrelor.demotrade.R2;
import com.ixrelor.demotrade.contract.TradeTitleProvider;
import com.ixrelor.demotrade.AppResources;

public class TradeNoLoginTipFrag extends BaseFrag implements TradeTitleProvider {


    /**
     * The type is stored under the "type" key, which initViews reads back with 0 as its default,
     * so a missing key behaves as type 0.
     */
    public static TradeNoLoginTipFrag newInstance(int type) {
        TradeNoLoginTipFrag fragment = new TradeNoLoginTipFrag();
        Bundle b = new Bundle();
        b.putInt("type", type);
        fragment.setArguments(b);
        return fragment;
    }

    @BindView(R2.id.tv_nologin_tip)
    TextView tvNologinTip;
    @BindView(R2.id.open_account_free)
    Button openAccountFree;
    @BindView(R.layout.item_finacial_event)
    LinearLayout goLogin;

    /**
     * Holds the argument type once initViews has run. Until then it stays 0, so a getTitle call
     * before initViews returns the type-0 title.
     */
    private int accountType = 0;

    @Override
    protected int getLayoutId() {
        return AppResources.DemoTradeLayouts.layout_trade_open_account;
    }

    @Override
    protected void initViews() {
        Bundle bundle = getArguments();
        accountType = bundle.getInt("type", 0);
        // For non-zero types the login link is made INVISIBLE rather than GONE, so it still takes
        // up its space in the layout.
        if (accountType != 0) {
            tvNologinTip.setText(AppResources.DemoTradeStrings.demo_no_login_tip);
            goLogin.setVisibility(View.INVISIBLE);
        } else {
            tvNologinTip.setText(AppResources.DemoTradeStrings.futu_no_login_tip);
            goLogin.setVisibility(View.VISIBLE);
        }
    }


    @Override
    protected void initData() {

    }

    @Override
    protected void setListeners() {
        openAccountFree.setOnClickListener(this::onOpenAccountClick);
        goLogin.setOnClickListener(this::onGoLoginClick);
    }

    private void onOpenAccountClick(View v) {
        openAccount();
    }

    private void onGoLoginClick(View v) {
        buildRoute("/trade/login").navigation(activity, navigationCallback);
    }

    private void openAccount() {
        // For non-zero types the host activity is finished after navigating, so going back does
        // not return to this prompt. The type-0 path leaves the activity in place.
        if(accountType != 0){
            buildRoute("/demotrade/accouts").navigation();
            activity.finish();
        } else {
            buildRoute("/trade/open/account").navigation();
        }
    }

    @Override
    public String getTitle() {
        return accountType != 0 ? "模拟账号:--" : "真实账户:--";
    }
}
