/*
 * Shows the feature items (type 101) as a single-choice list with nothing preselected. Each tap
 * stores that item in the selected field, and 确定 passes the stored item to the listener.
 */
package com.ixrelor.hq.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;

import com.ixrelor.base.bean.MenuBean;

import java.util.List;

/** 单选一项功能，“确定”交出所选的项（未选为 null）。 */
public class MoreMenuDialog extends MenuDialog {

    public interface Listener {
        void onSelect(MenuBean bean);
    }

    /**
     * Holds the last tapped item. Because it lives on the dialog object, showing the same dialog
     * again keeps the earlier choice.
     */
    private MenuBean selected;

    private MoreMenuDialog(Builder b) {
        List<MenuBean> items = OptionMenuDialog.buildItems(b.context, 101);
        dialog = new AlertDialog.Builder(b.context)
                .setTitle("更多")
                .setSingleChoiceItems(MenuDialogs.names(items), -1, (d, which) -> selected = items.get(which))
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", (d, w) -> b.listener.onSelect(selected))
                .create();
    }

    public static class Builder extends MenuDialog.Builder<Listener, MoreMenuDialog> {
        public Builder(Context context) {
            super(context);
        }

        @Override
        public MoreMenuDialog build() {
            return new MoreMenuDialog(this);
        }
    }
}
