/*
 * Binds the four views of the today-deals fragment and nulls them on unbind. Each lookup is
 * required and fails if its view is missing or of another type, and unbinding twice throws
 * IllegalStateException.
 */
package com.ixrelor.trade.ui.frag;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixrelor.trade.ResourceIds;

public class TradeTodayFrag_ViewBinding implements Unbinder {
    private TradeTodayFrag target;

    @UiThread
    public TradeTodayFrag_ViewBinding(TradeTodayFrag target, View source) {
        this.target = target;

        target.tab = Utils.findRequiredViewAsType(source, ResourceIds.Id.tab, "field 'tab'", TextView.class);
        target.tab1 = Utils.findRequiredViewAsType(source, ResourceIds.Id.tab1, "field 'tab1'", TextView.class);
        target.tab2 = Utils.findRequiredViewAsType(source, ResourceIds.Id.tab2, "field 'tab2'", TextView.class);
        // The recyclerView field is bound to the id named recycleView.
        target.recyclerView = Utils.findRequiredViewAsType(source, ResourceIds.Id.recycleView, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TradeTodayFrag target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target first is what makes a second unbind throw.
        this.target = null;

        target.tab = null;
        target.tab1 = null;
        target.tab2 = null;
        target.recyclerView = null;
    }
}
