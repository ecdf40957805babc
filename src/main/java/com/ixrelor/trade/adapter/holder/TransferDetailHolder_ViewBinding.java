/*
 * Wires TransferDetailHolder's eight TextView fields to the views of one row and later releases
 * them. The constructor looks up each id under the source view with ButterKnife's
 * Utils.findRequiredViewAsType. That call fails, naming the quoted field, when a view is missing
 * or is not a TextView. unbind nulls the same eight fields and may run once per instance.
 */
package com.ixrelor.trade.adapter.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixrelor.trade.ResourceIds;

public class TransferDetailHolder_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; null marks the bindings as cleared.
     */
    private TransferDetailHolder target;

    @UiThread
    public TransferDetailHolder_ViewBinding(TransferDetailHolder target, View source) {
        this.target = target;

        target.tvBankAccount = Utils.findRequiredViewAsType(source, ResourceIds.id.tv_bankaccount, "field 'tvBankAccount'", TextView.class);
        target.tvBankname = Utils.findRequiredViewAsType(source, ResourceIds.id.tv_bankname, "field 'tvBankname'", TextView.class);
        target.tvAmount = Utils.findRequiredViewAsType(source, ResourceIds.id.tv_amount, "field 'tvAmount'", TextView.class);
        target.tvStatu = Utils.findRequiredViewAsType(source, ResourceIds.id.tv_statu, "field 'tvStatu'", TextView.class);
        target.tvOrderid = Utils.findRequiredViewAsType(source, ResourceIds.id.tv_orderid, "field 'tvOrderid'", TextView.class);
        target.tvMoneyType = Utils.findRequiredViewAsType(source, ResourceIds.id.tv_money_type, "field 'tvMoneyType'", TextView.class);
        target.tvInitDate = Utils.findRequiredViewAsType(source, ResourceIds.id.tv_init_date, "field 'tvInitDate'", TextView.class);
        target.tvInitTime = Utils.findRequiredViewAsType(source, ResourceIds.id.tv_init_time, "field 'tvInitTime'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TransferDetailHolder target = this.target;
        // A second unbind call throws IllegalStateException instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Dropping the view references stops the holder from keeping the row's views alive once
        // the bindings are cleared.
        target.tvBankAccount = null;
        target.tvBankname = null;
        target.tvAmount = null;
        target.tvStatu = null;
        target.tvOrderid = null;
        target.tvMoneyType = null;
        target.tvInitDate = null;
        target.tvInitTime = null;
    }
}
