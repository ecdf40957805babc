/*
 * Links the pending-order fragment's annotated fields to views in the inflated layout, and clears
 * them again, following ButterKnife's Unbinder contract. The constructor looks up each id in
 * source and fails at once if a view is missing or of the wrong class. unbind drops the fragment
 * reference and sets each bound field to null.
 */
package com.ixrelor.demotrade.ui.frag.cfd;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixrelor.base.ui.view.pulltorefresh.PullToRefreshCustomRecyclerView;
import com.ixrelor.demotrade.AppResources.DemoTradeIds;

public class CFDTradePendingFrag_ViewBinding implements Unbinder {
    /**
     * Set from binding until unbind; null afterwards means the binding has been used up.
     */
    private CFDTradePendingFrag target;

    @UiThread
    public CFDTradePendingFrag_ViewBinding(CFDTradePendingFrag target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is absent or the view has another class, and
        // puts the quoted field name into the message.
        target.llTabs = Utils.findRequiredViewAsType(source, DemoTradeIds.ll_tabs, "field 'llTabs'", LinearLayout.class);
        target.tab = Utils.findRequiredViewAsType(source, DemoTradeIds.tab, "field 'tab'", TextView.class);
        target.tab1 = Utils.findRequiredViewAsType(source, DemoTradeIds.tab1, "field 'tab1'", TextView.class);
        target.tab2 = Utils.findRequiredViewAsType(source, DemoTradeIds.tab2, "field 'tab2'", TextView.class);
        target.tab3 = Utils.findRequiredViewAsType(source, DemoTradeIds.tab3, "field 'tab3'", TextView.class);
        // recycleView is not bound here; initView takes it from ptrRecyclerView.
        target.ptrRecyclerView = Utils.findRequiredViewAsType(source, DemoTradeIds.ptr_recyclerView, "field 'ptrRecyclerView'", PullToRefreshCustomRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CFDTradePendingFrag target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Fields are nulled so the fragment holds no views after teardown.
        target.llTabs = null;
        target.tab = null;
        target.tab1 = null;
        target.tab2 = null;
        target.tab3 = null;
        target.ptrRecyclerView = null;
    }
}
