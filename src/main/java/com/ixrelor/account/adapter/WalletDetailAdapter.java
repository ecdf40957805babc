/*
 * Binds wallet detail records as plain rows without an arrow.
 */
package com.ixrelor.account.adapter;

import android.view.ViewGroup;

import com.ixrelor.account.bean.WalletDetailBean;
import com.ixrelor.base.adapter.BaseRecyclerAdapter;

/**
 * 钱包明细：说明、时间与状态、金额。
 */
public class WalletDetailAdapter extends BaseRecyclerAdapter<WalletDetailBean, MenuHolder> {

    @Override
    public MenuHolder createHolder(ViewGroup parent, int viewType) {
        return MenuHolder.row(parent);
    }

    @Override
    public void bindHolder(MenuHolder holder, int position) {
        WalletDetailBean d = dataList.get(position);
        // E.g. create_time 10:30 and status 成功 give the description 10:30  成功, and money fills the
        // right-hand value text.
        holder.show(d.getTitle(), d.getCreate_time() + "  " + d.getStatus(), d.getMoney(), false);
    }
}
