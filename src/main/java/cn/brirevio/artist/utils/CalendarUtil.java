/*
 * Holds one shared formatter for dates written as Chinese year, month and day.
 */
package cn.brirevio.artist.utils;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class CalendarUtil {

	/** 如"2016年11月02日" */
	public static final SimpleDateFormat chineseDateFormat = new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA);
}
