/*
 * Puts each HotWords keyword into an item_choose_type cell, whose root must be a TextView for the
 * cast below.
 */
package cn.brirevio.artist.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.brirevio.artist.R;
import cn.brirevio.artist.data.article.search.HotWords;

import java.util.List;

/**
 * Grid of hot search words.
 */
public class HotWordsAdapter extends ItemsAdapter<HotWords> {

	public HotWordsAdapter(Context context, List<HotWords> datas) {
		super(context, datas);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Unlike bindChoice, this sets no text colour, so cells keep the layout's default colour
		// and none is ever highlighted.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_choose_type, parent, false);
		}
		((TextView) convertView).setText(getItem(position).getSearch_keyword());
		return convertView;
	}
}
