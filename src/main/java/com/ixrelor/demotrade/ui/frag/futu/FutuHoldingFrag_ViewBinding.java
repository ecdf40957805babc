/*
 * Binds the five view fields of FutuHoldingFrag: the constructor looks each id up in the root view
 * as a required view of the given type, and unbind nulls them again so the fragment no longer
 * holds its views.
 */
package com.ixrelor.demotrade.ui.frag.futu;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixrelor.base.ui.view.pulltorefresh.PullToRefreshCustomRecyclerView;
import com.ixrelor.demotrade.AppResources;

public class FutuHoldingFrag_ViewBinding implements Unbinder {
    private FutuHoldingFrag target;

    @UiThread
    public FutuHoldingFrag_ViewBinding(FutuHoldingFrag target, View source) {
        this.target = target;
        // Each lookup is required, so a layout lacking one of these ids fails here, naming the
        // quoted field in the error, instead of leaving a null field.
        target.ptrRecyclerView = Utils.findRequiredViewAsType(source, AppResources.DemoTradeIds.ptr_recyclerView, "field 'ptrRecyclerView'",
                PullToRefreshCustomRecyclerView.class);
        target.tab = Utils.findRequiredViewAsType(source, AppResources.DemoTradeIds.tab, "field 'tab'",
                TextView.class);
        target.tab1 = Utils.findRequiredViewAsType(source, AppResources.DemoTradeIds.tab1, "field 'tab1'",
                TextView.class);
        target.tab2 = Utils.findRequiredViewAsType(source, AppResources.DemoTradeIds.tab2, "field 'tab2'",
                TextView.class);
        target.tab3 = Utils.findRequiredViewAsType(source, AppResources.DemoTradeIds.tab3, "field 'tab3'",
                TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        FutuHoldingFrag fragment = this.target;
        // A second unbind throws, because the first call nulls target.
        if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        fragment.ptrRecyclerView = null;
        fragment.tab = null;
        fragment.tab1 = null;
        fragment.tab2 = null;
        fragment.tab3 = null;
    }
}
