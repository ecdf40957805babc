/*
 * Base for the list and grid adapters. It holds rows in a private ArrayList and gives subclasses
 * the context and inflater, so they only supply getView.
 */
package cn.brirevio.artist.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter over its own copy of the handed rows; a row's id is its position.
 */
public abstract class ItemsAdapter<T> extends BaseAdapter {
	protected final List<T> items = new ArrayList<T>();
	protected final Context context;
	protected final LayoutInflater mInflater;

	protected ItemsAdapter(Context context, List<T> datas) {
		this.context = context;
		mInflater = LayoutInflater.from(context);
		if (datas != null) {
			items.addAll(datas);
		}
	}

	/**
	 * With isClear false the rows are appended, as when loading a next page. A null list only
	 * triggers the refresh.
	 */
	public void setItems(List<T> datas, boolean isClear) {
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
	public T getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
}
