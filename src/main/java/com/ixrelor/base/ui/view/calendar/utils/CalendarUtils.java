/*
 * Day helpers for the calendar dialog; both work on midnight clones and leave their arguments
 * unchanged.
 */
package com.ixrelor.base.ui.view.calendar.utils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class CalendarUtils {

    /** The days strictly between from and to, in order. */
    public static List<Calendar> getDaysBetween(Calendar from, Calendar to) {
        List<Calendar> days = new ArrayList<>();
        Calendar day = dayOf(from);
        // Starting a day after from makes both ends exclusive. Times are ignored, so the 3rd at
        // 15:00 to the 6th at 09:00 gives the 4th and 5th, and equal days give an empty list.
        day.add(Calendar.DAY_OF_MONTH, 1);
        Calendar end = dayOf(to);
        while (day.before(end)) {
            days.add((Calendar) day.clone());
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
        return days;
    }

    /** The start of c's day. */
    public static Calendar dayOf(Calendar c) {
        Calendar d = (Calendar) c.clone();
        d.set(Calendar.HOUR_OF_DAY, 0);
        d.set(Calendar.MINUTE, 0);
        d.set(Calendar.SECOND, 0);
        d.set(Calendar.MILLISECOND, 0);
        return d;
    }
}
