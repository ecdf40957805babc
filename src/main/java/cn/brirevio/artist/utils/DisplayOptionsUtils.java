/*
 * Builds Universal Image Loader display options from one shared base, adding placeholders, a
 * circular displayer or a view reset for each use. Each getter builds a new options object.
 */
package cn.brirevio.artist.utils;

import android.graphics.Bitmap;

import cn.brirevio.artist.R;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;

/**
 * 各处图片加载(Universal Image Loader)的显示配置
 */
public class DisplayOptionsUtils {

	private static DisplayImageOptions.Builder base() {
		// Caches in memory and on disk, follows EXIF rotation and decodes to RGB_565, which uses
		// two bytes per pixel and has no alpha.
		return new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
				.considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565);
	}

	private static DisplayImageOptions withError(int resId) {
		// The same drawable stands in for an empty URI and for a failed load.
		return base().showImageForEmptyUri(resId).showImageOnFail(resId).build();
	}

	/** 一般图片 */
	public static DisplayImageOptions getCommonOptions() {
		return base().build();
	}

	/** 圆形头像 */
	public static DisplayImageOptions getCircleCommonOptions() {
		return base().showImageOnLoading(R.drawable.deflut_user_icon_n)
				.showImageForEmptyUri(R.drawable.deflut_user_icon_n)
				.showImageOnFail(R.drawable.deflut_user_icon_n)
				.displayer(new CircleBitmapDisplayer()).build();
	}

	/** 广告轮播图 */
	public static DisplayImageOptions getAdThreeCommonOptions() {
		// resetViewBeforeLoading clears the target view first, so a recycled view does not show
		// its previous image while the new one loads.
		return base().resetViewBeforeLoading(true).build();
	}

	/** 首页文章列表图片 */
	public static DisplayImageOptions getNewMainCommonOptions() {
		return base().resetViewBeforeLoading(true).build();
	}

	public static DisplayImageOptions getCourseCommonOptions() {
		return withError(R.drawable.course_load_error);
	}

	public static DisplayImageOptions getLiveCommonOptions() {
		return withError(R.drawable.live_load_error);
	}

	public static DisplayImageOptions getWeiPanCommonOptions() {
		return withError(R.drawable.live_load_error);
	}
}
