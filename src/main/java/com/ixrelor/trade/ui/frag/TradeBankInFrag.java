/*
 * A bank-to-fund-account transfer form. initViews sets the confirm label, hides the withdrawal
 * row, sets up a three-column grid of preset amounts and requests them. initData shows a
 * placeholder card number and queries bank cards. Presenter callbacks fill the presets, the card
 * details and the success dialog. Tapping a preset copies its price into the amount field. Confirm
 * sends both passwords, the amount and the card's bank number to transferIn.
 */
package com.ixrelor.trade.ui.frag;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.ixrelor.base.adapter.BaseRecyclerAdapter;
import com.ixrelor.base.ui.frag.BaseFrag;
import com.ixrelor.base.ui.view.ClearEditText;
import com.ixrelor.base.ui.view.dialog.ConfirmDialog;
import com.ixrelor.trade.R2;
import com.ixrelor.trade.ResourceIds;
import com.ixrelor.trade.adapter.DefPriceAdapter;
import com.ixrelor.trade.bean.BankCardResponse;
import com.ixrelor.trade.bean.BankTransferInfo;
import com.ixrelor.trade.bean.TradeDefPriceBean;
import com.ixrelor.trade.bean.TradeFundAccountInfo;
import com.ixrelor.trade.mvp.TradeModule;
import com.ixrelor.trade.mvp.presenter.BankTransferPresenter;
import com.ixrelor.trade.mvp.view.BankTransferView;
import com.ixrelor.trade.util.BankUtils;

import java.util.List;

public class TradeBankInFrag extends BaseFrag<BankTransferPresenter, TradeModule> implements BankTransferView {

  @BindView(R2.id.tv_bank_name) TextView tvBankName;
  @BindView(R2.id.tv_bank_card) TextView tvBankCard;
  @BindView(R2.id.bank_account_value) TextView bankAccountValue;
  @BindView(R2.id.bank_account) TextView tvBankAccount;
  @BindView(R2.id.out_number) TextView outNumber;
  @BindView(R2.id.c_edt_capital_pwd) ClearEditText cEdtCapitalPwd;
  @BindView(R2.id.c_edt_bank_card_pwd) ClearEditText cEdtBankCardPwd;
  @BindView(R2.id.edit_money_number) EditText editMoneyNumber;
  @BindView(R2.id.btn_confirm) Button btnConfirm;
  @BindView(R2.id.tv_quota) TextView tvQuota;
  @BindView(R2.id.trade_in_recyclerView) RecyclerView tradeInRecyclerView;
  @BindView(R2.id.ll_trade_out_match) LinearLayout llTradeOutMatch;
  @BindView(R2.id.iv_bank) ImageView ivBank;
  /**
   * Holds the first card from the last non-empty showBankCard. It stays null until then, and
   * confirm checks it.
   */
  private BankCardResponse bankCard;
  DefPriceAdapter adapter;
  @Override
  protected int getLayoutId() {
    return ResourceIds.layout.frag_trade_bank;
  }

  @Override
  protected void initViews() {
    tvQuota.setText(getResources().getString(ResourceIds.string.str_none_quota));
    llTradeOutMatch.setVisibility(View.GONE);
    btnConfirm.setText(getResources().getString(ResourceIds.string.str_trade_confirm_in));
    tradeInRecyclerView.setLayoutManager(
        new GridLayoutManager(context, 3));
    // The adapter is created before the preset request so that showDefaultPrices always has
    // somewhere to put the data.
    adapter = new DefPriceAdapter();
    tradeInRecyclerView.setAdapter(adapter);
      presenter.loadDefaultPrices();
  }

  @Override
  protected void initData() {
    // The "--" placeholder stays until showBankCard supplies the last four digits of a long enough
    // account.
    tvBankCard.setText(getString(ResourceIds.string.str_last_digits_number, "--"));
    loadBankCards();
  }

  @Override
  protected void initListeners() {
    btnConfirm.setOnClickListener(this::onClick);
    //资金列表item事件
    adapter.setOnItemClickListener((BaseRecyclerAdapter.OnItemClickListener) this::onAdapterItemClick);
  }

  private void onAdapterItemClick(BaseRecyclerAdapter baseAdapter, View view, int position) {
    // The presenter turns the item into a float, and String.valueOf prints it with a decimal
    // point; for example 100 becomes "100.0". The tapped position is then marked as selected.
    final float moneyPrice = presenter.getPrice(adapter.getItem(position));
    editMoneyNumber.setText(String.valueOf(moneyPrice));
    adapter.setSelectedPosition(position);
  }

  private void onClick(View v) {
    if (v == btnConfirm) {
      // If no card has loaded yet, confirm re-queries the cards instead of transferring, so the
      // user has to press again.
      if (bankCard != null) {
        presenter.transferIn(cEdtCapitalPwd.getText().toString(), cEdtBankCardPwd.getText().toString(),
            editMoneyNumber.getText().toString(), bankCard.getBank_no());
      } else {
        loadBankCards();
      }
    } else if (v == editMoneyNumber) {
        presenter.loadDefaultPrices();
    }
  }

  @Override
  public void showFundAccount(TradeFundAccountInfo accountInfo) {

  }

  @Override
  public void showDefaultPrices(List<TradeDefPriceBean> prices) {
      // Every new preset list clears the amount field, including the reload that follows the
      // success dialog.
      editMoneyNumber.setText("");
      adapter.setData(prices);
  }

  @Override
  public void showBankCard(List<BankCardResponse> bankCards) {
    // A null or empty result keeps the previous card and the views unchanged.
    if (bankCards == null || bankCards.isEmpty()) {
      return;
    }
    bankCard = bankCards.get(0);
    if (bankCard != null) {
      // Only accounts longer than four characters are shortened; for example "6222001234" gives
      // "1234". Shorter or empty values keep the "--" text.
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
    // Confirming the dialog reloads the presets, which in turn empties the amount field.
    new ConfirmDialog.Builder(context)
        .setTitle(getResources().getString(ResourceIds.string.tips))
        .setMessage("您的转账操作已提交至柜台，等待银行确认")
        .setListener(new ConfirmDialog.Listener() {
          @Override
          public void onConfirm() {
            super.onConfirm();
            presenter.loadDefaultPrices();
          }
        })
        .build().show();
  }

  /**
   * Shared by initData and by confirm when no card has loaded.
   */
  private void loadBankCards() {
      presenter.queryBankCards();
  }

}
