/*
 * Binds the fragment's grid and info panel to views in the inflated layout by id, and clears both
 * fields again in unbind. Each lookup throws if the view is missing or has the wrong type, and the
 * field name is used in the error message.
 */
package com.ixrelor.trade.ui.frag;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixrelor.trade.ResourceIds;

public class OpenAccountFrag_ViewBinding implements Unbinder {
  private OpenAccountFrag target;

  @UiThread
  public OpenAccountFrag_ViewBinding(OpenAccountFrag target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, ResourceIds.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.info = Utils.findRequiredViewAsType(source, ResourceIds.id.info, "field 'info'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OpenAccountFrag target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.info = null;
  }
}
