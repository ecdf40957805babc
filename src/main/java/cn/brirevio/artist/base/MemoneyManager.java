/*
 * Holds a static shared list of Optional entries and looks one up by code with a case-insensitive
 * linear scan.
 */
package cn.brirevio.artist.base;

import android.text.TextUtils;

import cn.brirevio.artist.data.hq.Optional;

import java.util.ArrayList;
import java.util.List;

public class MemoneyManager {
	public static List<Optional> optionals = new ArrayList<Optional>();
	
	
	
	public static Optional isOptional(String secuCode) {
		Optional dq = null;
		// A null or empty list, or a null or empty code, returns null without scanning; otherwise
		// code "ab" matches a stored "AB", and the first match wins.
		if (optionals == null || optionals.isEmpty() || secuCode == null || TextUtils.isEmpty(secuCode)) {
			return null;
		}
		for (int i = 0; i < optionals.size(); i++) {
			if (optionals.get(i).getCode().equalsIgnoreCase(secuCode)) {
				dq = optionals.get(i);
				return dq;
			}
		}
		return null;
	}
}
