/*
 * Helpers the menu dialogs share: they turn names into MenuBeans numbered from 1, pull the names
 * back out, and wrap the names in a tap-to-pick AlertDialog list.
 */
package com.ixrelor.hq.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;

import com.ixrelor.base.bean.MenuBean;

import java.util.ArrayList;
import java.util.List;

/** 本包菜单对话框共用：名称列出一组菜单项的对话框。 */
final class MenuDialogs {

    interface OnPick {
        void pick(MenuBean bean, int position);
    }

    private MenuDialogs() {
    }

    static List<MenuBean> items(String... names) {
        List<MenuBean> items = new ArrayList<>();
        for (int i = 0; i < names.length; i++) {
            MenuBean item = new MenuBean(names[i]);
            // type is the 1-based position, so items("A", "B") gives types 1 and 2. list() reports
            // the 0-based position separately.
            item.type = i + 1;
            items.add(item);
        }
        return items;
    }

    static AlertDialog list(Context context, String title, List<MenuBean> items, OnPick onPick) {
        return new AlertDialog.Builder(context).setTitle(title)
                .setItems(names(items), (d, which) -> onPick.pick(items.get(which), which)).create();
    }

    static String[] names(List<MenuBean> items) {
        String[] names = new String[items.size()];
        for (int i = 0; i < names.length; i++) names[i] = items.get(i).name;
        return names;
    }
}
