/*
 * Shows the screen for users who are not logged in: an open-account button and a two-column menu
 * grid. The presenter first delivers the base menu through showMenu. showMenu fills the grid and
 * then requests extra items, which arrive through updateMenu and are appended. Taps route to
 * login, to a URI carried by a menu item, or to account opening.
 */
package com.ixrelor.trade.ui.frag;

import android.net.Uri;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;

import com.brivirix.party.statistics.event.Analytics;
import com.ixrelor.account.AccountManager;
import com.ixrelor.account.bean.UserBean;
import com.ixrelor.base.AppContext;
import com.ixrelor.base.adapter.BaseRecyclerAdapter;
import com.ixrelor.base.bean.MenuBean;
import com.ixrelor.base.ui.frag.BaseFrag;
import com.ixrelor.trade.mvp.presenter.TradeNoLoginPresenter;
import com.ixrelor.trade.mvp.TradeModule;
import com.ixrelor.trade.mvp.view.TradeNoLoginView;
import com.ixrelor.trade.ResourceIds;
import com.ixrelor.trade.adapter.MenuAdapter;

import java.util.List;

/**
 * 未登录界面
 */
public class TradeNoLoginFrag extends BaseFrag<TradeNoLoginPresenter, TradeModule>
  implements TradeNoLoginView {

  @BindView(ResourceIds.id.btn_open_account)
  Button btnOpenAccount;

  @BindView(ResourceIds.id.recycleView)
  RecyclerView recycleView;

  private MenuAdapter menuAdapter;


  @Override
  protected int getLayoutId() {
    return ResourceIds.layout.frag_trade_no_login;
  }

  @Override
  protected void initView() {
    // Two columns; each item's spanSize, supplied through setupMenu, decides how many of the two
    // columns it takes.
    recycleView.setLayoutManager(new GridLayoutManager(context, 2));
    menuAdapter = new MenuAdapter();
    recycleView.setAdapter(menuAdapter);
  }

  @Override
  protected void initData() {
    presenter.loadMenu();
  }

  @Override
  protected void initListener() {
    btnOpenAccount.setOnClickListener(this::onOpenAccountClick);
    menuAdapter.setOnItemClickListener(this::onMenuItemClick);
  }

  private void onMenuItemClick(BaseRecyclerAdapter adapter, View view, int position) {
    MenuBean menuBean = (MenuBean) adapter.getData().get(position);
    // Item type 3 opens login. Type 4 logs an analytics event, then treats the item's text as a
    // URI to route to. Other types do nothing.
    if (menuBean.itemType == 3) {
      buildRoute("/trade/login").navigation(context, navigationCallback);
    } else if (menuBean.itemType == 4) {
      UserBean user = AccountManager.getInstance().getUser();
      // A missing user is reported with an empty id.
      Analytics.onEventWithUrl(context, "app_bottom_transaction", menuBean.text
        , user == null ? "" : user.getMember_uuid() + "");
      buildRoute(Uri.parse(menuBean.text)).navigation(context, navigationCallback);
    }
  }

  private void onOpenAccountClick(View v) {
    if (v == btnOpenAccount) {
      UserBean user = AccountManager.getInstance().getUser();
      Analytics.onEvent(AppContext.getContext(), "click_trade_page_oan", user == null ? "" : user.getMember_uuid() + "");
      buildRoute("/trade/open/account").navigation(context, navigationCallback);
    }
  }

  @Override
  public void showMenu(List<MenuBean> menuBeans) {
    setupMenu(menuBeans);
  }

  @Override
  public void updateMenu(List<MenuBean> items) {
    if (null != menuAdapter)
      menuAdapter.addData(items);
  }

  private void setupMenu(final List<MenuBean> menuBeans) {
    menuAdapter.setSpanSizeLookup((gridLayoutManager, i) -> menuBeans.get(i).spanSize);
    menuAdapter.setNewData(menuBeans);
    // Extra items are requested only after the base list is in place, so updateMenu appends them
    // after it.
    presenter.loadExtraMenu();
  }
}
