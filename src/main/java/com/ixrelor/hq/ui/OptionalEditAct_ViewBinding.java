/*
 * Connects OptionalEditAct's four view fields to views found by ID in its layout, and clears them
 * again. findRequiredViewAsType fails when a view is missing or has the wrong type. unbind nulls
 * every field and can be called only once.
 */
package com.ixrelor.hq.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixrelor.hq.HqResources;

public class OptionalEditAct_ViewBinding implements Unbinder {
  private OptionalEditAct target;

  @UiThread
  public OptionalEditAct_ViewBinding(OptionalEditAct target) {
    // Uses the window's decor view as the root, so the whole window content is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OptionalEditAct_ViewBinding(OptionalEditAct target, View source) {
    this.target = target;

    target.optionalMgr = Utils.findRequiredViewAsType(source, HqResources.id.optional_mgr, "field 'optionalMgr'", TextView.class);
    target.groupMgr = Utils.findRequiredViewAsType(source, HqResources.id.group_mgr, "field 'groupMgr'", TextView.class);
    target.ok = Utils.findRequiredViewAsType(source, HqResources.id.ok, "field 'ok'", TextView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, HqResources.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OptionalEditAct target = this.target;
    // A null target means unbind has already run, so a second call throws instead of clearing
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.optionalMgr = null;
    target.groupMgr = null;
    target.ok = null;
    target.viewPager = null;
  }
}
