/*
 * Builds a bottom-sheet Dialog in code: a bar with cancel and confirm texts around a title, and a
 * NumberPicker below it. setPicker turns the items into the wheel's labels. Confirming closes the
 * dialog and, when there are items, passes the wheel's value as the first index. The window sits
 * at the bottom at full width with the AnimBottom animation, and setPicker runs once in the
 * constructor with an empty list so the wheel is valid before any data arrives.
 */
package cn.brirevio.artist.widget.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import cn.brirevio.artist.R;

import java.util.ArrayList;

/**
 * Bottom picker over one list: a title bar with 取消 and 确定 above a wheel showing each item's
 * toString(). 确定 reports the chosen index as options1 (option2 and options3 are always 0).
 */
public class OptionsPickerView<T> {

	public interface OnOptionsSelectListener {
		void onOptionsSelect(int options1, int option2, int options3);
	}

	private final Dialog dialog;
	private final TextView titleView;
	private final NumberPicker wheel;
	/**
	 * Holds the caller's list itself, so later changes to it affect the empty check on confirm,
	 * but not the labels until setPicker is called again.
	 */
	private ArrayList<T> items = new ArrayList<T>();
	private OnOptionsSelectListener listener;

	public OptionsPickerView(Context context) {
		dialog = new Dialog(context, R.style.Cus_dialog);
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(Color.WHITE);
		LinearLayout bar = new LinearLayout(context);
		bar.setGravity(Gravity.CENTER_VERTICAL);
		bar.setBackgroundColor(0xFFF2F2F2);
		TextView cancel = button(context, "取消");
		titleView = new TextView(context);
		titleView.setGravity(Gravity.CENTER);
		titleView.setTextColor(Color.DKGRAY);
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		TextView submit = button(context, "确定");
		bar.addView(cancel);
		bar.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
		bar.addView(submit);
		root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(context, 44)));
		wheel = new NumberPicker(context);
		// Keeps the picker's inner edit field from taking focus, so labels can't be edited by
		// typing.
		wheel.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
		root.addView(wheel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				// The wheel always has at least one entry, so an empty list is caught here instead
				// of reporting the blank placeholder as index 0.
				if (listener != null && !items.isEmpty()) {
					listener.onOptionsSelect(wheel.getValue(), 0, 0);
				}
			}
		});
		dialog.setContentView(root);
		Window window = dialog.getWindow();
		window.setGravity(Gravity.BOTTOM);
		window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		window.setWindowAnimations(R.style.AnimBottom);
		setPicker(items);
	}

	private static TextView button(Context context, String text) {
		TextView tv = new TextView(context);
		tv.setText(text);
		tv.setTextColor(0xFF1E6FD9);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		tv.setPadding(dp(context, 16), 0, dp(context, 16), 0);
		return tv;
	}

	/**
	 * Rounds to the nearest pixel; for example 44dp at density 2 is 88.
	 */
	private static int dp(Context context, int value) {
		return (int) (value * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	public void setPicker(ArrayList<T> optionsItems) {
		items = optionsItems == null ? new ArrayList<T>() : optionsItems;
		// At least one label, so the range 0..length-1 is never empty; an empty list shows a
		// single blank entry.
		String[] labels = new String[Math.max(1, items.size())];
		labels[0] = "";
		for (int i = 0; i < items.size(); i++) {
			labels[i] = String.valueOf(items.get(i));
		}
		// Labels are cleared before the range changes and set again after it, so at no step does
		// the wheel hold a label array that doesn't match its bounds.
		wheel.setDisplayedValues(null);
		wheel.setMinValue(0);
		wheel.setMaxValue(labels.length - 1);
		wheel.setDisplayedValues(labels);
		// Every call restarts the selection at the first item.
		wheel.setValue(0);
	}

	public void setTitle(String title) {
		titleView.setText(title);
	}

	public void setCyclic(boolean cyclic) {
		wheel.setWrapSelectorWheel(cyclic);
	}

	public void setOnoptionsSelectListener(OnOptionsSelectListener listener) {
		this.listener = listener;
	}

	public void show() {
		dialog.show();
	}

	public void dismiss() {
		dialog.dismiss();
	}

	public boolean isShowing() {
		return dialog.isShowing();
	}
}
