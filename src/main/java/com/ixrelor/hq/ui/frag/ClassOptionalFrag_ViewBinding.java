/*
 * Links ClassOptionalFrag's list field to the view with the matching id and clears it on unbind.
 * Unbinding a second time throws, because the first call clears target.
 */
package com.ixrelor.hq.ui.frag;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixrelor.hq.HqResources;

public class ClassOptionalFrag_ViewBinding implements Unbinder {
    private ClassOptionalFrag target;

    @UiThread
    public ClassOptionalFrag_ViewBinding(ClassOptionalFrag target, View source) {
        this.target = target;

        // Fails at bind time if the layout has no view with this id or the view is not a
        // RecyclerView.
        target.recycleView = Utils.findRequiredViewAsType(source, HqResources.id.recycleView, "field 'recycleView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ClassOptionalFrag target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recycleView = null;
    }
}
