/*
 * Binds the fragment's recycleView field to the view with id recycleView under the given root, and
 * unbind sets it back to null.
 */
package com.ixrelor.hq.ui.frag;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixrelor.hq.R;

public class ClassOuterDiskFrag_ViewBinding implements Unbinder {
  private ClassOuterDiskFrag target;

  @UiThread
  public ClassOuterDiskFrag_ViewBinding(ClassOuterDiskFrag target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the view is missing or has a different type.
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClassOuterDiskFrag target = this.target;
    // A second unbind throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycleView = null;
  }
}
