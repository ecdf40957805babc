/*
 * Binder that fills the activity's cTitle and pullToRecyclerView fields from its layout and sets
 * both back to null on unbind.
 */
package com.ixrelor.account.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixrelor.account.AccountResources;
import com.ixrelor.base.ui.view.TitleView;
import com.ixrelor.base.ui.view.pulltorefresh.PullToRefreshCustomRecyclerView;

public class AlternateDownloadActivity_ViewBinding implements Unbinder {
  private AlternateDownloadActivity target;

  @UiThread
  public AlternateDownloadActivity_ViewBinding(AlternateDownloadActivity target) {
    // Looks views up under the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AlternateDownloadActivity_ViewBinding(AlternateDownloadActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing or the view has a different type, naming
    // the field in its message.
    target.cTitle = Utils.findRequiredViewAsType(source, AccountResources.IdRes.cTitle, "field 'cTitle'", TitleView.class);
    target.pullToRecyclerView = Utils.findRequiredViewAsType(source, AccountResources.IdRes.pull_to_refreshview, "field 'pullToRecyclerView'", PullToRefreshCustomRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AlternateDownloadActivity target = this.target;
    // target is cleared on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cTitle = null;
    target.pullToRecyclerView = null;
  }
}
