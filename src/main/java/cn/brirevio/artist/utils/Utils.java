/*
 * Gathers stateless static helpers for text checks and conversion, number rounding and display,
 * image URLs, device queries and ListView sizing.
 */
package cn.brirevio.artist.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import cn.brirevio.artist.config.ApiConfig;

import java.math.BigDecimal;
import java.util.Random;
import java.util.regex.Pattern;

public class Utils {

	/** 邮箱格式 */
	public static final String emailReg = "^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$";

	/** 手机号格式(11位，1开头) */
	public static final String phoneReg = "^1[3-9]\\d{9}$";

	/** string整体匹配reg时返回true */
	public static boolean startCheck(String reg, String string) {
		// A null string returns false instead of throwing.
		return string != null && Pattern.matches(reg, string);
	}

	/** 全角字符转半角，避免TextView中半全角混排时断行错乱 */
	public static String ToDBC(String input) {
		if (input == null) {
			return null;
		}
		char[] c = input.toCharArray();
		for (int i = 0; i < c.length; i++) {
			// 12288 is the ideographic space and becomes an ASCII space. Values 65281 to 65374 are
			// the full-width forms of ASCII 33 to 126, so subtracting 65248 turns 65296
			// (full-width zero) into 48 ('0').
			if (c[i] == 12288) {
				c[i] = (char) 32;
			} else if (c[i] > 65280 && c[i] < 65375) {
				c[i] = (char) (c[i] - 65248);
			}
		}
		return new String(c);
	}

	/** 四舍五入保留scale位小数 */
	public static double doubleDecimal(double value, int scale) {
		// BigDecimal cannot hold NaN or infinity, so those values are returned unchanged.
		if (Double.isNaN(value) || Double.isInfinite(value)) {
			return value;
		}
		// Going through Double.toString uses the shortest decimal form, so 2.675 rounds to 2.68
		// instead of following its slightly smaller binary value.
		return new BigDecimal(Double.toString(value)).setScale(scale, BigDecimal.ROUND_HALF_UP).doubleValue();
	}

	/** 四舍五入并固定显示scale位小数，如108 -> "108.00" */
	public static String doubleDecimalStr(double value, int scale) {
		if (Double.isNaN(value) || Double.isInfinite(value)) {
			return String.valueOf(value);
		}
		// toPlainString keeps trailing zeros and never uses exponent notation.
		return new BigDecimal(Double.toString(value)).setScale(scale, BigDecimal.ROUND_HALF_UP).toPlainString();
	}

	/** 成交量/成交额的显示，如123456789 -> "1.23亿"，56789 -> "5.68万" */
	public static String stockNumber2Str(long number) {
		long abs = Math.abs(number);
		// The thresholds test the magnitude, so negatives keep their sign: -56789 gives "-5.68万".
		// Long.MIN_VALUE stays negative under Math.abs and is printed whole.
		if (abs >= 100000000L) {
			return doubleDecimalStr(number / 100000000.0, 2) + "亿";
		} else if (abs >= 10000L) {
			return doubleDecimalStr(number / 10000.0, 2) + "万";
		}
		return String.valueOf(number);
	}

	/** 服务器返回的相对图片地址补全为绝对地址 */
	public static String getAbsPath(String path) {
		if (path == null || path.length() == 0 || path.startsWith("http://") || path.startsWith("https://")) {
			return path;
		}
		// Adds a slash only when the path lacks one: "img/a.png" becomes API_SERVER_HOST +
		// "/img/a.png".
		return ApiConfig.API_SERVER_HOST + (path.startsWith("/") ? "" : "/") + path;
	}

	public static String getAppVersionName(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	/** 0到n-1之间的随机数 */
	public static int getRandomNum(int n) {
		// n must be positive; otherwise Random.nextInt throws IllegalArgumentException.
		return new Random().nextInt(n);
	}

	/** 外部存储是否可用 */
	public static boolean isExitSdCard() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/** 按全部子项的高度设置ListView的高度(嵌在ScrollView中时用)，返回该高度 */
	public static int setListViewHeightBasedOnChildren(Context context, ListView listView) {
		ListAdapter adapter = listView.getAdapter();
		if (adapter == null) {
			return 0;
		}
		int width = View.MeasureSpec.makeMeasureSpec(DispalyUtils.getWindowWidth(context), View.MeasureSpec.AT_MOST);
		int totalHeight = 0;
		for (int i = 0; i < adapter.getCount(); i++) {
			View item = adapter.getView(i, null, listView);
			item.measure(width, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
			totalHeight += item.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// Dividers are counted only between items: three 100 px items with a 2 px divider give
		// 304.
		int height = totalHeight + listView.getDividerHeight() * Math.max(adapter.getCount() - 1, 0);
		// Without layout params, the height is still returned but is not applied.
		if (params != null) {
			params.height = height;
			listView.setLayoutParams(params);
		}
		return height;
	}
}
