/*
 * Thin wrappers over android.util.Log and System.out; every method except info is gated by the
 * isdebug constant, while info always logs.
 */
package cn.brirevio.artist.utils;

import android.util.Log;

public class LogoUtils {

	public final static boolean isdebug = true;
	public final static boolean isinfo = false;
	
	public static void debug(String Tag, String info) {
		if (isdebug)
			Log.d(Tag, info);
	}

	public static void info(String Tag, String info) {
		Log.i(Tag, info);
	}

	public static void error(String Tag, String info) {
		if (isdebug)
			Log.e(Tag, info);
	}
	public static void ver(String Tag, String info) {
		if (isdebug)
			Log.v(Tag, info);
	}
	
	public static void out(String msg){
		if (isdebug)
			System.out.println(msg);
	}
	
	
	
	
}
