/*
 * Builds a dialog in code that sits at the bottom of the screen at full width, with three text
 * rows: take photo, pick from album and cancel. The Builder carries the context and an optional
 * listener into the private constructor. Each row dismisses the dialog before it runs its action.
 * ActionSheetListener's methods do nothing by default, so callers override only the ones they
 * need.
 */
package com.ixrelor.account.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 底部选项框：拍照、从相册选择、取消。
 */
public class ActionSheetDialog {

    public static class ActionSheetListener {
        public void onTakePhoto() {
        }

        public void onPickPhoto() {
        }
    }

    private final Dialog dialog;

    private ActionSheetDialog(Builder b) {
        Context c = b.context;
        // With no listener set, a do-nothing instance stands in, so the row lambdas need no null
        // checks.
        ActionSheetListener listener = b.listener != null ? b.listener : new ActionSheetListener();
        LinearLayout root = new LinearLayout(c);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xFFFFFFFF);
        dialog = new Dialog(c);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        addItem(root, "拍照", v -> listener.onTakePhoto());
        addItem(root, "从相册选择", v -> listener.onPickPhoto());
        // The cancel row has no action, so tapping it only dismisses the sheet.
        addItem(root, "取消", null);
        dialog.setContentView(root);
        // Gravity and size are set only when the dialog has a window. The sheet then spans the
        // screen width, and its height follows the three rows.
        Window w = dialog.getWindow();
        if (w != null) {
            w.setGravity(Gravity.BOTTOM);
            w.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private void addItem(LinearLayout root, String text, View.OnClickListener action) {
        TextView item = new TextView(root.getContext());
        item.setText(text);
        item.setGravity(Gravity.CENTER);
        item.setTextSize(16);
        // The padding is 14 dp converted to pixels; at density 2.0 that gives 28 px on each side.
        int pad = (int) (14 * root.getResources().getDisplayMetrics().density);
        item.setPadding(pad, pad, pad, pad);
        item.setOnClickListener(v -> {
            // Dismissal comes first, so the sheet is already closed when the action runs, even if
            // that action throws.
            dialog.dismiss();
            if (action != null) action.onClick(v);
        });
        root.addView(item, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /** 在 anchor 所在的页面底部弹出。 */
    public void show(View anchor) {
        dialog.show();
    }

    public static class Builder {
        private final Context context;
        private ActionSheetListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setListener(ActionSheetListener listener) {
            this.listener = listener;
            return this;
        }

        public ActionSheetDialog build() {
            return new ActionSheetDialog(this);
        }
    }
}
