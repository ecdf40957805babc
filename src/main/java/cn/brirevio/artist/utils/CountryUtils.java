/*
 * Maps Chinese region names to drawable resource IDs through a static table, with a generic
 * drawable for any name the table lacks.
 */
package cn.brirevio.artist.utils;

import cn.brirevio.artist.R;

import java.util.LinkedHashMap;
import java.util.Map;

public class CountryUtils {

	/**
	 * 图片Map<地区名,图片资源>
	 */
	public static Map<String, Integer> mBannderResMap = new LinkedHashMap<String, Integer>();

	static {
		// Filled once when the class loads; LinkedHashMap keeps this insertion order when the map
		// is iterated.
		mBannderResMap.put("中国", R.drawable.country_zhongguo);
		mBannderResMap.put("美国", R.drawable.country_meiguo);
		mBannderResMap.put("欧元区", R.drawable.country_oumeng);
		mBannderResMap.put("日本", R.drawable.country_riben);
		mBannderResMap.put("英国", R.drawable.country_yingguo);
		mBannderResMap.put("加拿大", R.drawable.country_jianda);
		mBannderResMap.put("澳大利亚", R.drawable.country_aodaliya);
		mBannderResMap.put("瑞士", R.drawable.country_ruishi);
		mBannderResMap.put("德国", R.drawable.country_deguo);
		mBannderResMap.put("法国", R.drawable.country_faguo);
		mBannderResMap.put("韩国", R.drawable.country_hanguo);
		mBannderResMap.put("西班牙", R.drawable.country_xibanya);
		mBannderResMap.put("香港", R.drawable.country_xianggang);
		mBannderResMap.put("新西兰", R.drawable.country_xinxilan);
		mBannderResMap.put("意大利", R.drawable.country_yidali);
		mBannderResMap.put("印度", R.drawable.country_yindu);
		mBannderResMap.put("中国台北", R.drawable.country_taibei);
		mBannderResMap.put("俄罗斯", R.drawable.country_eluosi);
		mBannderResMap.put("比利时", R.drawable.country_belgium);
		mBannderResMap.put("新加波", R.drawable.country_singapore);
		mBannderResMap.put("奥地利", R.drawable.country_austria);
		mBannderResMap.put("爱尔兰", R.drawable.country_ireland);
		
	}

	/**
	 * 获取国家对应的图片资源ID
	 * 
	 * @param countryName
	 *            国家名
	 * @return 图片资源ID
	 */
	public static int getCountryResByName(String countryName) {
		// Null, empty and unknown names all give country_others, and matching is exact, so "美国"
		// gives country_meiguo but " 美国" with a leading space gives country_others.
		if (countryName==null||"".equals(countryName)) {
			return R.drawable.country_others;
		}else {
			// The containsKey check comes before get because get returns null for a missing key,
			// and unboxing that null to int would throw.
			if (!mBannderResMap.containsKey(countryName)) {
				return R.drawable.country_others;
			}
			return mBannderResMap.get(countryName);
		}
	}

}
