/*
 * Builds alert dialogs from the widget_custom_dialog layout. The Builder only collects texts and
 * listeners. create() gets the dialog from newDialog, fills the layout and sets it as the content,
 * so a subclass can swap the dialog class and adjust the result after super.create(). Title and
 * message are hidden when empty, and each button is hidden when its text is null.
 */
package cn.brirevio.artist.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.brirevio.artist.R;

/**
 * The app's alert dialog: title, message and up to two buttons, built with Builder.
 */
public class CustomDialog extends Dialog {

	public CustomDialog(Context context) {
		super(context, R.style.Cus_dialog);
	}

	/**
	 * Like AlertDialog.Builder. A button is shown only when its text was set; its listener gets
	 * BUTTON_POSITIVE or BUTTON_NEGATIVE, and without a listener the button just dismisses.
	 */
	public static class Builder {
		private final Context context;
		private String title;
		private String message;
		private String positiveText;
		private String negativeText;
		private DialogInterface.OnClickListener positiveListener;
		private DialogInterface.OnClickListener negativeListener;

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

		public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
			this.positiveText = text;
			this.positiveListener = listener;
			return this;
		}

		public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
			this.negativeText = text;
			this.negativeListener = listener;
			return this;
		}

		/**
		 * Hook for subclasses; create() calls it first and then sets this layout as the returned
		 * dialog's content.
		 */
		protected CustomDialog newDialog(Context context) {
			return new CustomDialog(context);
		}

		public CustomDialog create() {
			CustomDialog dialog = newDialog(context);
			// Inflated with no parent; the dialog window supplies the layout parameters once the
			// view is set as content.
			View view = LayoutInflater.from(context).inflate(R.layout.widget_custom_dialog, null);
			text(view, R.id.custom_dialog_title, title);
			text(view, R.id.custom_dialog_message, message);
			button(dialog, view, R.id.custom_dialog_positive, positiveText, positiveListener,
					DialogInterface.BUTTON_POSITIVE);
			button(dialog, view, R.id.custom_dialog_negative, negativeText, negativeListener,
					DialogInterface.BUTTON_NEGATIVE);
			// The divider sits between the buttons, so it shows only when both texts are set; an
			// empty string still counts as set.
			boolean both = positiveText != null && negativeText != null;
			view.findViewById(R.id.custom_dialog_divider).setVisibility(both ? View.VISIBLE : View.GONE);
			dialog.setContentView(view);
			return dialog;
		}

		private static void text(View root, int id, String text) {
			TextView tv = (TextView) root.findViewById(id);
			tv.setText(text);
			// Null and empty both hide the view, so passing "" removes the title or message line.
			tv.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
		}

		private static void button(final Dialog dialog, View root, int id, String text,
				final DialogInterface.OnClickListener listener, final int which) {
			TextView tv = (TextView) root.findViewById(id);
			// Only null hides a button; an empty string shows a blank button that can still be
			// clicked.
			if (text == null) {
				tv.setVisibility(View.GONE);
				return;
			}
			tv.setText(text);
			tv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (listener != null) {
						// A listener replaces the default dismissal, so the listener must dismiss
						// the dialog itself if the dialog should close.
						listener.onClick(dialog, which);
					} else {
						dialog.dismiss();
					}
				}
			});
		}
	}
}
