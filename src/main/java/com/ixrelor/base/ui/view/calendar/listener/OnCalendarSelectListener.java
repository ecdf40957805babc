/*
 * Receives the chosen days from CalendarBuilder's 确定 button; never called when nothing is chosen.
 */
package com.ixrelor.base.ui.view.calendar.listener;

import java.util.Calendar;
import java.util.List;

public interface OnCalendarSelectListener {

    /** Every day of the chosen range, first to last (one entry for a single day). */
    void onDatesSelected(List<Calendar> dates);
}
