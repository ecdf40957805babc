package com.ixrelor.hq.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;

import com.ixrelor.base.bean.MenuBean;

/** 画线工具列表，选中的一项交给监听者。 */
public class DrawMenuDialog {

    public interface Listener {
        void onSelect(MenuBean bean);
    }

    private final AlertDialog dialog;

    private DrawMenuDialog(Builder b) {
        dialog = MenuDialogs.list(b.context, "画线", OptionMenuDialog.buildItems(b.context, 100), (bean, position) -> b.listener.onSelect(bean));
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void show() {
        dialog.show();
    }

    public static class Builder {
        private final Context context;
        private Listener listener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setListener(Listener listener) {
            this.listener = listener;
            return this;
        }

        public DrawMenuDialog build() {
            return new DrawMenuDialog(this);
        }
    }
}
