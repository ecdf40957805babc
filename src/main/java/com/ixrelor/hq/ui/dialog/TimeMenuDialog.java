package com.ixrelor.hq.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;

import com.ixrelor.base.bean.MenuBean;
import com.ixrelor.hq.HqResources;

/** K线周期列表，选中的周期以其页签位置（type）交给监听者。 */
public class TimeMenuDialog {

    public interface Listener {
        void onSelect(MenuBean bean, int type);
    }

    private final AlertDialog dialog;

    private TimeMenuDialog(Builder b) {
        dialog = MenuDialogs.list(b.context, "周期", MenuDialogs.items(b.context.getResources().getStringArray(HqResources.array.k_line_tab_names)), (bean, position) -> b.listener.onSelect(bean, position));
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

        public TimeMenuDialog build() {
            return new TimeMenuDialog(this);
        }
    }
}
