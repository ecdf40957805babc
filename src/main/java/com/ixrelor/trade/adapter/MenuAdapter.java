/*
 * Shows menu entries in a grid by name with an optional description, and lets the owner decide how
 * many columns each cell spans. When attached to a RecyclerView with a GridLayoutManager, it
 * installs a span lookup that asks the owner's SpanSizeLookup and clamps the answer to the grid's
 * span count. Other layout managers are left alone.
 */
package com.ixrelor.trade.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.brirevio.artist.R;

import com.ixrelor.base.adapter.BaseRecyclerAdapter;
import com.ixrelor.base.adapter.holder.BaseViewHolder;
import com.ixrelor.base.bean.MenuBean;

import java.util.List;

/** 交易页的菜单宫格：名称与说明；每格占的列数可由 setSpanSizeLookup 给出。 */
public class MenuAdapter extends BaseRecyclerAdapter<MenuBean, BaseViewHolder<MenuBean>> {

    /**
     * Answers how many columns the item at position takes; the layout manager is passed so the
     * answer can depend on its span count.
     */
    public interface SpanSizeLookup {
        int getSpanSize(GridLayoutManager layoutManager, int position);
    }

    private SpanSizeLookup spanSizeLookup;

    @Override
    public BaseViewHolder<MenuBean> createHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder<>(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_trade_menu, parent, false));
    }

    @Override
    public void bindHolder(BaseViewHolder<MenuBean> holder, int position) {
        MenuBean m = dataList.get(position);
        ((TextView) holder.itemView.findViewById(R.id.trade_row_name)).setText(m.name);
        TextView desc = holder.itemView.findViewById(R.id.trade_row_desc);
        desc.setText(m.desc);
        // Rows without a description hide that view entirely, so the cell shows only the name.
        desc.setVisibility(TextUtils.isEmpty(m.desc) ? View.GONE : View.VISIBLE);
    }

    /**
     * Appends to the current list. null is ignored, while an empty list still triggers a full
     * refresh.
     */
    public void addData(List<MenuBean> data) {
        if (data == null) return;
        dataList.addAll(data);
        notifyDataSetChanged();
    }

    public void setSpanSizeLookup(SpanSizeLookup lookup) {
        // The field is read on every span query, so a lookup set after attaching still takes
        // effect.
        spanSizeLookup = lookup;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Only grids use span sizes, so other layout managers get no lookup.
        if (!(recyclerView.getLayoutManager() instanceof GridLayoutManager)) return;
        GridLayoutManager grid = (GridLayoutManager) recyclerView.getLayoutManager();
        grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Defaults to one column when no lookup is set or when the position is past
                // dataList.
                int span = spanSizeLookup == null || position >= dataList.size() ? 1 : spanSizeLookup.getSpanSize(grid, position);
                // Clamps the span into 1 to spanCount. With 4 columns, a lookup answering 6 gives
                // 4 and one answering 0 gives 1. GridLayoutManager rejects spans larger than its
                // span count.
                return Math.max(1, Math.min(span, grid.getSpanCount()));
            }
        });
    }
}
