/*
 * Binds TradeLoginAct's views with ButterKnife. The constructor looks up each view by id under a
 * root view and assigns it straight into the activity's fields. With no root given, the window's
 * decor view is used. unbind clears every field and drops the activity reference, and it may be
 * called only once.
 */
package com.ixrelor.trade.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixrelor.trade.ResourceIds;

public class TradeLoginAct_ViewBinding implements Unbinder {
  private TradeLoginAct target;

  @UiThread
  public TradeLoginAct_ViewBinding(TradeLoginAct target) {
    // The decor view covers the whole window, so every id in the activity's layout can be found
    // from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TradeLoginAct_ViewBinding(TradeLoginAct target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is of another class, and names
    // the quoted field in the error.
    target.ivBack = Utils.findRequiredViewAsType(source, ResourceIds.IdRes.iv_back, "field 'ivBack'", ImageView.class);
    target.editTradeAccount = Utils.findRequiredViewAsType(source, ResourceIds.IdRes.edit_trade_account, "field 'editTradeAccount'", EditText.class);
    target.editTradePassword = Utils.findRequiredViewAsType(source, ResourceIds.IdRes.edit_trade_password, "field 'editTradePassword'", EditText.class);
    target.ivRememberPwd = Utils.findRequiredViewAsType(source, ResourceIds.IdRes.iv_remember_pwd, "field 'ivRememberPwd'", TextView.class);
    target.tvReader = Utils.findRequiredViewAsType(source, ResourceIds.IdRes.tv_reader, "field 'tvReader'", TextView.class);
    target.tvReader1 = Utils.findRequiredViewAsType(source, ResourceIds.IdRes.tv_reader_1, "field 'tvReader1'", TextView.class);
    target.ivTradeLogin = Utils.findRequiredViewAsType(source, ResourceIds.IdRes.iv_trade_login, "field 'ivTradeLogin'", Button.class);
    target.ivTradeAccountEye = Utils.findRequiredViewAsType(source, ResourceIds.IdRes.iv_trade_account_eye, "field 'ivTradeAccountEye'", ImageView.class);
    target.ivTradePasswordEye = Utils.findRequiredViewAsType(source, ResourceIds.IdRes.iv_trade_password_eye, "field 'ivTradePasswordEye'", ImageView.class);
    target.checkBox = Utils.findRequiredViewAsType(source, ResourceIds.IdRes.checkbox, "field 'checkBox'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TradeLoginAct target = this.target;
    // A second unbind finds target already null and throws instead of silently clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clears the reference before nulling the fields, so the binding no longer holds the activity.
    this.target = null;

    target.ivBack = null;
    target.editTradeAccount = null;
    target.editTradePassword = null;
    target.ivRememberPwd = null;
    target.tvReader = null;
    target.tvReader1 = null;
    target.ivTradeLogin = null;
    target.ivTradeAccountEye = null;
    target.ivTradePasswordEye = null;
    target.checkBox = null;
  }
}
