/*
 * Binds each transfer record by position to a TransferDetailHolder inflated from
 * item_trade_transfer_detail, and the holder does all field formatting.
 */
package com.ixrelor.trade.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import cn.brirevio.artist.R;

import com.ixrelor.base.adapter.BaseRecyclerAdapter;
import com.ixrelor.trade.adapter.holder.TransferDetailHolder;
import com.ixrelor.trade.bean.TradeHisTransferInfo;

/** 资金流水表（横向滚动的表格中）的一行一笔转账。 */
public class TransferDetailAdapter extends BaseRecyclerAdapter<TradeHisTransferInfo, TransferDetailHolder> {

    private int fixedColumnCount;

    @Override
    public TransferDetailHolder createHolder(ViewGroup parent, int viewType) {
        return new TransferDetailHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_trade_transfer_detail, parent, false));
    }

    @Override
    public void bindHolder(TransferDetailHolder holder, int position) {
        // Rows come from the inherited dataList, indexed by the position the RecyclerView passes
        // in.
        holder.bindData(dataList.get(position));
    }

    /** 左侧不随表格横向滚动的列数。 */
    public void setFixedColumnCount(int count) {
        fixedColumnCount = count;
    }
}
