/*
 * Fills an item_system_notice row from one SystemNotice. Title, content and creation time are set
 * on every call, so a recycled row keeps nothing from its previous notice.
 */
package cn.brirevio.artist.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.brirevio.artist.R;
import cn.brirevio.artist.data.system.SystemNotice;

import java.util.List;

/**
 * System notices: title, content and date.
 */
public class SystemNoticesAdapter extends ItemsAdapter<SystemNotice> {

	public SystemNoticesAdapter(Context context, List<SystemNotice> datas) {
		super(context, datas);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflated without attaching to parent; the list attaches it and later passes it back
			// as convertView.
			convertView = mInflater.inflate(R.layout.item_system_notice, parent, false);
		}
		SystemNotice notice = getItem(position);
		((TextView) convertView.findViewById(R.id.tv_notice_title)).setText(notice.getTitle());
		((TextView) convertView.findViewById(R.id.tv_notice_content)).setText(notice.getContent());
		((TextView) convertView.findViewById(R.id.tv_notice_time)).setText(notice.getCreate_time());
		return convertView;
	}
}
