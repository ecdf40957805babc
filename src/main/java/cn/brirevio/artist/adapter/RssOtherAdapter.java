/*
 * Channel grid whose rows can be appended, removed by position or replaced. getView reads
 * isVisible and showMark on every draw, so both take effect on the next refresh.
 */
package cn.brirevio.artist.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.brirevio.artist.R;
import cn.brirevio.artist.data.article.rss.RssChannelItem;

import java.util.List;

/**
 * Grid of channels that can be subscribed. While an item flies in (setVisible(false)) the last
 * cell stays blank; setRemove drops the item that flew out.
 */
public class RssOtherAdapter extends ItemsAdapter<RssChannelItem> {
	private boolean isVisible = true;

	public RssOtherAdapter(Context context, List<RssChannelItem> datas) {
		super(context, datas);
	}

	public void setItems(List<RssChannelItem> datas) {
		setItems(datas, true);
	}

	public void addItem(RssChannelItem channel) {
		items.add(channel);
		notifyDataSetChanged();
	}

	public void setRemove(int position) {
		// Out-of-range positions, such as -1, are ignored without a refresh.
		if (position >= 0 && position < items.size()) {
			items.remove(position);
			notifyDataSetChanged();
		}
	}

	/**
	 * Only stores the flag; nothing is redrawn until addItem, setRemove or another refresh runs.
	 */
	public void setVisible(boolean visible) {
		this.isVisible = visible;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_rss_channel, parent, false);
		}
		TextView name = (TextView) convertView.findViewById(R.id.text_item);
		name.setText(getItem(position).getName());
		// Only the last cell can be hidden, which is the item addItem just appended. Both
		// visibilities are set every time, so recycled cells reset.
		boolean hidden = !isVisible && position == items.size() - 1;
		convertView.setVisibility(hidden ? View.INVISIBLE : View.VISIBLE);
		convertView.findViewById(R.id.tv_rss_channel_delete).setVisibility(showMark() ? View.VISIBLE : View.GONE);
		return convertView;
	}

	/** Whether cells show the remove mark. */
	protected boolean showMark() {
		return false;
	}
}
