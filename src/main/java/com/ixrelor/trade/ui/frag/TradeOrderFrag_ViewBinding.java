/*
 * Binds the order fragment's view fields to views in its inflated layout and releases them again.
 * The constructor looks up each required view by its ResourceIds id and assigns it with the
 * expected type. unbind clears every field so the fragment holds no views after teardown. A
 * binding can be unbound only once; a second call throws.
 */
package com.ixrelor.trade.ui.frag;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixrelor.base.ui.view.TimePickViews;
import com.ixrelor.base.ui.view.slidingtab.SegmentTabLayout;
import com.ixrelor.trade.ResourceIds;
import com.ixrelor.trade.view.tradeView.TradeOperationView;

public class TradeOrderFrag_ViewBinding implements Unbinder {
    /**
     * Fragment being bound; unbind sets this to null, which marks the binding as used.
     */
    private TradeOrderFrag target;

    @UiThread
    public TradeOrderFrag_ViewBinding(TradeOrderFrag target, View source) {
        this.target = target;

        // Each lookup is required: ButterKnife's findRequiredViewAsType throws if the id is
        // missing from the layout or the view has a different type, and the quoted string names
        // the field in that error.
        target.slidingTabStrip = Utils.findRequiredViewAsType(source, ResourceIds.Id.sliding_tab_strip, "field 'slidingTabStrip'", SegmentTabLayout.class);
        target.tvBuyUp = Utils.findRequiredViewAsType(source, ResourceIds.Id.tv_buy_up, "field 'tvBuyUp'", TextView.class);
        target.buyUpValue = Utils.findRequiredViewAsType(source, ResourceIds.Id.buy_up_value, "field 'buyUpValue'", TextView.class);
        target.buyUpNumber = Utils.findRequiredViewAsType(source, ResourceIds.Id.buy_up_number, "field 'buyUpNumber'", TextView.class);
        target.rlBuyUp = Utils.findRequiredViewAsType(source, ResourceIds.Id.rl_buy_up, "field 'rlBuyUp'", RelativeLayout.class);
        target.buyFallNumber = Utils.findRequiredViewAsType(source, ResourceIds.Id.buy_fall_number, "field 'buyFallNumber'", TextView.class);
        target.buyFallValue = Utils.findRequiredViewAsType(source, ResourceIds.Id.buy_fall_value, "field 'buyFallValue'", TextView.class);
        target.tvBuyFall = Utils.findRequiredViewAsType(source, ResourceIds.Id.tv_buy_fall, "field 'tvBuyFall'", TextView.class);
        target.rlBuyFall = Utils.findRequiredViewAsType(source, ResourceIds.Id.rl_buy_fall, "field 'rlBuyFall'", RelativeLayout.class);
        target.tvPendingIndateTime = Utils.findRequiredViewAsType(source, ResourceIds.Id.tv_pending_indate_time, "field 'tvPendingIndateTime'", TextView.class);
        target.rlSelectTime = Utils.findRequiredViewAsType(source, ResourceIds.Id.rl_select_time, "field 'rlSelectTime'", RelativeLayout.class);
        target.pickView = Utils.findRequiredViewAsType(source, ResourceIds.Id.pick_view, "field 'pickView'", TimePickViews.class);
        target.tradeOperationView = Utils.findRequiredViewAsType(source, ResourceIds.Id.trade_operation_view, "field 'tradeOperationView'", TradeOperationView.class);
        target.serviceCharge = Utils.findRequiredViewAsType(source, ResourceIds.Id.service_charge, "field 'serviceCharge'", TextView.class);
        target.confirmBuy = Utils.findRequiredViewAsType(source, ResourceIds.Id.confirm_buy, "field 'confirmBuy'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TradeOrderFrag target = this.target;
        // Clearing target before nulling the fields makes any later unbind fail with
        // IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // From here on, fragment code that touches these fields must check for null, as
        // refreshTickValues and setConfirmText do.
        target.slidingTabStrip = null;
        target.tvBuyUp = null;
        target.buyUpValue = null;
        target.buyUpNumber = null;
        target.rlBuyUp = null;
        target.buyFallNumber = null;
        target.buyFallValue = null;
        target.tvBuyFall = null;
        target.rlBuyFall = null;
        target.tvPendingIndateTime = null;
        target.rlSelectTime = null;
        target.pickView = null;
        target.tradeOperationView = null;
        target.serviceCharge = null;
        target.confirmBuy = null;
    }
}
