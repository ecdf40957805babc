package cn.brirevio.artist.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.brirevio.artist.R;
import cn.brirevio.artist.data.article.search.KeyWords;

import java.util.ArrayList;
import java.util.List;

/**
 * The search history list: one stored keyword per row.
 */
public class KeyWordsItemAdapter extends BaseAdapter {
	private final List<KeyWords> items = new ArrayList<KeyWords>();
	private final LayoutInflater mInflater;

	public KeyWordsItemAdapter(Context context, List<KeyWords> datas) {
		mInflater = LayoutInflater.from(context);
		if (datas != null) {
			items.addAll(datas);
		}
	}

	public void setItems(List<KeyWords> datas, boolean isClear) {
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
	public KeyWords getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_auto_key_words_search, parent, false);
			convertView.findViewById(R.id.iv_add_words).setVisibility(View.GONE);
		}
		((TextView) convertView.findViewById(R.id.tv_name)).setText(getItem(position).getSearch_keyword());
		return convertView;
	}
}
