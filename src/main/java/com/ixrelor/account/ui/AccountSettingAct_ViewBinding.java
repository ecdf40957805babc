/*
 * Looks up the recycler view and title bar by id and assigns them to AccountSettingAct, clearing
 * both fields again on unbind.
 */
package com.ixrelor.account.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixrelor.account.AccountResources.IdRes;
import com.ixrelor.base.ui.view.TitleView;

/**
 * Binds AccountSettingAct's 2 views and clears them again on unbind.
 */
public class AccountSettingAct_ViewBinding implements Unbinder {
  private AccountSettingAct target;

  @UiThread
  public AccountSettingAct_ViewBinding(AccountSettingAct target) {
    // Searches the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AccountSettingAct_ViewBinding(AccountSettingAct target, View source) {
    this.target = target;

    // Fails with the quoted field name if the layout lacks this id or holds another view type
    // there.
    target.recyclerView = Utils.findRequiredViewAsType(source, IdRes.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.titleView = Utils.findRequiredViewAsType(source, IdRes.titleView, "field 'titleView'", TitleView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountSettingAct target = this.target;
    // Unbinding twice throws, since target is set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to these views.
    target.recyclerView = null;
    target.titleView = null;
  }
}
