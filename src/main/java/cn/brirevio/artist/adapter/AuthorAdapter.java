package cn.brirevio.artist.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.brirevio.artist.data.tag.Author;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of analysts; the one named by setChooseTag is highlighted.
 */
public class AuthorAdapter extends BaseAdapter {
	private final List<Author> items = new ArrayList<Author>();
	private final Context context;
	private String chooseTag;

	public AuthorAdapter(Context context, List<Author> datas) {
		this.context = context;
		if (datas != null) {
			items.addAll(datas);
		}
	}

	public void setChooseTag(String chooseTag) {
		this.chooseTag = chooseTag;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Author getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return ChooseTypeAdapter.bindChoice(context, convertView, parent, getItem(position).getName(), chooseTag);
	}
}
