/*
 * Looks up the title bar and recycler view by id and assigns them to SetUserInfoAct; unbind clears
 * both fields again.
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
 * Binds SetUserInfoAct's 2 views and clears them again on unbind.
 */
public class SetUserInfoAct_ViewBinding implements Unbinder {
  private SetUserInfoAct target;

  @UiThread
  public SetUserInfoAct_ViewBinding(SetUserInfoAct target) {
    // Searches from the decor view, so the layout must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetUserInfoAct_ViewBinding(SetUserInfoAct target, View source) {
    this.target = target;

    // Fails with the quoted field name when an id is missing or holds another view type.
    target.titleView = Utils.findRequiredViewAsType(source, IdRes.titleView, "field 'titleView'", TitleView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, IdRes.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SetUserInfoAct target = this.target;
    // A repeated unbind throws, since target is null after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to these views after unbind.
    target.titleView = null;
    target.recyclerView = null;
  }
}
