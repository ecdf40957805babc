/*
 * Rendering is delegated to ChooseTypeAdapter.bindChoice, so authors and tags share one cell
 * layout and one highlight rule.
 */
package cn.brirevio.artist.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import cn.brirevio.artist.data.tag.Author;

import java.util.List;

/**
 * Grid of analysts; the one named by setChooseTag is highlighted.
 */
public class AuthorAdapter extends ItemsAdapter<Author> {
	private String chooseTag;

	public AuthorAdapter(Context context, List<Author> datas) {
		super(context, datas);
	}

	/**
	 * Storing the tag and refreshing redraws every visible cell. A null tag highlights none, and
	 * two authors with the same name both light up.
	 */
	public void setChooseTag(String chooseTag) {
		this.chooseTag = chooseTag;
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return ChooseTypeAdapter.bindChoice(context, convertView, parent, getItem(position).getName(), chooseTag);
	}
}
