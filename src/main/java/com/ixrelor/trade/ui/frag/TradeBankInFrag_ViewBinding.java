/*
 * Connects each view field of the transfer-in fragment to its view in the inflated bank layout and
 * nulls them all in unbind. Each lookup uses findRequiredViewAsType, which throws with the quoted
 * field name if the id is missing or the view has another type. Every field must therefore exist
 * in frag_trade_bank, including the withdrawal row and the preset grid, even though this fragment
 * hides one of them. Because unbind nulls each field, the fragment must not touch these views
 * after unbinding.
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

public class TradeBankInFrag_ViewBinding implements Unbinder {
  /**
   * This field is set once in the constructor and cleared by unbind. A null value marks the
   * bindings as already released.
   */
  private TradeBankInFrag target;

  @UiThread
  public TradeBankInFrag_ViewBinding(TradeBankInFrag target, View source) {
    this.target = target;

    // All lookups happen here, in the constructor, so every field is non-null before the
    // fragment's initViews reads tvQuota, llTradeOutMatch and the grid.
    target.tvBankName = Utils.findRequiredViewAsType(source, ResourceIds.id.tv_bank_name, "field 'tvBankName'", TextView.class);
    target.tvBankCard = Utils.findRequiredViewAsType(source, ResourceIds.id.tv_bank_card, "field 'tvBankCard'", TextView.class);
    target.bankAccountValue = Utils.findRequiredViewAsType(source, ResourceIds.id.bank_account_value, "field 'bankAccountValue'", TextView.class);
    // The field name differs from its id: tvBankAccount is bound to bank_account.
    target.tvBankAccount = Utils.findRequiredViewAsType(source, ResourceIds.id.bank_account, "field 'tvBankAccount'", TextView.class);
    target.outNumber = Utils.findRequiredViewAsType(source, ResourceIds.id.out_number, "field 'outNumber'", TextView.class);
    target.cEdtCapitalPwd = Utils.findRequiredViewAsType(source, ResourceIds.id.c_edt_capital_pwd, "field 'cEdtCapitalPwd'", ClearEditText.class);
    target.cEdtBankCardPwd = Utils.findRequiredViewAsType(source, ResourceIds.id.c_edt_bank_card_pwd, "field 'cEdtBankCardPwd'", ClearEditText.class);
    target.editMoneyNumber = Utils.findRequiredViewAsType(source, ResourceIds.id.edit_money_number, "field 'editMoneyNumber'", EditText.class);
    target.btnConfirm = Utils.findRequiredViewAsType(source, ResourceIds.id.btn_confirm, "field 'btnConfirm'", Button.class);
    target.tvQuota = Utils.findRequiredViewAsType(source, ResourceIds.id.tv_quota, "field 'tvQuota'", TextView.class);
    target.tradeInRecyclerView = Utils.findRequiredViewAsType(source, ResourceIds.id.trade_in_recyclerView, "field 'tradeInRecyclerView'", RecyclerView.class);
    target.llTradeOutMatch = Utils.findRequiredViewAsType(source, ResourceIds.id.ll_trade_out_match, "field 'llTradeOutMatch'", LinearLayout.class);
    target.ivBank = Utils.findRequiredViewAsType(source, ResourceIds.id.iv_bank, "field 'ivBank'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TradeBankInFrag target = this.target;
    // A second call throws instead of silently nulling again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field is cleared so that the fragment no longer references views from the layout it was
    // bound to.
    target.tvBankName = null;
    target.tvBankCard = null;
    target.bankAccountValue = null;
    target.tvBankAccount = null;
    target.outNumber = null;
    target.cEdtCapitalPwd = null;
    target.cEdtBankCardPwd = null;
    target.editMoneyNumber = null;
    target.btnConfirm = null;
    target.tvQuota = null;
    target.tradeInRecyclerView = null;
    target.llTradeOutMatch = null;
    target.ivBank = null;
  }
}
