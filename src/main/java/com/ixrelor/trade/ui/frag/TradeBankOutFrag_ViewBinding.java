/*
 * Binds views from a TradeBankOutFrag layout onto the fragment's fields and releases them again.
 * The constructor looks up thirteen views in the given root by resource id and casts each one to
 * its field's type. unbind clears the same fields. Each binding pairs with exactly one unbind.
 */
package com.ixrelor.trade.ui.frag;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixrelor.base.ui.view.ClearEditText;
import com.ixrelor.trade.ResourceIds;

public class TradeBankOutFrag_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. unbind sets it to null, and that null is how a second unbind is
   * detected.
   */
  private TradeBankOutFrag target;

  /**
   * Must run on the UI thread, with source being the fragment's inflated root. Each lookup throws
   * if the id is absent from source or the view is not of the requested class. The error message
   * names the field, so a layout change fails here rather than later as a null field in the
   * fragment.
   */
  @UiThread
  public TradeBankOutFrag_ViewBinding(TradeBankOutFrag target, View source) {
    this.target = target;
    target.tvBankName = Utils.findRequiredViewAsType(source, ResourceIds.id.tv_bank_name, "field 'tvBankName'", TextView.class);
    target.tvBankCard = Utils.findRequiredViewAsType(source, ResourceIds.id.tv_bank_card, "field 'tvBankCard'", TextView.class);
    target.bankAccountValue = Utils.findRequiredViewAsType(source, ResourceIds.id.bank_account_value, "field 'bankAccountValue'", TextView.class);
    target.outNumber = Utils.findRequiredViewAsType(source, ResourceIds.id.out_number, "field 'outNumber'", TextView.class);
    target.cEdtCapitalPwd = Utils.findRequiredViewAsType(source, ResourceIds.id.c_edt_capital_pwd, "field 'cEdtCapitalPwd'", ClearEditText.class);
    target.editMoneyNumber = Utils.findRequiredViewAsType(source, ResourceIds.id.edit_money_number, "field 'editMoneyNumber'", EditText.class);
    target.cEdtBankCardPwd = Utils.findRequiredViewAsType(source, ResourceIds.id.c_edt_bank_card_pwd, "field 'cEdtBankCardPwd'", ClearEditText.class);
    target.btnConfirm = Utils.findRequiredViewAsType(source, ResourceIds.id.btn_confirm, "field 'btnConfirm'", Button.class);
    target.tradeInRecyclerView = Utils.findRequiredViewAsType(source, ResourceIds.id.trade_in_recyclerView, "field 'tradeInRecyclerView'", RecyclerView.class);
    target.llTradeOutMatch = Utils.findRequiredViewAsType(source, ResourceIds.id.ll_trade_out_match, "field 'llTradeOutMatch'", LinearLayout.class);
    target.ivBank = Utils.findRequiredViewAsType(source, ResourceIds.id.iv_bank, "field 'ivBank'", ImageView.class);
    // The field name tvCanOutNumber does not match its id can_out_number. Renaming either side
    // needs the matching edit on this line.
    target.tvCanOutNumber = Utils.findRequiredViewAsType(source, ResourceIds.id.can_out_number, "field 'tvCanOutNumber'", TextView.class);
    target.allCanOutNumber = Utils.findRequiredViewAsType(source, ResourceIds.id.all_can_out_number, "field 'allCanOutNumber'", TextView.class);
  }

  /**
   * Subclasses that override this must call super. The target reference is cleared before the
   * fields, so a repeated call throws IllegalStateException instead of running twice. Nulling
   * every field stops the fragment from holding on to views after its layout is gone.
   */
  @Override
  @CallSuper
  public void unbind() {
    TradeBankOutFrag target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBankName = null;
    target.tvBankCard = null;
    target.bankAccountValue = null;
    target.outNumber = null;
    target.cEdtCapitalPwd = null;
    target.editMoneyNumber = null;
    target.cEdtBankCardPwd = null;
    target.btnConfirm = null;
    target.tradeInRecyclerView = null;
    target.llTradeOutMatch = null;
    target.ivBank = null;
    target.tvCanOutNumber = null;
    target.allCanOutNumber = null;
  }
}
