/*
 * Fills one bank-transfer history row. The account is masked to its last four characters, and
 * describeBusinessType turns the business-type code into a Chinese label. Date and time go through
 * DateFormatUtil, and a null record leaves the row unchanged.
 */
package com.ixrelor.trade.adapter.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.ixrelor.base.adapter.holder.BaseViewHolder;
import com.ixrelor.base.utils.DateFormatUtil;
import com.ixrelor.trade.R2;
import com.ixrelor.trade.bean.TradeHisTransferInfo;

public class TransferDetailHolder extends BaseViewHolder<TradeHisTransferInfo> {

    @BindView(R2.id.tv_bankaccount)
    TextView tvBankAccount;
    @BindView(R2.id.tv_bankname)
    TextView tvBankname;
    @BindView(R2.id.tv_amount)
    TextView tvAmount;
    @BindView(R2.id.tv_statu)
    TextView tvStatu;
    @BindView(R2.id.tv_orderid)
    TextView tvOrderid;
    @BindView(R2.id.tv_money_type)
    TextView tvMoneyType;
    @BindView(R2.id.tv_init_date)
    TextView tvInitDate;
    @BindView(R2.id.tv_init_time)
    TextView tvInitTime;

    public TransferDetailHolder(View view) {
        super(view);
    }

    @Override
    public void bindData(TradeHisTransferInfo info) {
        if (info != null) {
            // Keeps only the last four characters: an account of length 10 gives substring(6), so
            // "6222001234" shows as "****1234". A null account, or one shorter than four
            // characters, throws here.
            tvBankAccount.setText("****"+ info.getBank_account().substring(info.getBank_account().length() - 4));
            tvBankname.setText(info.getBank_name());
            tvAmount.setText(info.getOccur_balance());
            tvStatu.setText(describeBusinessType(info.getBusiness_type()));
            tvOrderid.setText(info.getBank_error_info());
            tvMoneyType.setText(info.getMoney_type());
            tvInitDate.setText(DateFormatUtil.formatDate(info.getInit_date(), "yyyyMMdd"));
            tvInitTime.setText(DateFormatUtil.formatTime(info.getBusiness_time()));
        }
    }

    /**
     * 将资金流业务类型转成提示语
     */
    private String describeBusinessType(String business_type) {
        // Switching on a null business_type throws NullPointerException, and codes other than 1, 2
        // and 7 fall through to the 未知 label.
        switch (business_type) {
            case "1":// 入金
                return "银行转存";
            case "2": // 出金
                return "银行转取";
            case "7":
                return "转账开户";
        }
        return "未知";
    }
}
