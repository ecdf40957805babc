/*
 * Binds the three views used by TradeNoLoginTipFrag from its inflated layout and releases them as
 * a ButterKnife Unbinder. The constructor must run before unbind, which may run only once.
 */
package com.ixrelor.demotrade.ui.frag;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixrelor.demotrade.AppResources;

public class TradeNoLoginTipFrag_ViewBinding implements Unbinder {
  private TradeNoLoginTipFrag target;

  @UiThread
  public TradeNoLoginTipFrag_ViewBinding(TradeNoLoginTipFrag target, View source) {
    this.target = target;

    // Each lookup throws when the id is absent or the view has another class. goLogin must be a
    // LinearLayout, because the fragment sets its visibility and click listener.
    target.tvNologinTip = Utils.findRequiredViewAsType(source, AppResources.DemoTradeIds.tv_nologin_tip, "field 'tvNologinTip'", TextView.class);
    target.openAccountFree = Utils.findRequiredViewAsType(source, AppResources.DemoTradeIds.open_account_free, "field 'openAccountFree'", Button.class);
    target.goLogin = Utils.findRequiredViewAsType(source, AppResources.DemoTradeIds.go_login, "field 'goLogin'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TradeNoLoginTipFrag target = this.target;
    // Setting target to null first makes a repeated unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNologinTip = null;
    target.openAccountFree = null;
    target.goLogin = null;
  }
}
