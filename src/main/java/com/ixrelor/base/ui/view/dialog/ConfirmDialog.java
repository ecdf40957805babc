/*
 * Wraps an AlertDialog that the Builder's settings shape once, in the private constructor; the
 * ConfirmDialog then only shows it, reports whether it is showing, and dismisses it. The
 * listener's three hooks are wired into the buttons and the check box at that point, so builder
 * changes after build() have no effect.
 */
package com.ixrelor.base.ui.view.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.CheckBox;

/**
 * A question with 取消 and 确定, optionally with a check box under the message. Built with
 * {@link Builder}; the listener hears the buttons and the check box.
 */
public class ConfirmDialog {

    /** Override the answers of interest. */
    public abstract static class Listener {
        public void onConfirm() {
        }

        public void onCancel() {
        }

        public void onCheckChanged(boolean checked) {
        }
    }

    private final AlertDialog dialog;

    private ConfirmDialog(Builder b) {
        // With no listener, an empty subclass stands in, so the button and check-box lambdas need
        // no null checks.
        Listener listener = b.listener != null ? b.listener : new Listener() {
        };
        AlertDialog.Builder ab = new AlertDialog.Builder(b.context)
                .setTitle(b.title)
                .setMessage(b.message)
                .setCancelable(b.cancelable)
                .setNegativeButton("取消", (d, w) -> listener.onCancel())
                .setPositiveButton("确定", (d, w) -> listener.onConfirm());
        // The box appears only when text is set and checkVisible is left true;
        // setCheckVisible(false) hides it even when text is given.
        if (b.checkText != null && b.checkVisible) {
            CheckBox box = new CheckBox(b.context);
            box.setText(b.checkText);
            box.setOnCheckedChangeListener((v, checked) -> listener.onCheckChanged(checked));
            // Adds 20dp of right padding, 60 pixels at density 3; the left side keeps the
            // CheckBox's own padding, and top and bottom are set to zero.
            int pad = (int) (20 * b.context.getResources().getDisplayMetrics().density);
            box.setPadding(box.getPaddingLeft(), 0, pad, 0);
            ab.setView(box);
        }
        dialog = ab.create();
    }

    public void show() {
        dialog.show();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public static class Builder {
        private final Context context;
        private String title;
        private String message;
        private String checkText;
        /**
         * True by default, so setCheckText alone is enough to show the box.
         */
        private boolean checkVisible = true;
        /**
         * When true, a back press can close the dialog without calling onCancel, which only the 取消
         * button reaches.
         */
        private boolean cancelable = true;
        private Listener listener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        /** Shows a check box with this text under the message. */
        public Builder setCheckText(String checkText) {
            this.checkText = checkText;
            return this;
        }

        public Builder setCheckVisible(boolean visible) {
            checkVisible = visible;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setListener(Listener listener) {
            this.listener = listener;
            return this;
        }

        public ConfirmDialog build() {
            return new ConfirmDialog(this);
        }
    }
}
