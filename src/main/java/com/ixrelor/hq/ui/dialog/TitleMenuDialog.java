/*
 * Builds an untitled four-row AlertDialog in which the tapped index picks one listener method.
 * onDismiss runs whenever the dialog closes, including after a row tap.
 */
package com.ixrelor.hq.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;

import com.ixrelor.base.adapter.BaseRecyclerAdapter;
import com.ixrelor.base.bean.MenuBean;

/** 详情页的“更多”：画线、周期、分享、更多设置，各交给监听者的一个方法。 */
public class TitleMenuDialog extends MenuDialog {

    public interface OnMenuClickListener {
        void onDrawClick();

        void onTimeClick();

        void onShareClick();

        void onMoreClick();

        /** 面板中的一项设置被点 */
        void onItemClick(BaseRecyclerAdapter adapter, MenuBean bean, int position);

        void onDismiss();
    }

    private TitleMenuDialog(Builder b) {
        // The listener is captured at construction, so it must be set on the builder before
        // build().
        OnMenuClickListener l = b.listener;
        dialog = new AlertDialog.Builder(b.context)
                .setItems(new String[]{"画线", "周期", "分享", "更多"}, (d, which) -> {
                    // Indices follow the array order, and any index from 3 up goes to onMoreClick.
                    if (which == 0) l.onDrawClick();
                    else if (which == 1) l.onTimeClick();
                    else if (which == 2) l.onShareClick();
                    else l.onMoreClick();
                })
                .setOnDismissListener(d -> l.onDismiss())
                .create();
    }

    public static class Builder extends MenuDialog.Builder<OnMenuClickListener, TitleMenuDialog> {
        public Builder(Context context) {
            super(context);
        }

        @Override
        public TitleMenuDialog build() {
            return new TitleMenuDialog(this);
        }
    }
}
