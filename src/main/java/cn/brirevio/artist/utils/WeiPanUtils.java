/*
 * Defines three public string constants holding short code values.
 */
package cn.brirevio.artist.utils;

public class WeiPanUtils {

	public static final String YueTong = "CU";

	public static final String YueYou = "OIL";

	public static final String YueYin = "XAG1";

}
