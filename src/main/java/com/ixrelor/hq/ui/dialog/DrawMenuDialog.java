/*
 * Shows the draw-tool items from OptionMenuDialog.buildItems type 100 in a titled list dialog and
 * passes the tapped MenuBean to the listener. The listener is read from the builder only when a
 * row is tapped.
 */
package com.ixrelor.hq.ui.dialog;

import android.content.Context;

import com.ixrelor.base.bean.MenuBean;

/** 画线工具列表，选中的一项交给监听者。 */
public class DrawMenuDialog extends MenuDialog {

    public interface Listener {
        void onSelect(MenuBean bean);
    }

    private DrawMenuDialog(Builder b) {
        dialog = MenuDialogs.list(b.context, "画线", OptionMenuDialog.buildItems(b.context, 100), (bean, position) -> b.listener.onSelect(bean));
    }

    public static class Builder extends MenuDialog.Builder<Listener, DrawMenuDialog> {
        public Builder(Context context) {
            super(context);
        }

        @Override
        public DrawMenuDialog build() {
            return new DrawMenuDialog(this);
        }
    }
}
