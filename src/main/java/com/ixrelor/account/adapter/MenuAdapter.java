/*
 * Binds MenuBean rows, giving every row with a non-zero type an arrow, and keeps one selected
 * index for single-choice lists.
 */
package com.ixrelor.account.adapter;

import android.view.ViewGroup;

import cn.brirevio.artist.R;

import com.ixrelor.base.adapter.BaseRecyclerAdapter;
import com.ixrelor.base.bean.MenuBean;

/**
 * 菜单列表：名称、说明、右侧文字，有 type 的行可点进下一页（带箭头）；
 * 也用作单选（如提现金额），选中的一项高亮。
 */
public class MenuAdapter extends BaseRecyclerAdapter<MenuBean, MenuHolder> {

    /**
     * -1 means nothing is selected; selectItem sets it and redraws every row so the old highlight
     * is cleared.
     */
    private int selected = -1;

    @Override
    public MenuHolder createHolder(ViewGroup parent, int viewType) {
        return MenuHolder.row(parent);
    }

    @Override
    public void bindHolder(MenuHolder holder, int position) {
        MenuBean m = dataList.get(position);
        holder.show(m.name, m.desc, m.text, m.type != 0);
        // The background is set on every bind because holders are recycled; otherwise a reused row
        // could keep the highlight.
        holder.itemView.setBackgroundResource(position == selected ? R.color.acct_selected_bg : R.color.white);
    }

    public void selectItem(int position) {
        selected = position;
        notifyDataSetChanged();
    }

    /** 选中的一项，未选为 null。 */
    public MenuBean getSelected() {
        return getItem(selected);
    }
}
