package com.ixrelor.hq.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;

import com.ixrelor.base.bean.MenuBean;

/** 分享去处（type 1 微信好友，2 朋友圈，3 QQ，4 微博），选中的一项交给监听者。 */
public class ShareMenuDialog {

    public interface Listener {
        void onSelect(MenuBean bean);
    }

    private final AlertDialog dialog;

    private ShareMenuDialog(Builder b) {
        dialog = MenuDialogs.list(b.context, "分享", MenuDialogs.items("微信好友", "朋友圈", "QQ", "微博"), (bean, position) -> b.listener.onSelect(bean));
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

        public ShareMenuDialog build() {
            return new ShareMenuDialog(this);
        }
    }
}
