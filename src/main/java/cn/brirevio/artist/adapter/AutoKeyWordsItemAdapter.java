/*
 * Backs an AutoCompleteTextView's keyword suggestions. Each row shows a KeyWords' search_keyword,
 * and a tap on the row's add icon copies that keyword into the search box. Filtering runs through
 * ArrayFilter: its first pass copies the current items into mOriginalValues, it matches every
 * query against that copy, and publishResults swaps the hits in as the shown items. setItems
 * writes new keywords into both lists under mLock, so they appear in the visible rows and in later
 * filter passes.
 */
package cn.brirevio.artist.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import cn.brirevio.artist.R;
import cn.brirevio.artist.data.article.search.KeyWords;
import cn.brirevio.artist.utils.LogoUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Title: AutoKeyWordsItemAdapter.java  
 */
public class AutoKeyWordsItemAdapter extends BaseAdapter implements Filterable
{
	/**
	 * These are the rows currently shown. publishResults replaces this reference with the filtered
	 * list, so once filtering has run, getCount, getItem and getView read the latest filter
	 * result.
	 */
	private List<KeyWords> items = new ArrayList<KeyWords>();
	/**
	 * Guards the creation and replacement of mOriginalValues, which performFiltering touches on
	 * the Filter's worker thread while setItems runs on the caller's thread.
	 */
	private final Object mLock = new Object();
	/**
	 * Snapshot of items taken on the first filtering pass; setItems keeps it in step with new
	 * data. Every later pass searches this snapshot, not the current items.
	 */
	private List<KeyWords> mOriginalValues;
	private Context context;
	private AutoCompleteTextView autvSearch;
	
	public AutoKeyWordsItemAdapter(Context context, List<KeyWords> data, AutoCompleteTextView autvSearch){
		this.context = context;
		this.autvSearch = autvSearch;
		
		if(data != null) items.addAll(data);
	}
	
	/** 
	 * @Title: setItems 
	 * @param datas
	 * @param isClear    
	 */
	public void setItems(List<KeyWords> datas, boolean isClear){
		// Until the first filter pass the copy is null, and only items is updated. After that,
		// isClear starts the copy afresh; otherwise the new keywords are appended to a copy of it,
		// which then replaces it.
		synchronized (mLock) {
			if (mOriginalValues != null) {
				List<KeyWords> values = isClear ? new ArrayList<KeyWords>() : new ArrayList<KeyWords>(mOriginalValues);
				if(datas != null) values.addAll(datas);
				mOriginalValues = values;
			}
		}
		if(isClear) items.clear();
		if(datas != null) items.addAll(datas);
		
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
	
	class ViewHolder {
		TextView name;
		ImageView ivHistoryTag;
		ImageView ivAddWords;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_auto_key_words_search, null);
			holder = new ViewHolder();
			holder.name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.ivHistoryTag = (ImageView) convertView.findViewById(R.id.iv_history_tag);
			holder.ivAddWords = (ImageView) convertView.findViewById(R.id.iv_add_words);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final KeyWords item = items.get(position);
		holder.name.setText(item.getSearch_keyword());
		holder.ivAddWords.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				//想输入框输入关键词
				autvSearch.setText(item.getSearch_keyword());
				
				// Puts the cursor after the inserted keyword rather than at its start.
				autvSearch.setSelection(item.getSearch_keyword().length());
				//让文本框失去焦点
				autvSearch.clearFocus(); 
			}
		});
		return convertView;
	}
	
	@Override
	public Filter getFilter() {
		if (mFilter == null) {
			mFilter = new ArrayFilter();
		}
		return mFilter;
	}
	
	private ArrayFilter mFilter;

	private class ArrayFilter extends Filter {

		@Override
		protected FilterResults performFiltering(CharSequence prefix) {
			FilterResults results = new FilterResults();
			LogoUtils.info("tag","items.size="+items.size());
			if (mOriginalValues == null) {
				synchronized (mLock) {
					mOriginalValues = new ArrayList<KeyWords>(items);
				}
			}
			
			final int count = mOriginalValues.size();
			final ArrayList<KeyWords> newValues = new ArrayList<KeyWords>();

			for (int i = 0; i < count; i++) {
				final KeyWords value = mOriginalValues.get(i);
				final String valueText = value.getSearch_keyword();

				// Matches anywhere in the keyword, case-sensitively, through String.contains: the
				// query "art" keeps "artist" and "smart" but not "Art". A null prefix matches
				// nothing, so the result is empty.
				if (valueText != null && prefix != null &&valueText.contains(prefix)) {
					newValues.add(value);
				}
			}
			results.values = newValues;
			results.count = newValues.size();
			return results;
		}

		@SuppressWarnings("unchecked")
		@Override
		protected void publishResults(CharSequence constraint,
				FilterResults results) {
			items = (List<KeyWords>) results.values;
			
			// An empty result calls notifyDataSetInvalidated instead, so the view treats the data
			// as no longer valid.
			if(results.count>0){
				notifyDataSetChanged();
				return;
			}
			notifyDataSetInvalidated();
		}

	}

}
