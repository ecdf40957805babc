package cn.brirevio.artist.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.brirevio.artist.R;
import cn.brirevio.artist.data.activity.RecentlyActivityInfo;
import cn.brirevio.artist.utils.DisplayOptionsUtils;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the event list: picture, title, summary and date.
 */
public class ActivityInfoAdapter extends BaseAdapter {
	private final List<RecentlyActivityInfo> items = new ArrayList<RecentlyActivityInfo>();
	private final LayoutInflater mInflater;

	public ActivityInfoAdapter(Context context, List<RecentlyActivityInfo> datas) {
		mInflater = LayoutInflater.from(context);
		if (datas != null) {
			items.addAll(datas);
		}
	}

	public void setItems(List<RecentlyActivityInfo> datas, boolean isClear) {
		if (isClear) {
			items.clear();
		}
		if (datas != null) {
			items.addAll(datas);
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public RecentlyActivityInfo getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_activity_info, parent, false);
		}
		RecentlyActivityInfo info = getItem(position);
		((TextView) convertView.findViewById(R.id.tv_activity_title)).setText(info.getTitle());
		((TextView) convertView.findViewById(R.id.tv_activity_summary)).setText(info.getSummary());
		((TextView) convertView.findViewById(R.id.tv_activity_time)).setText(info.getCreate_time());
		ImageLoader.getInstance().displayImage(info.getImage(),
				(ImageView) convertView.findViewById(R.id.iv_activity_image), DisplayOptionsUtils.getCommonOptions());
		return convertView;
	}
}
