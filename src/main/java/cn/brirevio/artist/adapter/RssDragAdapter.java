/*
 * Wraps RssOtherAdapter's add and remove so that each one sets isChanged, and answers showMark
 * from the public isUpdating flag.
 */
package cn.brirevio.artist.adapter;

import android.content.Context;

import cn.brirevio.artist.data.article.rss.RssChannelItem;

import java.util.List;

/**
 * Grid of subscribed channels. It remembers whether its list changed since setNOChanged, and in
 * edit mode (isUpdating) marks every cell as removable.
 */
public class RssDragAdapter extends RssOtherAdapter {
	/**
	 * Setting this field does not redraw anything; the grid shows the new mark state only after a
	 * refresh.
	 */
	public boolean isUpdating;
	private boolean isChanged;

	public RssDragAdapter(Context context, List<RssChannelItem> datas) {
		super(context, datas);
	}

	/**
	 * Returns the live backing list, so edits made through it skip both isChanged and the redraw;
	 * setItems does not set isChanged either.
	 */
	public List<RssChannelItem> getChannelList() {
		return items;
	}

	public boolean isChanged() {
		return isChanged;
	}

	public void setNOChanged() {
		isChanged = false;
	}

	@Override
	public void addItem(RssChannelItem channel) {
		isChanged = true;
		super.addItem(channel);
	}

	@Override
	public void setRemove(int position) {
		isChanged = true;
		super.setRemove(position);
	}

	@Override
	protected boolean showMark() {
		return isUpdating;
	}
}
