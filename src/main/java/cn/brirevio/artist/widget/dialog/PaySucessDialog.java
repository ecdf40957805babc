/*
 * Reuses CustomDialog.Builder unchanged, except that its Builder overrides newDialog so create()
 * builds a PaySucessDialog, then makes the custom_dialog_icon view visible.
 */
package cn.brirevio.artist.widget.dialog;

import android.content.Context;
import android.view.View;

import cn.brirevio.artist.R;

/**
 * CustomDialog with the payment-success icon above the message.
 */
public class PaySucessDialog extends CustomDialog {

	public PaySucessDialog(Context context) {
		super(context);
	}

	public static class Builder extends CustomDialog.Builder {

		public Builder(Context context) {
			super(context);
		}

		@Override
		protected CustomDialog newDialog(Context context) {
			return new PaySucessDialog(context);
		}

		@Override
		public PaySucessDialog create() {
			// The cast holds because super.create() gets its dialog from the newDialog override
			// above.
			PaySucessDialog dialog = (PaySucessDialog) super.create();
			dialog.findViewById(R.id.custom_dialog_icon).setVisibility(View.VISIBLE);
			return dialog;
		}
	}
}
