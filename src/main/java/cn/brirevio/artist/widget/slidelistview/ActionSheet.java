/*
 * Builds and shows, in one static call, a bottom-anchored dialog with two full-width 50 dp text
 * buttons, confirm above cancel, 8 dp apart. A tap reports the button index (0 or 1) to the
 * callback and then dismisses the dialog. A tap outside or the back key cancels through
 * cancelListener and never calls onClick.
 */
package cn.brirevio.artist.widget.slidelistview;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brirevio.artist.R;

/**
 * Bottom sheet with a confirm button (0) and a cancel button (1).
 */
public class ActionSheet {

	public interface OnActionSheetSelected {
		void onClick(int whichButton);
	}

	private ActionSheet() {
	}

	public static Dialog showSheet(Context context, final OnActionSheetSelected actionSheetSelected,
			DialogInterface.OnCancelListener cancelListener) {
		final Dialog dialog = new Dialog(context, R.style.Cus_dialog);
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		String[] labels = { "确定", "取消" };
		for (int i = 0; i < labels.length; i++) {
			// Copied into a final local so each click listener keeps its own index.
			final int which = i;
			TextView tv = new TextView(context);
			tv.setText(labels[i]);
			tv.setGravity(Gravity.CENTER);
			tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
			tv.setTextColor(i == 0 ? Color.RED : Color.DKGRAY);
			tv.setBackgroundColor(Color.WHITE);
			tv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					actionSheetSelected.onClick(which);
					// The callback runs before dismiss, while the dialog is still showing; dismiss
					// does not fire the cancel listener.
					dialog.dismiss();
				}
			});
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, dp(context, 50));
			lp.topMargin = dp(context, i == 0 ? 0 : 8);
			layout.addView(tv, lp);
		}
		dialog.setContentView(layout);
		Window window = dialog.getWindow();
		window.setGravity(Gravity.BOTTOM);
		// Full width and content height, anchored to the bottom edge by the gravity set just
		// above.
		window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		window.setWindowAnimations(R.style.AnimBottom);
		dialog.setCanceledOnTouchOutside(true);
		dialog.setOnCancelListener(cancelListener);
		dialog.show();
		return dialog;
	}

	private static int dp(Context context, int value) {
		// Same rounding as PullToRefreshBase.dp: 50 dp at density 3 is 150 px, and 8 dp at density
		// 1.5 is 12.
		return (int) (value * context.getResources().getDisplayMetrics().density + 0.5f);
	}
}
