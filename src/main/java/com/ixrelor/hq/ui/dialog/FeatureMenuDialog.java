package com.ixrelor.hq.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;

import com.ixrelor.base.bean.MenuBean;

import java.util.ArrayList;
import java.util.List;

/** 以一个菜单项为题，勾选要带上的功能（相关因子、相关文章），“确定”交出所勾的项。 */
public class FeatureMenuDialog {

    public interface Listener {
        void onDone(List<MenuBean> checked);
    }

    private final AlertDialog dialog;

    private FeatureMenuDialog(Builder b) {
        List<MenuBean> items = OptionMenuDialog.buildItems(b.context, 101);
        boolean[] checked = new boolean[items.size()];
        dialog = new AlertDialog.Builder(b.context)
                .setTitle(b.bean != null ? b.bean.name : null)
                .setMultiChoiceItems(MenuDialogs.names(items), checked, (d, which, isChecked) -> items.get(which).isOpen = isChecked)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", (d, w) -> {
                    List<MenuBean> chosen = new ArrayList<>();
                    for (MenuBean item : items) if (item.isOpen) chosen.add(item);
                    b.listener.onDone(chosen);
                })
                .create();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void show() {
        dialog.show();
    }

    public static class Builder {
        private final Context context;
        private MenuBean bean;
        private Listener listener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setBean(MenuBean bean) {
            this.bean = bean;
            return this;
        }

        public Builder setListener(Listener listener) {
            this.listener = listener;
            return this;
        }

        public FeatureMenuDialog build() {
            return new FeatureMenuDialog(this);
        }
    }
}
