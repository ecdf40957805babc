/*
 * Turns a "yyyy-MM-dd HH:mm:ss" timestamp into a coarse Chinese relative-time label measured
 * against the device clock.
 */
package cn.brirevio.artist.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日期时间工具类
 *
 */

public class DateUtils {
	public static SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

	public static String getSwitchTime(String time){
		try {
			Date date = sdf.parse(time);
			// Elapsed whole seconds; a timestamp in the future gives a negative value and so falls
			// into the first bucket.
			long intervalTime = (System.currentTimeMillis()-date.getTime())/1000;
			// Each label covers up to its bound, e.g. 90 seconds is under 120 and gives 二分钟前;
			// three days or more keeps the input string, as does a parse failure.
			if (intervalTime<20 ) {
				time = "刚刚";
			}else if (intervalTime<60 ) {
				time = "一分钟前";
			}else if (intervalTime<120 ) {
				time = "二分钟前";
			}else if (intervalTime<180 ) {
				time = "三分钟前";
			}else if (intervalTime<300 ) {
				time = "五分钟前";
			}else if (intervalTime<20*60 ) {
				time = "二十分钟前";
			}else if (intervalTime<60*60 ) {
				time = "一小时前";
			}else if (intervalTime<60*60*2 ) {
				time = "二小时前";
			}else if (intervalTime<60*60*5 ) {
				time = "五小时前";
			}else if (intervalTime<60*60*24 ) {
				time = "一天前";
			}else if (intervalTime<60*60*24*3 ) {
				time = "三天前";
			}
			
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return time;
	}
	
}
