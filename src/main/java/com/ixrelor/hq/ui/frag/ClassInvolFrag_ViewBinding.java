/*
 * Binds the title and info lists of ClassInvolFrag by id into its fields. unbind nulls both fields
 * and releases the fragment.
 */
package com.ixrelor.hq.ui.frag;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixrelor.hq.HqResources;

public class ClassInvolFrag_ViewBinding implements Unbinder {
  private ClassInvolFrag target;

  @UiThread
  public ClassInvolFrag_ViewBinding(ClassInvolFrag target, View source) {
    this.target = target;

    // Each lookup also checks that the view is a RecyclerView; the quoted field name appears only
    // in the failure message.
    target.titleRecyclerView = Utils.findRequiredViewAsType(source, HqResources.id.title_recyclerView, "field 'titleRecyclerView'", RecyclerView.class);
    target.infoRecyclerView = Utils.findRequiredViewAsType(source, HqResources.id.info_recyclerView, "field 'infoRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClassInvolFrag target = this.target;
    // A second unbind throws, since the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleRecyclerView = null;
    target.infoRecyclerView = null;
  }
}
