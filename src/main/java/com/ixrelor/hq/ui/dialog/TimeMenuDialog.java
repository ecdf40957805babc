/*
 * Lists the K-line period names from the k_line_tab_names string array. On a tap the listener gets
 * the bean and its 0-based row index as type, while the bean's own type is that index plus 1.
 */
package com.ixrelor.hq.ui.dialog;

import android.content.Context;

import com.ixrelor.base.bean.MenuBean;
import com.ixrelor.hq.HqResources;

/** K线周期列表，选中的周期以其页签位置（type）交给监听者。 */
public class TimeMenuDialog extends MenuDialog {

    public interface Listener {
        void onSelect(MenuBean bean, int type);
    }

    private TimeMenuDialog(Builder b) {
        dialog = MenuDialogs.list(b.context, "周期", MenuDialogs.items(b.context.getResources().getStringArray(HqResources.array.k_line_tab_names)), (bean, position) -> b.listener.onSelect(bean, position));
    }

    public static class Builder extends MenuDialog.Builder<Listener, TimeMenuDialog> {
        public Builder(Context context) {
            super(context);
        }

        @Override
        public TimeMenuDialog build() {
            return new TimeMenuDialog(this);
        }
    }
}
