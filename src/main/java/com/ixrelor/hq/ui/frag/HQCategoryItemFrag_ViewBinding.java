/*
 * Looks up the four views HQCategoryItemFrag uses by id in the given root view and stores them in
 * its fields, and unbind clears those fields again. findRequiredViewAsType throws if an id is
 * absent or the view has another type, so the layout must contain all four.
 */
package com.ixrelor.hq.ui.frag;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixrelor.hq.R;

public class HQCategoryItemFrag_ViewBinding implements Unbinder {
  private HQCategoryItemFrag target;

  @UiThread
  public HQCategoryItemFrag_ViewBinding(HQCategoryItemFrag target, View source) {
    this.target = target;

    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
    target.hotRecycleView = Utils.findRequiredViewAsType(source, R.id.hot_recycleView, "field 'hotRecycleView'", RecyclerView.class);
    target.rvRecyclerViewHq = Utils.findRequiredViewAsType(source, R.id.rv_recyclerView, "field 'rvRecyclerViewHq'", RecyclerView.class);
    target.tvVolume = Utils.findRequiredViewAsType(source, R.id.tv3, "field 'tvVolume'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HQCategoryItemFrag target = this.target;
    // A second unbind throws, because the first call has already dropped the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycleView = null;
    target.hotRecycleView = null;
    target.rvRecyclerViewHq = null;
    target.tvVolume = null;
  }
}
