/*
 * Looks up PayAct's price text, second text view, list and pay button in a view tree and stores
 * them in the activity's fields; unbind nulls them again. The one-argument constructor searches
 * the activity window's decor view, so the activity's layout must already be in place. Each lookup
 * is required: a missing view or one of the wrong type makes construction fail.
 */
package com.ixrelor.tradelive.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixrelor.tradelive.TradeliveRes;

public class PayAct_ViewBinding implements Unbinder {
    /**
     * Held until unbind; becoming null marks the binding as cleared.
     */
    private PayAct target;

    @UiThread
    public PayAct_ViewBinding(PayAct target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PayAct_ViewBinding(PayAct target, View source) {
        this.target = target;

        target.tvPrice = Utils.findRequiredViewAsType(source, TradeliveRes.id.tv_price, "field 'tvPrice'", TextView.class);
        target.tvButThe = Utils.findRequiredViewAsType(source, TradeliveRes.id.tv_but_the, "field 'tvButThe'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, TradeliveRes.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.btnPayNow = Utils.findRequiredViewAsType(source, TradeliveRes.id.btn_pay_now, "field 'btnPayNow'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PayAct target = this.target;
        // A second unbind throws instead of doing nothing, so a double release shows up at once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Dropping the references keeps the activity from holding views after its layout is gone.
        target.tvPrice = null;
        target.tvButThe = null;
        target.recyclerView = null;
        target.btnPayNow = null;
    }
}
