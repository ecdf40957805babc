/*
 * Connects the seven view fields of ClassOptionalEditFrag to the views with the matching ids in
 * the fragment's layout, and clears them again on unbind. The constructor looks up each view and
 * fails at once if a view is missing or has the wrong type, so a layout change surfaces at bind
 * time rather than at first use.
 */
package com.ixrelor.hq.ui.frag;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixrelor.hq.HqResources;

public class ClassOptionalEditFrag_ViewBinding implements Unbinder {
    /**
     * Non-null only between construction and the first unbind; null marks the bindings as cleared.
     */
    private ClassOptionalEditFrag target;

    @UiThread
    public ClassOptionalEditFrag_ViewBinding(ClassOptionalEditFrag target, View source) {
        this.target = target;

        target.recycleView = Utils.findRequiredViewAsType(source, HqResources.id.recycleView, "field 'recycleView'", RecyclerView.class);
        target.checkbox = Utils.findRequiredViewAsType(source, HqResources.id.checkbox, "field 'checkbox'", ImageView.class);
        target.tvAll = Utils.findRequiredViewAsType(source, HqResources.id.tvAll, "field 'tvAll'", TextView.class);
        target.tvDel = Utils.findRequiredViewAsType(source, HqResources.id.tvDel, "field 'tvDel'", TextView.class);
        target.tvMoveGroup = Utils.findRequiredViewAsType(source, HqResources.id.tvMoveGroup, "field 'tvMoveGroup'", TextView.class);
        target.tv2 = Utils.findRequiredViewAsType(source, HqResources.id.tv2, "field 'tv2'", TextView.class);
        target.tv1 = Utils.findRequiredViewAsType(source, HqResources.id.tv1, "field 'tv1'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ClassOptionalEditFrag target = this.target;
        // A second unbind throws, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The fields are nulled so the fragment no longer points at views that are gone; code that
        // runs after this point must check them for null.
        target.recycleView = null;
        target.checkbox = null;
        target.tvAll = null;
        target.tvDel = null;
        target.tvMoveGroup = null;
        target.tv2 = null;
        target.tv1 = null;
    }
}
