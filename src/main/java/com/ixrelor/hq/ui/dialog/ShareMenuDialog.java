/*
 * Shows four share targets in a titled list dialog built once in the constructor. Their type
 * numbers come from their positions in MenuDialogs.items. The tapped bean goes to the listener,
 * which is read from the builder at tap time.
 */
package com.ixrelor.hq.ui.dialog;

import android.content.Context;

import com.ixrelor.base.bean.MenuBean;

/** 分享去处（type 1 微信好友，2 朋友圈，3 QQ，4 微博），选中的一项交给监听者。 */
public class ShareMenuDialog extends MenuDialog {

    public interface Listener {
        void onSelect(MenuBean bean);
    }

    private ShareMenuDialog(Builder b) {
        dialog = MenuDialogs.list(b.context, "分享", MenuDialogs.items("微信好友", "朋友圈", "QQ", "微博"), (bean, position) -> b.listener.onSelect(bean));
    }

    public static class Builder extends MenuDialog.Builder<Listener, ShareMenuDialog> {
        public Builder(Context context) {
            super(context);
        }

        @Override
        public ShareMenuDialog build() {
            return new ShareMenuDialog(this);
        }
    }
}
