/*
 * Binds each RecentlyActivityInfo row to a recycled or newly inflated item view. The three text
 * fields come straight from the getters, and the picture is loaded asynchronously by URL through
 * the shared ImageLoader.
 */
package cn.brirevio.artist.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.brirevio.artist.R;
import cn.brirevio.artist.data.activity.RecentlyActivityInfo;
import cn.brirevio.artist.utils.DisplayOptionsUtils;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * Rows of the event list: picture, title, summary and date.
 */
public class ActivityInfoAdapter extends ItemsAdapter<RecentlyActivityInfo> {

	public ActivityInfoAdapter(Context context, List<RecentlyActivityInfo> datas) {
		super(context, datas);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflating with parent but attachToRoot false lets the layout's own LayoutParams
			// apply while the list does the attaching. A non-null convertView is reused as it is,
			// and every field is rewritten below.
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
