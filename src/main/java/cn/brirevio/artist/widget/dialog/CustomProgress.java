/*
 * A dialog holding the widget_custom_progress layout. The constructor sets the content and hides
 * the message, and the factory then fills the message in. Touches outside are ignored, while back
 * still cancels, as Dialog does by default.
 */
package cn.brirevio.artist.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.brirevio.artist.R;

/**
 * Loading dialog: a spinner and an optional message. Back dismisses it, touches outside do not.
 */
public class CustomProgress extends Dialog {

	public CustomProgress(Context context) {
		super(context, R.style.Cus_dialog);
		setContentView(R.layout.widget_custom_progress);
		setCanceledOnTouchOutside(false);
		// The content is already set above, so the message view can be found; null hides it until
		// the factory supplies text.
		setMessage(null);
	}

	public static CustomProgress createProgressDialog(Context context, String message) {
		CustomProgress dialog = new CustomProgress(context);
		dialog.setMessage(message);
		return dialog;
	}

	private void setMessage(String message) {
		TextView tv = (TextView) findViewById(R.id.custom_progress_message);
		tv.setText(message);
		tv.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
	}
}
