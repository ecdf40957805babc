package cn.brirevio.artist.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.brirevio.artist.R;
import cn.brirevio.artist.data.article.search.HotWords;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of hot search words.
 */
public class HotWordsAdapter extends BaseAdapter {
	private final List<HotWords> items = new ArrayList<HotWords>();
	private final LayoutInflater mInflater;

	public HotWordsAdapter(Context context, List<HotWords> datas) {
		mInflater = LayoutInflater.from(context);
		if (datas != null) {
			items.addAll(datas);
		}
	}

	public void setItems(List<HotWords> datas, boolean isClear) {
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
	public HotWords getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_choose_type, parent, false);
		}
		((TextView) convertView).setText(getItem(position).getSearch_keyword());
		return convertView;
	}
}
