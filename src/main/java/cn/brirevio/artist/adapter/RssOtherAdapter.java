package cn.brirevio.artist.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.brirevio.artist.R;
import cn.brirevio.artist.data.article.rss.RssChannelItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of channels that can be subscribed. While an item flies in (setVisible(false)) the last
 * cell stays blank; setRemove drops the item that flew out.
 */
public class RssOtherAdapter extends BaseAdapter {
	protected final List<RssChannelItem> channelList = new ArrayList<RssChannelItem>();
	private final LayoutInflater mInflater;
	private boolean isVisible = true;

	public RssOtherAdapter(Context context, List<RssChannelItem> datas) {
		mInflater = LayoutInflater.from(context);
		if (datas != null) {
			channelList.addAll(datas);
		}
	}

	public void setItems(List<RssChannelItem> datas) {
		channelList.clear();
		if (datas != null) {
			channelList.addAll(datas);
		}
		notifyDataSetChanged();
	}

	public void addItem(RssChannelItem channel) {
		channelList.add(channel);
		notifyDataSetChanged();
	}

	public void setRemove(int position) {
		if (position >= 0 && position < channelList.size()) {
			channelList.remove(position);
			notifyDataSetChanged();
		}
	}

	public void setVisible(boolean visible) {
		this.isVisible = visible;
	}

	@Override
	public int getCount() {
		return channelList.size();
	}

	@Override
	public RssChannelItem getItem(int position) {
		return channelList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_rss_channel, parent, false);
		}
		TextView name = (TextView) convertView.findViewById(R.id.text_item);
		name.setText(getItem(position).getName());
		boolean hidden = !isVisible && position == channelList.size() - 1;
		convertView.setVisibility(hidden ? View.INVISIBLE : View.VISIBLE);
		convertView.findViewById(R.id.tv_rss_channel_delete).setVisibility(showMark() ? View.VISIBLE : View.GONE);
		return convertView;
	}

	/** Whether cells show the remove mark. */
	protected boolean showMark() {
		return false;
	}
}
