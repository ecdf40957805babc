package cn.brirevio.artist.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.brirevio.artist.R;
import cn.brirevio.artist.data.system.SystemNotice;

import java.util.ArrayList;
import java.util.List;

/**
 * System notices: title, content and date.
 */
public class SystemNoticesAdapter extends BaseAdapter {
	private final List<SystemNotice> items = new ArrayList<SystemNotice>();
	private final LayoutInflater mInflater;

	public SystemNoticesAdapter(Context context, List<SystemNotice> datas) {
		mInflater = LayoutInflater.from(context);
		if (datas != null) {
			items.addAll(datas);
		}
	}

	public void setItems(List<SystemNotice> datas, boolean isClear) {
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
	public SystemNotice getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_system_notice, parent, false);
		}
		SystemNotice notice = getItem(position);
		((TextView) convertView.findViewById(R.id.tv_notice_title)).setText(notice.getTitle());
		((TextView) convertView.findViewById(R.id.tv_notice_content)).setText(notice.getContent());
		((TextView) convertView.findViewById(R.id.tv_notice_time)).setText(notice.getCreate_time());
		return convertView;
	}
}
