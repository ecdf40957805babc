/*
 * Feeds an AutoScrollViewPager with an endlessly repeating ring of image pages, one per
 * RecentlyActivityInfo, loaded through the shared ImageLoader with the ad display options.
 */
package cn.brirevio.artist.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.brirevio.artist.R;
import cn.brirevio.artist.data.activity.RecentlyActivityInfo;
import cn.brirevio.artist.utils.DisplayOptionsUtils;
import cn.brirevio.artist.widget.AutoScrollViewPager;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 广告
 */
public class CImagePageAdapter extends PagerAdapter
{
	private LayoutInflater inflater;
	private List<RecentlyActivityInfo> items = new ArrayList<RecentlyActivityInfo>();

	private DisplayImageOptions options;
	private ImageLoader imageLoader;
	private DisplayImageOptions AdOptions;
	private Context context;

	/**
	 * @param context
	 */
	public CImagePageAdapter(Context context, List<RecentlyActivityInfo> datas)
	{
		inflater = LayoutInflater.from(context);
		init();
		this.context = context;
		if (datas != null)
			this.items.addAll(datas);
	}

	public int getItemSize()
	{
		return items.size();
	}

	public void init()
	{
		imageLoader = ImageLoader.getInstance();
		options = DisplayOptionsUtils.getCommonOptions();
		AdOptions = DisplayOptionsUtils.getAdThreeCommonOptions();
	}

	@Override
	public int getCount()
	{
		// Reports an effectively unlimited page count so the pager can keep scrolling forward;
		// instantiateItem wraps each position back onto the real list.
		return Integer.MAX_VALUE;
	}

	public void setItems(List<RecentlyActivityInfo> datas, boolean isClear)
	{
		if (isClear)
			items.clear();
		if (datas != null)
			items.addAll(datas);

		notifyDataSetChanged();
	}

	@Override
	public int getItemPosition(Object object)
	{
		// Returning POSITION_NONE makes the pager drop and rebuild every page after setItems calls
		// notifyDataSetChanged, so replaced images appear at once.
		return POSITION_NONE;
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1)
	{
		return arg0 == arg1;
	}

	public RecentlyActivityInfo getItem(int position)
	{
		return items.get(position);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position)
	{
		View contentView = null;
		// An empty list returns null and adds no view to the pager.
		if (items != null && !items.isEmpty())
		{
			// With 3 items, position 7 gives 7 % 3 = 1, the second item. The negative check only
			// matters if a negative position arrives.
			int i = position % items.size();
			if (i < 0)
			{
				i = i + items.size();
			}

			contentView = inflater.inflate(R.layout.item_ad_news_header, null);
			ImageView iv = (ImageView) contentView.findViewById(R.id.news_finance_header_img);
			TextView tv = (TextView) contentView.findViewById(R.id.auto_scroll_title);
			tv.setText(items.get(i).getTitle());
			// The title is filled in but hidden, so only the image shows.
			tv.setVisibility(View.GONE);
			imageLoader.displayImage(items.get(i).getImage(), iv, AdOptions);

			((AutoScrollViewPager) container).addView(contentView);
		}
		return contentView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object)
	{
		((AutoScrollViewPager) container).removeView((View) object);
	}

}
