/*
 * Connects CompetitionAct's title view and frame layout to its fields and clears both on unbind. A
 * missing view or a wrong type fails at construction, and a second unbind() throws.
 */
package com.ixrelor.account.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixrelor.account.AccountResources;
import com.ixrelor.base.ui.view.TitleView;

public class CompetitionAct_ViewBinding implements Unbinder {
  private CompetitionAct target;

  @UiThread
  public CompetitionAct_ViewBinding(CompetitionAct target) {
    // Uses the decor view as the root, so the content view must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CompetitionAct_ViewBinding(CompetitionAct target, View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, AccountResources.IdRes.titleView, "field 'titleView'", TitleView.class);
    target.frameLayout = Utils.findRequiredViewAsType(source, AccountResources.IdRes.frameLayout, "field 'frameLayout'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CompetitionAct target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so any later unbind() sees null and throws.
    this.target = null;

    target.titleView = null;
    target.frameLayout = null;
  }
}
