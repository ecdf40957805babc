/*
 * Binds GroupMgrFrag's list and its add-group row from the given root view and clears both on
 * unbind.
 */
package com.ixrelor.hq.ui.frag;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixrelor.hq.R;

public class GroupMgrFrag_ViewBinding implements Unbinder {
  private GroupMgrFrag target;

  @UiThread
  public GroupMgrFrag_ViewBinding(GroupMgrFrag target, View source) {
    this.target = target;

    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
    // The add-group row is bound as a RelativeLayout; a view with a different type or a missing
    // view makes findRequiredViewAsType throw.
    target.llAddOptionalGroup = Utils.findRequiredViewAsType(source, R.id.ll_add_optional_group, "field 'llAddOptionalGroup'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupMgrFrag target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind throw the IllegalStateException above.
    this.target = null;

    target.recycleView = null;
    target.llAddOptionalGroup = null;
  }
}
