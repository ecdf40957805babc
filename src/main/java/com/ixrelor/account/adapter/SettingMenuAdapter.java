/*
 * Binds MenuBean items as grid cells with a name and an optional drawable icon taken from the id
 * field.
 */
package com.ixrelor.account.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.ixrelor.base.adapter.BaseRecyclerAdapter;
import com.ixrelor.base.bean.MenuBean;

/**
 * 菜单宫格：图标（id，0 为无）与名称。
 */
public class SettingMenuAdapter extends BaseRecyclerAdapter<MenuBean, MenuHolder> {

    @Override
    public MenuHolder createHolder(ViewGroup parent, int viewType) {
        return MenuHolder.cell(parent);
    }

    @Override
    public void bindHolder(MenuHolder holder, int position) {
        MenuBean m = dataList.get(position);
        holder.show(m.name, null, null, false);
        // Visibility is reset on each bind because a recycled cell may have shown an icon before.
        holder.icon.setVisibility(m.id == 0 ? View.GONE : View.VISIBLE);
        if (m.id != 0) holder.icon.setImageResource(m.id);
    }
}
