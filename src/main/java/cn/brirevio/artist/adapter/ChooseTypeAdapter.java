/*
 * Shows each StrategyTag name in one cell. The shared static bindChoice colours the cell whose
 * name equals the stored chooseTag, and AuthorAdapter reuses the same method.
 */
package cn.brirevio.artist.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.brirevio.artist.R;
import cn.brirevio.artist.data.tag.StrategyTag;

import java.util.List;

/**
 * Grid of article tags; the tag named by setChooseTag is highlighted.
 */
public class ChooseTypeAdapter extends ItemsAdapter<StrategyTag> {
	private String chooseTag;

	public ChooseTypeAdapter(Context context, List<StrategyTag> datas) {
		super(context, datas);
	}

	/**
	 * Setting the tag redraws the grid at once; a null tag leaves every cell in the normal colour.
	 */
	public void setChooseTag(String chooseTag) {
		this.chooseTag = chooseTag;
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return bindChoice(context, convertView, parent, getItem(position).getName(), chooseTag);
	}

	/** One grid cell showing name, in the theme colour when it is the chosen one. */
	static View bindChoice(Context context, View convertView, ViewGroup parent, String name, String chosen) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_choose_type, parent, false);
		}
		// The cast requires item_choose_type to have a TextView as its root. Recycled cells get
		// both text and colour reset, so no stale highlight survives.
		TextView tv = (TextView) convertView;
		tv.setText(name);
		tv.setTextColor(ContextCompat.getColor(context,
				name != null && name.equals(chosen) ? R.color.theme_color : R.color.text_import));
		return tv;
	}
}
