/*
 * Binds the settings rows and gives itemType 1 rows their own view type, whose holder is restyled
 * once when it is created. The cache-clear state is set from outside.
 */
package com.ixrelor.account.adapter;

import android.view.Gravity;
import android.view.ViewGroup;

import cn.brirevio.artist.R;

import com.ixrelor.account.bean.config.MenuConfig;
import com.ixrelor.base.bean.MenuBean;

/**
 * 设置页各行；itemType 1 为居中的“退出登录”，清除缓存一行显示是否已清除。
 */
public class SettingAdapter extends MenuAdapter {

    private boolean cacheCleared;

    /**
     * This only stores the flag; the label changes when rows are bound again, so callers must
     * refresh the list after calling it.
     */
    public void setCacheCleared(boolean cleared) {
        cacheCleared = cleared;
    }

    @Override
    protected int getDataViewType(int position) {
        return dataList.get(position).getItemType();
    }

    @Override
    public MenuHolder createHolder(ViewGroup parent, int viewType) {
        MenuHolder holder = super.createHolder(parent, viewType);
        // Styling is done here rather than in bindHolder, so it is applied once per holder of that
        // view type.
        if (viewType == 1) {
            holder.name.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
            holder.name.setGravity(Gravity.CENTER);
            holder.name.setTextColor(parent.getResources().getColor(R.color.acct_logout));
            ((ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams()).topMargin =
                    (int) (24 * parent.getResources().getDisplayMetrics().density);
        }
        return holder;
    }

    @Override
    public void bindHolder(MenuHolder holder, int position) {
        MenuBean m = dataList.get(position);
        if (m.getItemType() == 1) {
            holder.show(m.name, null, null, false);
        } else {
            // E.g. the clear-cache row with cacheCleared true shows 已清除 instead of its own text;
            // any other row shows its own text.
            boolean cleared = m.type == MenuConfig.TYPE_ACCOUNT_SETTING_CLEAR && cacheCleared;
            holder.show(m.name, null, cleared ? "已清除" : m.text, true);
        }
    }
}
