/*
 * Drives an account screen that shows the current user's avatar and nickname above a menu list,
 * with pull-to-refresh and taps that open other routes. onRefresh is the one refresh path: it
 * reads the user from AccountManager, updates the header through showNickName and loadHeaderImage,
 * and asks the presenter for menus. The menus come back through showMenus into the kept
 * MenuAdapter. Pull-down, initData and EventBus messages all end in onRefresh or the header
 * helpers. Every view access is null-checked because unbind clears the bound view fields while
 * callbacks may still arrive.
 */
package com.ixrelor.account.ui.frag;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.brirevio.artist.R;

import com.ixrelor.account.AccountManager;
import com.ixrelor.account.AccountResources;
import com.ixrelor.account.adapter.MenuAdapter;
import com.ixrelor.account.bean.UserBean;
import com.ixrelor.account.mvp.AccountModel;
import com.ixrelor.account.contract.presenter.UsPresenter;
import com.ixrelor.account.contract.view.UsView;
import com.ixrelor.base.adapter.BaseRecyclerAdapter;
import com.ixrelor.base.bean.MenuBean;
import com.ixrelor.base.event.EventMessage;
import com.ixrelor.base.ui.frag.BaseFrag;
import com.ixrelor.base.ui.view.TitleView;
import com.ixrelor.base.ui.view.pulltorefresh.PullToRefreshAdapterView;
import com.ixrelor.base.utils.ImageLoaderUtil;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ZdUsFrag extends BaseFrag<UsPresenter, AccountModel> implements UsView {

    @BindView(R.id.titleView)
    TitleView titleView;
    @BindView(R.id.pull_to_refreshView)
    PullToRefreshAdapterView pullToRefreshView;
    @BindView(R.id.rl_us_user_info)
    RelativeLayout rlUsUserInfo;
    @BindView(R.id.iv_header_img)
    ImageView ivHeaderImg;
    @BindView(R.id.tv_nick_name)
    TextView tvNickName;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private LinearLayoutManager layoutManager;
    /**
     * Package-private and created at most once, so its list data outlives view rebuilds.
     * onMenuItemClick and showMenus both read it.
     */
    MenuAdapter adapter;

    @Override
    protected int getLayoutId() {
        return AccountResources.layout.frag_zd_us;
    }

    @Override
    protected void initView() {
        if (titleView != null) {
            titleView.setVisibility(View.VISIBLE, false);
            titleView.setVisibility(View.INVISIBLE, false);
        }
        // The adapter is created once and kept, so loaded menus survive a repeated initView. A
        // layout manager serves one list only, so each new list view gets its own.
        layoutManager = new LinearLayoutManager(context);
        if (adapter == null) {
            adapter = new MenuAdapter();
        }
        if (recyclerView != null) {
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(adapter);
        }
    }

    @Override
    protected void initData() {
        // With no user the login route opens, but onRefresh still runs, so the header shows the
        // placeholder name and default avatar underneath.
        if (AccountManager.getInstance().getUser() == null)
            buildRoute("/account/login").navigation(context, navigationCallback);
        //获取数据
        onRefresh();
    }

    @Override
    protected void initListener() {
        // 标题栏设置
        if (titleView != null) {
            titleView.setOnTitleViewOnClickListener(this::onTitleClick);
        }
        if (pullToRefreshView != null) {
            pullToRefreshView.setRefreshListener(this::onPullRefresh);
        }
        if (adapter != null) {
            // The lambda's adapter parameter shadows the field. onMenuItemClick ignores it and
            // reads this.adapter's data.
            adapter.setOnItemClickListener((adapter, view, position) -> {
                onMenuItemClick(adapter, view, position);
            });
        }
        // 设置
        if (rlUsUserInfo != null) {
            rlUsUserInfo.setOnClickListener(this::onUserInfoClick);
        }
    }


    /**
     * 处理标题栏点击事件。
     */
    private void onTitleClick(int id) {
        // Only id 1 from the title view opens settings. Any other id is ignored.
        if (id == 1) {
            buildRoute("/account/setting").navigation(context, navigationCallback);
        }
    }

    /**
     * 下拉刷新。
     */
    private void onPullRefresh() {
        onRefresh();
    }

    /**
     * 设置条目点击事件。
     */
    private void onMenuItemClick(BaseRecyclerAdapter adapter, View view, int position) {
        // Position must be a valid index into the adapter's current data. Only types 5 and 6
        // route. For example, a type 6 item opens the h5 route with the configured contact string
        // as "url", but a null config or empty string makes the tap do nothing.
        switch (this.adapter.getData().get(position).type) {
            case 5:
                buildRoute("/account/about/us").navigation(context, navigationCallback);
                break;
            case 6:
                if (AccountManager.getInstance().getConfig() != null && !TextUtils.isEmpty(AccountManager.getInstance().getConfig().getContact_customer_service())) {
                    buildRoute("/ixrelor/h5")
                            .withString("url", AccountManager.getInstance().getConfig().getContact_customer_service())
                            .navigation(context, navigationCallback);
                }
                break;
        }
    }

    /**
     * 用户信息点击事件
     */
    private void onUserInfoClick(View view) {
        // Ignores any other view that shares this listener.
        if (view == rlUsUserInfo) {
            buildRoute("/account/set/userinfo").navigation(context, navigationCallback);
        }
    }

    @Override
    public void onRefresh() {
        // A null user gets a fixed placeholder name, and "" makes loadHeaderImage fall back to the
        // default avatar.
        UserBean user = AccountManager.getInstance().getUser();
        if (user == null) {
            showNickName("\u672a\u767b\u5f55");
            loadHeaderImage("");
        } else {
            showNickName(user.getNick_name());
            loadHeaderImage(user.getHead_img());
        }
        //获取菜单
        if (presenter != null) {
            // Menus arrive later through showMenus, not as a return value.
            presenter.loadMenus();
        }
        if (pullToRefreshView != null) {
            // Runs right after the menu request is issued, so the refresh indicator stops without
            // waiting for showMenus.
            pullToRefreshView.refreshComplete();
        }
    }

    @Override
    public void showMenus(List<MenuBean> menus) {
        if (adapter != null) {
            // Replaces the whole list rather than appending.
            adapter.setData(menus);
        }
    }


    @Override
    protected boolean isSwipeEnabled() {
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventMessage event) {
        // Code 3000 redraws only the header from the stored user, with no presenter call. Codes
        // 1002 and 1000 run a full onRefresh. All other codes are ignored.
        if (3000 == event.getCode()) {
            if (ivHeaderImg != null)
                loadHeaderImage(AccountManager.getInstance().getUser().getHead_img());
            showNickName(AccountManager.getInstance().getUser().getNick_name());
        } else if (1002 == event.getCode() || 1000 == event.getCode()) {
            onRefresh();
        }
    }

    /**
     * 加载头像
     */
    private void loadHeaderImage(String imgUrl) {
        if (ivHeaderImg != null) {
            // Null or empty URLs show the default avatar directly. A non-empty URL is loaded with
            // that same default passed along.
            if (!TextUtils.isEmpty(imgUrl)) {
                ImageLoaderUtil.load(imgUrl,
                        AccountResources.mipmap.ic_header_def, ivHeaderImg);
            } else {
                ivHeaderImg.setImageResource(AccountResources.mipmap.ic_header_def);
            }
        }
    }


    /**
     * 显示昵称
     */
    private void showNickName(String nickName) {
        if (tvNickName != null) {
            // An empty nickname leaves the previous text in place. For example, a user with
            // nick_name "" keeps whatever name was shown before.
            if (!TextUtils.isEmpty(nickName)) {
                tvNickName.setText(nickName);
            }
        }
    }
}
