/*
 * Builds the AlertDialog once from the builder, around a single-line EditText; the dialog is only
 * shown afterwards, and the 确定 lambda reads the field's text at the moment of the tap.
 */
package com.ixrelor.base.ui.view.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.EditText;

/**
 * Asks for one line of text; 确定 hands the text, as typed, to the listener.
 */
public class InputDialog {

    public interface Listener {
        void onInput(String text);
    }

    private final AlertDialog dialog;

    private InputDialog(InputDialogBuilder b) {
        EditText input = new EditText(b.context);
        input.setSingleLine();
        input.setHint(b.hint);
        // With no starting text, the field stays empty and the hint shows.
        if (b.text != null) {
            input.setText(b.text);
            // Puts the cursor after the given text, so typing appends to it.
            input.setSelection(b.text.length());
        }
        dialog = new AlertDialog.Builder(b.context)
                .setTitle(b.title)
                .setView(input)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", (d, w) -> {
                    // The text may be empty; without a listener, 确定 just closes the dialog, as 取消
                    // always does.
                    if (b.listener != null) b.listener.onInput(input.getText().toString());
                })
                .create();
    }

    /**
     * No dismiss method is offered; the dialog closes through its buttons or a back press.
     */
    public void show() {
        dialog.show();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public static class InputDialogBuilder {
        private final Context context;
        private String title;
        private String hint;
        private String text;
        private Listener listener;

        public InputDialogBuilder(Context context) {
            this.context = context;
        }

        public InputDialogBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        public InputDialogBuilder setHint(String hint) {
            this.hint = hint;
            return this;
        }

        /** The text the field starts with. */
        public InputDialogBuilder setText(String text) {
            this.text = text;
            return this;
        }

        public InputDialogBuilder setListener(Listener listener) {
            this.listener = listener;
            return this;
        }

        public InputDialog build() {
            return new InputDialog(this);
        }
    }
}
