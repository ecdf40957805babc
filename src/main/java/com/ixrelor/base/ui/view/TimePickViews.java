/*
 * Builds a button bar over three NumberPicker wheels. Changes to the year and month call fitDays,
 * so the day wheel's maximum matches that month. 确定 turns the three wheel values into a Date.
 * setTime sets all three wheels and runs once with the current date during construction.
 */
package com.ixrelor.base.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Date;

/**
 * An inline date picker: 取消, a title and 确定 over year, month and day wheels. 确定 hands the
 * date shown to the listener.
 */
public class TimePickViews extends LinearLayout {

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date);

        void onCancel();
    }

    private final TextView title;
    private final NumberPicker year;
    private final NumberPicker month;
    private final NumberPicker day;
    private OnTimeSelectListener listener;

    public TimePickViews(Context context) {
        this(context, null);
    }

    public TimePickViews(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(0xFFFFFFFF);
        LinearLayout bar = new LinearLayout(context);
        TextView cancel = button("取消");
        title = button("");
        TextView ok = button("确定");
        bar.addView(cancel, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        bar.addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 2f));
        bar.addView(ok, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        addView(bar);
        LinearLayout wheels = new LinearLayout(context);
        wheels.setGravity(Gravity.CENTER);
        int thisYear = Calendar.getInstance().get(Calendar.YEAR);
        // The year wheel covers ten years either side of the current year; setTime with a date
        // outside that range is clamped by NumberPicker.
        year = wheel(wheels, thisYear - 10, thisYear + 10);
        month = wheel(wheels, 1, 12);
        day = wheel(wheels, 1, 31);
        addView(wheels);
        // These listeners fire only when the user scrolls, not on setValue, which is why setTime
        // calls fitDays itself.
        year.setOnValueChangedListener((p, o, n) -> fitDays());
        month.setOnValueChangedListener((p, o, n) -> fitDays());
        cancel.setOnClickListener(v -> {
            if (listener != null) listener.onCancel();
        });
        ok.setOnClickListener(v -> {
            Calendar c = Calendar.getInstance();
            // Calendar months count from 0, hence the minus one; the time of day stays that of the
            // click.
            c.set(year.getValue(), month.getValue() - 1, day.getValue());
            if (listener != null) listener.onTimeSelect(c.getTime());
        });
        setTime(new Date());
    }

    private TextView button(String text) {
        TextView tv = new TextView(getContext());
        tv.setText(text);
        tv.setGravity(Gravity.CENTER);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        tv.setPadding(pad, pad, pad, pad);
        return tv;
    }

    private NumberPicker wheel(LinearLayout parent, int min, int max) {
        NumberPicker p = new NumberPicker(getContext());
        p.setMinValue(min);
        p.setMaxValue(max);
        parent.addView(p);
        return p;
    }

    private void fitDays() {
        Calendar c = Calendar.getInstance();
        // Day 1 keeps the month from rolling over while its length is read. February in a non-leap
        // year gives 28, and NumberPicker lowers a shown 31 to 28.
        c.set(year.getValue(), month.getValue() - 1, 1);
        day.setMaxValue(c.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    /** Whether the wheels wrap around at their ends. */
    public void setCyclic(boolean cyclic) {
        year.setWrapSelectorWheel(cyclic);
        month.setWrapSelectorWheel(cyclic);
        day.setWrapSelectorWheel(cyclic);
    }

    public void setTime(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        year.setValue(c.get(Calendar.YEAR));
        month.setValue(c.get(Calendar.MONTH) + 1);
        // Runs before the day is set so the range fits the new month. After February was shown,
        // setting 31 January before this would be clamped to 28.
        fitDays();
        day.setValue(c.get(Calendar.DAY_OF_MONTH));
    }

    public void setTitle(String text) {
        title.setText(text);
    }

    public void setOnTimeSelectListener(OnTimeSelectListener listener) {
        this.listener = listener;
    }
}
