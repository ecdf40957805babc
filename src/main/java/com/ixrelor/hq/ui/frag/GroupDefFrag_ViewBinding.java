/*
 * Binds GroupDefFrag's groupDef field to the TextView with id group_def and clears it on unbind.
 */
package com.ixrelor.hq.ui.frag;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixrelor.hq.R;

public class GroupDefFrag_ViewBinding implements Unbinder {
  private GroupDefFrag target;

  @UiThread
  public GroupDefFrag_ViewBinding(GroupDefFrag target, View source) {
    this.target = target;

    target.groupDef = Utils.findRequiredViewAsType(source, R.id.group_def, "field 'groupDef'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupDefFrag target = this.target;
    // Throws when unbind is called again, because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.groupDef = null;
  }
}
