/*
 * Butter Knife binder for OpenAccountAct. It assigns the activity's eight annotated view fields
 * from a root view, then clears them on unbind. The constructor must run before the activity
 * touches those fields, and unbind may be called only once per binder.
 */
package com.ixrelor.trade.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixrelor.base.ui.view.CustomViewPager;
import com.ixrelor.base.ui.view.TitleView;
import com.ixrelor.trade.ResourceIds;

public class OpenAccountAct_ViewBinding implements Unbinder {
  private OpenAccountAct target;

  @UiThread
  public OpenAccountAct_ViewBinding(OpenAccountAct target) {
    // With no root given, the window's decor view is used, so the lookups search the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup fails with an IllegalStateException naming the field if the id is missing or the
   * view is not the expected class, so layout and field declarations must stay in step.
   */
  @UiThread
  public OpenAccountAct_ViewBinding(OpenAccountAct target, View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, ResourceIds.id.titleView, "field 'titleView'", TitleView.class);
    target.viewPageTitle = Utils.findRequiredViewAsType(source, ResourceIds.id.viewPager_title, "field 'viewPageTitle'", TextView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, ResourceIds.id.viewPager, "field 'viewPager'", CustomViewPager.class);
    target.positionZero = Utils.findRequiredViewAsType(source, ResourceIds.id.position_zero, "field 'positionZero'", RelativeLayout.class);
    target.positionOne = Utils.findRequiredViewAsType(source, ResourceIds.id.position_one, "field 'positionOne'", RelativeLayout.class);
    target.openTime = Utils.findRequiredViewAsType(source, ResourceIds.id.open_time, "field 'openTime'", TextView.class);
    target.bottomMenuRecyclerView = Utils.findRequiredViewAsType(source, ResourceIds.id.bottom_menu_recyclerView, "field 'bottomMenuRecyclerView'", RecyclerView.class);
    target.openAccountNow = Utils.findRequiredViewAsType(source, ResourceIds.id.open_account_now, "field 'openAccountNow'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OpenAccountAct target = this.target;
    // A second unbind finds target null and throws, which makes each binder single-use.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to its views.
    target.titleView = null;
    target.viewPageTitle = null;
    target.viewPager = null;
    target.positionZero = null;
    target.positionOne = null;
    target.openTime = null;
    target.bottomMenuRecyclerView = null;
    target.openAccountNow = null;
  }
}
