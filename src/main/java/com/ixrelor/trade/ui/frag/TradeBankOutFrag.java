/*
 * A fund-account-to-bank transfer form that reuses the transfer-in layout. It hides the preset
 * grid and shows a row with the withdrawable balance. initData calls resetForm, which requests the
 * fund account and bank cards; showFundAccount writes the balance and showBankCard fills in the
 * card. The "all" control copies the balance into the amount field. Confirm calls transferOut, or
 * reloads through resetForm when no card is known. AmountTextWatcher rewrites the amount as it is
 * typed, limiting it to two decimals and normalising leading "." and "0".
 */
package com.ixrelor.trade.ui.frag;

import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.ixrelor.base.ui.frag.BaseFrag;
import com.ixrelor.base.ui.view.ClearEditText;
import com.ixrelor.base.ui.view.dialog.ConfirmDialog;
import com.ixrelor.trade.R2;
import com.ixrelor.trade.ResourceIds;
import com.ixrelor.trade.bean.BankCardResponse;
import com.ixrelor.trade.bean.BankTransferInfo;
import com.ixrelor.trade.bean.TradeDefPriceBean;
import com.ixrelor.trade.bean.TradeFundAccountInfo;
import com.ixrelor.trade.mvp.TradeModule;
import com.ixrelor.trade.mvp.presenter.BankTransferPresenter;
import com.ixrelor.trade.mvp.view.BankTransferView;
import com.ixrelor.trade.util.BankUtils;

import java.util.List;

public class TradeBankOutFrag extends BaseFrag<BankTransferPresenter, TradeModule> implements BankTransferView {

  @BindView(R2.id.tv_bank_name) TextView tvBankName;
  @BindView(R2.id.tv_bank_card) TextView tvBankCard;
  @BindView(R2.id.bank_account_value) TextView bankAccountValue;
  @BindView(R2.id.all_can_out_number) TextView allCanOutNumber;
  @BindView(R2.id.out_number) TextView outNumber;
  @BindView(R2.id.c_edt_capital_pwd) ClearEditText cEdtCapitalPwd;
  @BindView(R2.id.c_edt_bank_card_pwd) ClearEditText cEdtBankCardPwd;
  @BindView(R2.id.edit_money_number) EditText editMoneyNumber;
  @BindView(R2.id.btn_confirm) Button btnConfirm;
  @BindView(R2.id.tv_can_out_number)
  TextView tvCanOutNumber;
  @BindView(R2.id.trade_in_recyclerView)
  RecyclerView tradeInRecyclerView;
  @BindView(R2.id.ll_trade_out_match)
  LinearLayout llTradeOutMatch;
  /**
   * Holds the first card from the last non-empty showBankCard. It stays null until then, and
   * confirm checks it.
   */
  private BankCardResponse bankCard;
  private View clickedView;
  @BindView(R2.id.iv_bank)
  ImageView ivBank;
  @Override
  protected int getLayoutId() {
    return ResourceIds.layout.frag_trade_bank;
  }

  @Override
  protected void initViews() {
    // The shared layout is switched to withdrawal mode: the preset grid is hidden and the balance
    // row is shown.
    tradeInRecyclerView.setVisibility(View.GONE);
    llTradeOutMatch.setVisibility(View.VISIBLE);
    btnConfirm.setText(getResources().getString(ResourceIds.string.str_trade_confirm_out));
    tvBankCard.setText(getString(ResourceIds.string.str_last_digits_number, "--"));
  }

  @Override
  protected void initData() {
    // Both the balance and the card are requested at start-up through resetForm.
    resetForm();
  }

  @Override
  protected void initListeners() {
    btnConfirm.setOnClickListener(this::onClick);
    // The watcher is given the same field it listens to, because it writes its corrections back
    // into that field.
    editMoneyNumber.addTextChangedListener(new AmountTextWatcher(editMoneyNumber));
    allCanOutNumber.setOnClickListener(this::onClick);
  }

  private void onClick(View v) {
    if (v == btnConfirm) {
      if (bankCard != null) {
        presenter.transferOut(cEdtCapitalPwd.getText().toString(),cEdtBankCardPwd.getText().toString(), editMoneyNumber.getText().toString(), bankCard.getBank_no());
      } else {
        resetForm();
      }
    } else if (v == allCanOutNumber) {
      // Copies the displayed balance text, such as "0.0" when there is none. The watcher then
      // applies its rules to the copied text.
      editMoneyNumber.setText(tvCanOutNumber.getText());
    }
  }

  @Override
  public void showDefaultPrices(List<TradeDefPriceBean> prices) {
    if (clickedView == btnConfirm) {
      if (bankCard != null) {
        presenter.transferIn(cEdtCapitalPwd.getText().toString(),cEdtBankCardPwd.getText().toString(), editMoneyNumber.getText().toString(), bankCard.getBank_no());
      } else {
        resetForm();
      }
    } else if (clickedView == allCanOutNumber) {
      editMoneyNumber.setText(tvCanOutNumber.getText());
    }
  }
  /**
   * Used at start-up and when confirm is pressed before any card has loaded.
   */
  private void resetForm(){
    presenter.loadFundAccount();
     presenter.queryBankCards();
  }
  @Override
  public void showBankCard(List<BankCardResponse> bankCards) {
    // A null or empty result keeps the previous card and the views unchanged.
    if (bankCards == null || bankCards.isEmpty()) {
      return;
    }
    bankCard = bankCards.get(0);
    if (bankCard != null) {
      // Only accounts longer than four characters are shortened to their last four; otherwise the
      // "--" placeholder remains.
      if (!TextUtils.isEmpty(bankCard.getBank_account()) && bankCard.getBank_account().length() > 4) {
        String shortBankCard = bankCard.getBank_account().substring(bankCard.getBank_account().length() - 4);
        tvBankCard.setText(getString(ResourceIds.string.str_last_digits_number, shortBankCard));
      }
      tvBankName.setText(bankCard.getBank_name());
      bankAccountValue.setText(bankCard.getFund_account());
      ivBank.setImageResource(BankUtils.getBankIcon(bankCard.getBank_name()));
    }
  }

  @Override
  public void showTransferSuccess(List<BankTransferInfo> list) {
    // The balance is reloaded so that the withdrawable amount reflects the submitted transfer.
    // Confirming the dialog empties the amount field.
    presenter.loadFundAccount();
    new ConfirmDialog.Builder(context)
        .setTitle(getResources().getString(ResourceIds.string.tips))
        .setMessage("您的转账操作已提交至柜台，等待银行确认")
        .setListener(new ConfirmDialog.Listener() {
          @Override
          public void onConfirm() {
            super.onConfirm();
            editMoneyNumber.setText("");
          }
        })
        .build().show();
  }

  @Override
  public void showFundAccount(TradeFundAccountInfo accountInfo) {
    // A null account or an empty fetch_balance is shown as "0.0".
    tvCanOutNumber.setText(accountInfo == null || TextUtils.isEmpty(accountInfo.getFetch_balance()) ? "0.0" : accountInfo.getFetch_balance());
  }
    /**
     * All of the work happens in onTextChanged. Each setText call fires the watcher again, and
     * each rule leaves text that does not trigger the same rule a second time. After each
     * correction, charSequence is reassigned, so later rules test the corrected text.
     */
    private class AmountTextWatcher implements TextWatcher {
        private EditText editText;
        private int decimalDigits = 2;//小数位数
        public AmountTextWatcher() {
            super();
        }
        /**
         * The corrections are written into this EditText, so it must be the one the watcher is
         * attached to.
         */
        public AmountTextWatcher(EditText editText) {
            super();
            this.editText = editText;
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            if (charSequence.toString().contains(".")) {
                // The number of decimals is length - 1 - index of the point. For "12.345" that
                // gives 6 - 1 - 2 = 3, which is more than 2, so the text is cut to subSequence(0,
                // 2 + 2 + 1) = "12.34" and the cursor is moved to the end.
                if (charSequence.length() - 1 - charSequence.toString().indexOf(".") > decimalDigits) {
                    charSequence = charSequence.toString().subSequence(0,
                            charSequence.toString().indexOf(".") + decimalDigits + 1);
                    editText.setText(charSequence);
                    editText.setSelection(charSequence.length());
                }
            }
            // A lone "." becomes "0." and the cursor is placed after it, at position 2. The next
            // rule leaves "0." alone because its second character is the point.
            if (charSequence.toString().trim().substring(0).equals(".")) {
                charSequence = "0" + charSequence;
                editText.setText(charSequence);
                editText.setSelection(2);
            }

            // A leading zero followed by anything other than a point is cut down to "0"; for
            // example "07" becomes "0", while "0.5" is kept. The early return skips anything
            // further for this change.
            if (charSequence.toString().startsWith("0")
                    && charSequence.toString().trim().length() > 1) {
                if (!charSequence.toString().substring(1, 2).equals(".")) {
                    editText.setText(charSequence.subSequence(0, 1));
                    editText.setSelection(1);
                    return;
                }
            }

        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }



        @Override
        public void afterTextChanged(Editable editable) {

        }
    }
}
