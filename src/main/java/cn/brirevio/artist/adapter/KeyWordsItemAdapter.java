/*
 * Shows each stored KeyWords entry by its search_keyword in the item_auto_key_words_search row
 * layout.
 */
package cn.brirevio.artist.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.brirevio.artist.R;
import cn.brirevio.artist.data.article.search.KeyWords;

import java.util.List;

/**
 * The search history list: one stored keyword per row.
 */
public class KeyWordsItemAdapter extends ItemsAdapter<KeyWords> {

	public KeyWordsItemAdapter(Context context, List<KeyWords> datas) {
		super(context, datas);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_auto_key_words_search, parent, false);
			// Hiding the add icon only at inflation is enough: convertView comes from this
			// adapter, and nothing here makes the icon visible again.
			convertView.findViewById(R.id.iv_add_words).setVisibility(View.GONE);
		}
		((TextView) convertView.findViewById(R.id.tv_name)).setText(getItem(position).getSearch_keyword());
		return convertView;
	}
}
