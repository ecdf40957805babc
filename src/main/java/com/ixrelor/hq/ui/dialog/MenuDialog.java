/*
 * Base for the package's menu dialogs: a subclass constructor assigns dialog from its Builder, and
 * isShowing and show forward to it. The Builder generics tie each dialog type to its own listener
 * interface.
 */
package com.ixrelor.hq.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;

/** 本包菜单对话框共用：Builder 交来 context 与监听者，建好的对话框可显示。 */
public abstract class MenuDialog {
    protected AlertDialog dialog;

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void show() {
        dialog.show();
    }

    public abstract static class Builder<L, D extends MenuDialog> {
        final Context context;
        L listener;

        protected Builder(Context context) {
            this.context = context;
        }

        public Builder<L, D> setListener(L listener) {
            this.listener = listener;
            return this;
        }

        public abstract D build();
    }
}
