/*
 * Builds an AlertDialog around a month grid. build() fixes the shown month, creates the header and
 * the grid, and fills them; after that, the arrows and day taps redraw that same grid through
 * fillMonth. The fields start, end and month are the shared state: pick changes the first two,
 * moveMonth changes the third, and fillMonth reads all three to colour each cell. The 确定 handler
 * reads start and end when it is tapped, so it reports whatever the last taps left.
 */
package com.ixrelor.base.ui.view.calendar.builder;

import android.app.AlertDialog;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixrelor.base.ui.view.calendar.listener.OnCalendarSelectListener;
import com.ixrelor.base.ui.view.calendar.utils.CalendarUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * A month calendar in a dialog for choosing a range of past days: the first tap sets the start,
 * the second the end; 确定 hands every day of the range to the listener. Colours are colour
 * resources.
 */
public class CalendarBuilder {

    /**
     * Column headings, Sunday first, which matches the blank count in fillMonth taken from
     * DAY_OF_WEEK minus one.
     */
    private static final String[] WEEK = {"日", "一", "二", "三", "四", "五", "六"};

    private final Context context;
    private final OnCalendarSelectListener listener;
    private int selectionMode;
    /**
     * Checked by pick with both ends of the range counted.
     */
    private int maxRangeDays;
    private int backgroundColor = android.R.color.white;
    private int titleBackgroundColor = android.R.color.white;
    private int titleTextColor = android.R.color.black;
    private int weekTextColor = android.R.color.darker_gray;
    private int dayTextColor = android.R.color.black;
    private int disabledTextColor = android.R.color.darker_gray;
    private int selectedTextColor = android.R.color.white;
    private int selectedBackgroundColor = android.R.color.holo_blue_dark;
    private int rangeTextColor = android.R.color.white;
    private int rangeBackgroundColor = android.R.color.holo_blue_light;
    /**
     * Start of the chosen range at midnight; null until a day is tapped or setSelectedDates is
     * given a non-empty list.
     */
    private Calendar start;
    /**
     * Null while only a start is chosen, which makes the next tap on or after start set it.
     */
    private Calendar end;
    /**
     * First day of the shown month at midnight; day cells are cloned from it, so they compare with
     * start, end and today by exact time.
     */
    private Calendar month;
    private GridLayout grid;
    private TextView title;

    public CalendarBuilder(Context context, OnCalendarSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /** 1 picks one day; other modes pick a range. */
    public CalendarBuilder setSelectionMode(int mode) {
        selectionMode = mode;
        return this;
    }

    /** The longest range, in days (0: no limit). */
    public CalendarBuilder setMaxRangeDays(int days) {
        maxRangeDays = days;
        return this;
    }

    public CalendarBuilder setBackgroundColor(int color) {
        backgroundColor = color;
        return this;
    }

    public CalendarBuilder setTitleBackgroundColor(int color) {
        titleBackgroundColor = color;
        return this;
    }

    public CalendarBuilder setTitleTextColor(int color) {
        titleTextColor = color;
        return this;
    }

    public CalendarBuilder setWeekTextColor(int color) {
        weekTextColor = color;
        return this;
    }

    public CalendarBuilder setDayTextColor(int color) {
        dayTextColor = color;
        return this;
    }

    public CalendarBuilder setDisabledTextColor(int color) {
        disabledTextColor = color;
        return this;
    }

    public CalendarBuilder setSelectedTextColor(int color) {
        selectedTextColor = color;
        return this;
    }

    public CalendarBuilder setSelectedBackgroundColor(int color) {
        selectedBackgroundColor = color;
        return this;
    }

    public CalendarBuilder setRangeTextColor(int color) {
        rangeTextColor = color;
        return this;
    }

    public CalendarBuilder setRangeBackgroundColor(int color) {
        rangeBackgroundColor = color;
        return this;
    }

    /** The range shown chosen at first: its first and last entries. */
    public CalendarBuilder setSelectedDates(List<Calendar> dates) {
        // A null or empty list leaves the current selection as it is; both ends are cut to
        // midnight so that equals in fillMonth matches the cells.
        if (dates != null && !dates.isEmpty()) {
            start = CalendarUtils.dayOf(dates.get(0));
            end = CalendarUtils.dayOf(dates.get(dates.size() - 1));
        }
        return this;
    }

    public AlertDialog build() {
        // Opens on the month of the range end, or of today when nothing is chosen; setting day 1
        // lets fillMonth read the weekday of the 1st.
        month = CalendarUtils.dayOf(end != null ? end : Calendar.getInstance());
        month.set(Calendar.DAY_OF_MONTH, 1);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(color(backgroundColor));
        LinearLayout header = new LinearLayout(context);
        header.setBackgroundColor(color(titleBackgroundColor));
        TextView prev = text("‹", titleTextColor);
        title = text("", titleTextColor);
        TextView next = text("›", titleTextColor);
        prev.setOnClickListener(v -> moveMonth(-1));
        next.setOnClickListener(v -> moveMonth(1));
        header.addView(prev, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        header.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 5f));
        header.addView(next, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        content.addView(header);
        grid = new GridLayout(context);
        grid.setColumnCount(7);
        content.addView(grid);
        fillMonth();
        return new AlertDialog.Builder(context)
                .setView(content)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", (d, w) -> {
                    // With nothing chosen, or no listener, the button just closes the dialog.
                    if (start == null || listener == null) return;
                    // With only a start, last equals start and the list holds that single day; a
                    // start on the 3rd and an end on the 6th give the 3rd, 4th, 5th and 6th.
                    Calendar last = end != null ? end : start;
                    List<Calendar> dates = new ArrayList<>();
                    dates.add(start);
                    if (last.after(start)) {
                        dates.addAll(CalendarUtils.getDaysBetween(start, last));
                        dates.add(last);
                    }
                    listener.onDatesSelected(dates);
                })
                .create();
    }

    private void moveMonth(int delta) {
        // There are no bounds: the arrows move into future months too, whose days fillMonth shows
        // disabled.
        month.add(Calendar.MONTH, delta);
        fillMonth();
    }

    private void fillMonth() {
        title.setText(String.format(Locale.CHINA, "%d年%02d月", month.get(Calendar.YEAR), month.get(Calendar.MONTH) + 1));
        grid.removeAllViews();
        // The columns share 80% of the screen width; a 1080-pixel screen gives 1080 * 8 / 10 / 7 =
        // 123 pixels, with the integer division dropping the remainder.
        int cell = context.getResources().getDisplayMetrics().widthPixels * 8 / 10 / 7;
        for (String w : WEEK) grid.addView(text(w, weekTextColor), cellParams(cell));
        Calendar today = CalendarUtils.dayOf(Calendar.getInstance());
        // Empty cells push day 1 under its weekday; a month starting on a Wednesday (DAY_OF_WEEK
        // 4) gets three blanks.
        int blanks = month.get(Calendar.DAY_OF_WEEK) - 1;
        for (int i = 0; i < blanks; i++) grid.addView(text("", dayTextColor), cellParams(cell));
        int days = month.getActualMaximum(Calendar.DAY_OF_MONTH);
        for (int d = 1; d <= days; d++) {
            // A fresh clone for each cell, so each click lambda keeps its own day.
            Calendar day = (Calendar) month.clone();
            day.set(Calendar.DAY_OF_MONTH, d);
            TextView tv = text(String.valueOf(d), dayTextColor);
            // Days after today get no click listener and so can't be chosen; today itself stays
            // selectable because after is strict.
            if (day.after(today)) {
                tv.setTextColor(color(disabledTextColor));
            } else {
                boolean edge = day.equals(start) || day.equals(end);
                boolean inRange = start != null && end != null && day.after(start) && day.before(end);
                if (edge) {
                    tv.setTextColor(color(selectedTextColor));
                    tv.setBackgroundColor(color(selectedBackgroundColor));
                } else if (inRange) {
                    tv.setTextColor(color(rangeTextColor));
                    tv.setBackgroundColor(color(rangeBackgroundColor));
                }
                tv.setOnClickListener(v -> pick(day));
            }
            grid.addView(tv, cellParams(cell));
        }
    }

    private void pick(Calendar day) {
        // Starts over when any of these holds: single-day mode, no start yet, a full range already
        // exists (so the third tap begins a new one), or the tapped day lies before start.
        if (selectionMode == 1 || start == null || end != null || day.before(start)) {
            start = day;
            end = null;
        } else if (maxRangeDays > 0 && CalendarUtils.getDaysBetween(start, day).size() + 2 > maxRangeDays) {
            Toast.makeText(context, "最多可选" + maxRangeDays + "天", Toast.LENGTH_SHORT).show();
            return;
        } else {
            end = day;
        }
        fillMonth();
    }

    private TextView text(String s, int colorRes) {
        TextView tv = new TextView(context);
        tv.setText(s);
        tv.setGravity(Gravity.CENTER);
        int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
        tv.setPadding(0, pad, 0, pad);
        tv.setTextColor(color(colorRes));
        return tv;
    }

    private static GridLayout.LayoutParams cellParams(int width) {
        GridLayout.LayoutParams lp = new GridLayout.LayoutParams();
        lp.width = width;
        return lp;
    }

    private int color(int res) {
        return ContextCompat.getColor(context, res);
    }
}
