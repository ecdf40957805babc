/*
 * Picks the slide-in or slide-out animation resource for a popup from its gravity.
 */
package cn.brirevio.artist.utils;

import android.view.Gravity;

import cn.brirevio.artist.R;

/**
 * 用于设置弹出窗口动画的工具类
 * 
 *
 */


public class PickerViewAnimateUtil {
	private static final int INVALID = -1;

	public static int getAnimationResource(int gravity, boolean isInAnimation) {
		switch (gravity) {
		// Only an exact BOTTOM value matches; combined flags such as BOTTOM | CENTER_HORIZONTAL
		// return -1.
		case Gravity.BOTTOM:
			return isInAnimation ? R.anim.slide_in_bottom : R.anim.slide_out_bottom;

		default:
			return INVALID;
		}
	}
}
