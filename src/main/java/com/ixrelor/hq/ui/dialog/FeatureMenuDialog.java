/*
 * Builds a multi-choice dialog over a fresh list of feature items (buildItems type 101) and
 * records each tick in that item's isOpen flag. On 确定 it collects the ticked items in list order
 * and hands them to the listener. Every dialog starts with nothing ticked, because its item list
 * and the checked array are both new.
 */
package com.ixrelor.hq.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;

import com.ixrelor.base.bean.MenuBean;

import java.util.ArrayList;
import java.util.List;

/** 以一个菜单项为题，勾选要带上的功能（相关因子、相关文章），“确定”交出所勾的项。 */
public class FeatureMenuDialog extends MenuDialog {

    public interface Listener {
        void onDone(List<MenuBean> checked);
    }

    private FeatureMenuDialog(Builder b) {
        List<MenuBean> items = OptionMenuDialog.buildItems(b.context, 101);
        boolean[] checked = new boolean[items.size()];
        dialog = new AlertDialog.Builder(b.context)
                .setTitle(b.bean != null ? b.bean.name : null)
                .setMultiChoiceItems(MenuDialogs.names(items), checked, (d, which, isChecked) -> items.get(which).isOpen = isChecked)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", (d, w) -> {
                    List<MenuBean> chosen = new ArrayList<>();
                    // Example: ticking only 相关文章 yields a one-element list, and ticking nothing
                    // still calls onDone with an empty list.
                    for (MenuBean item : items) if (item.isOpen) chosen.add(item);
                    b.listener.onDone(chosen);
                })
                .create();
    }

    public static class Builder extends MenuDialog.Builder<Listener, FeatureMenuDialog> {
        private MenuBean bean;

        public Builder(Context context) {
            super(context);
        }

        public Builder setBean(MenuBean bean) {
            this.bean = bean;
            return this;
        }

        @Override
        public FeatureMenuDialog build() {
            return new FeatureMenuDialog(this);
        }
    }
}
