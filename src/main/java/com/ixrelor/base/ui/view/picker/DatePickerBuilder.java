/*
 * Turns the stored date and listener into a DatePickerDialog at build(); the picked day reaches
 * the listener as a Date.
 */
package com.ixrelor.base.ui.view.picker;

import android.app.DatePickerDialog;
import android.content.Context;

import java.util.Calendar;
import java.util.Date;

/**
 * A date-picking dialog that opens on a given date.
 */
public class DatePickerBuilder {

    public interface OnDateSelectedListener {
        void onDateSelected(Date date);
    }

    private final Context context;
    private Date date;
    private OnDateSelectedListener listener;

    public DatePickerBuilder(Context context) {
        this.context = context;
    }

    /** The date shown first; null for today. */
    public DatePickerBuilder setDate(Date date) {
        this.date = date;
        return this;
    }

    public DatePickerBuilder setOnDateSelectedListener(OnDateSelectedListener listener) {
        this.listener = listener;
        return this;
    }

    public DatePickerDialog build() {
        Calendar c = Calendar.getInstance();
        if (date != null) c.setTime(date);
        // Month values are 0-based on both sides, so they pass through Calendar unchanged.
        return new DatePickerDialog(context, (view, y, m, d) -> {
            // Only year, month and day are set on the current time, so the Date carries the time
            // of day at which the pick was made.
            Calendar picked = Calendar.getInstance();
            picked.set(y, m, d);
            if (listener != null) listener.onDateSelected(picked.getTime());
        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
    }
}
