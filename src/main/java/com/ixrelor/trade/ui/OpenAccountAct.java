/*
 * Shows the account-opening intro screen. It has a two-page pager of OpenAccountFrag instances,
 * page indicators, a bottom menu list loaded through the presenter, and an open-now button.
 * initData creates the pager, menu adapter and user snapshot that the listeners rely on, so
 * initListener must run after it. Tapping the button logs an analytics event and requests
 * microphone and camera access. The callback then sends a logged-out user to login, or opens the
 * account flow with the user's mobile number.
 */
package com.ixrelor.trade.ui;

import android.Manifest;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.brivirix.party.statistics.event.Analytics;
import com.ixrelor.account.bean.UserBean;
import com.ixrelor.account.AccountManager;
import com.ixrelor.account.mvp.AccountModel;
import com.ixrelor.base.adapter.BaseFragmentPagerAdapter;
import com.ixrelor.base.adapter.BaseRecyclerAdapter;
import com.ixrelor.base.bean.MenuBean;
import com.ixrelor.base.AppContext;
import com.ixrelor.base.ui.act.BaseAct;
import com.ixrelor.base.ui.frag.BaseFrag;
import com.ixrelor.base.ui.view.CustomViewPager;
import com.ixrelor.base.ui.view.TitleView;
import com.ixrelor.trade.R2;
import com.ixrelor.account.adapter.BottomMenuAdapter;
import com.ixrelor.trade.mvp.presenter.OpenAccountPresenter;
import com.ixrelor.trade.mvp.view.OpenAccountView;
import com.ixrelor.trade.ResourceIds;
import com.ixrelor.trade.util.TradeNavigator;
import com.ixrelor.trade.ui.frag.OpenAccountFrag;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@Route(path = "/trade/open/account", extras = 100)
public class OpenAccountAct extends BaseAct<OpenAccountPresenter, AccountModel>
        implements OpenAccountView {

    @BindView(R2.id.titleView)
    TitleView titleView;
    @BindView(R2.id.viewPager_title)
    TextView viewPageTitle;
    @BindView(R2.id.viewPager)
    CustomViewPager viewPager;
    @BindView(R2.id.position_zero)
    RelativeLayout positionZero;
    @BindView(R2.id.position_one)
    RelativeLayout positionOne;
    @BindView(R2.id.open_time)
    TextView openTime;
    @BindView(R2.id.bottom_menu_recyclerView)
    RecyclerView bottomMenuRecyclerView;
    @BindView(R2.id.open_account_now)
    Button openAccountNow;

    private BaseFragmentPagerAdapter pagerAdapter;
    /**
     * Created in initData; initListener registers its click listener, so it is null if listeners
     * are set up first.
     */
    private BottomMenuAdapter menuAdapter;

    /**
     * Snapshot taken in initData. It is used only for analytics IDs, which become an empty string
     * while it is null.
     */
    private UserBean user;
    private RxPermissions permissions;

    @Override
    protected int getLayoutId() {
        return ResourceIds.layout.act_open_account_desc;
    }

    @Override
    protected void initView() {
        setImmersive(true);
        // RxPermissions needs the activity instance, so it is built here before any click can call
        // request.
        permissions = new RxPermissions(this);
        titleView.setVisibility(4, false);
        bottomMenuRecyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void initData() {
        user = AccountManager.getInstance().getUser();
        Analytics.onEvent(this,"browse_open_account_page",
                user == null ? "" : ""+user.getMember_uuid());
        setupFragments();
        menuAdapter = new BottomMenuAdapter();
        bottomMenuRecyclerView.setAdapter(menuAdapter);
        presenter.loadMenus();
        // Marks the page 0 indicator to match the pager's starting page.
        selectPosition(true);
    }

    private void setupFragments() {
        List<BaseFrag> frags = new ArrayList<BaseFrag>();
        // Two pages of the same fragment type differ only by the argument passed to newInstance.
        frags.add(OpenAccountFrag.newInstance(200));
        frags.add(OpenAccountFrag.newInstance(201));
        pagerAdapter = new BaseFragmentPagerAdapter(getSupportFragmentManager());
        // Titles from the string array are paired with fragments by index, so title i labels page
        // i.
        pagerAdapter.setData(Arrays.asList(getResources().getStringArray(
                ResourceIds.array.open_frag_title)), frags);
        viewPager.setAutoFit(true);
        viewPager.setAdapter(pagerAdapter);
        // The pager starts on page 0, so its title is shown before any page-change callback fires.
        viewPageTitle.setText(pagerAdapter.getPageTitle(0));
    }

    /**
     * When one is true, positionZero is selected and positionOne cleared; when false, the reverse.
     * Exactly one indicator is selected at a time.
     */
    private void selectPosition(boolean one) {
        positionZero.setSelected(one);
        positionOne.setSelected(!one);
    }

    @Override
    protected void initListener() {
        titleView.setOnTitleViewOnClickListener(position -> onTitleViewClick(position));
        menuAdapter.setOnItemClickListener((adapter, view, position) -> onMenuItemClick(adapter, view, position));
        openAccountNow.setOnClickListener(v -> onOpenAccountClick(v));
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Page 0 selects positionZero, and every other index selects positionOne; page 1
                // is the only other page here.
                if (position == 0) {
                    selectPosition(true);
                } else {
                    selectPosition(false);
                }
                viewPageTitle.setText(pagerAdapter.getPageTitle(position));
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    private void onTitleViewClick(int position) {
        // Only the title view's position 0 is handled; it closes the screen.
        if (position == 0) {
            finish();
        }
    }

    @Override
    public void showMenus(List<MenuBean> list) {
        // Replaces the whole menu list with the presenter's result.
        menuAdapter.setNewData(list);
    }

    private void onMenuItemClick(BaseRecyclerAdapter adapter, View view, int position) {
        // Each menu item's desc is passed as the url extra to the /ixrelor/h5 route.
        com.alibaba.android.arouter.launcher.ARouter.getInstance()
                .build("/ixrelor/h5")
                .withString("url", ((MenuBean) menuAdapter.getData().get(position)).desc)
                .navigation();
    }

    private void onOpenAccountClick(View view) {
        // Guards against the listener being attached to another view.
        if (view == openAccountNow) {
            Analytics.onEvent(AppContext.getContext(),"click_trade_page_oan",
                    user == null ? "" : ""+user.getMember_uuid());
            // Requests both permissions in one call; the subscriber receives a single boolean
            // result for the pair.
            permissions.request(Manifest.permission.RECORD_AUDIO,
                    Manifest.permission.CAMERA).subscribe(granted -> onPermissionResult(granted));
        }
    }

    private void onPermissionResult(Boolean granted) throws Exception {
        // The branch depends only on login state. Logged-out users go to login with requestCode so
        // the result returns to this activity; otherwise the current user's mobile starts the
        // account flow.
        if (AccountManager.getInstance().needLogin()) {
            buildRoute("/account/login").navigation(this, requestCode);
        } else {
            TradeNavigator.openAccount(context, AccountManager.getInstance().getUser().getMobile());
        }
    }
}
