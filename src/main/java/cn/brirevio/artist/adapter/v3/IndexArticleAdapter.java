/*
 * Backs the article ListView embedded in IndexAdapter's default rows. It keeps its own copy of the
 * given articles, or an empty list when the argument is null, and inflates one article row with a
 * divider for each position.
 */
package cn.brirevio.artist.adapter.v3;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.brirevio.artist.R;
import cn.brirevio.artist.data.article.RecommendArticle;

import java.util.ArrayList;
import java.util.List;

public class IndexArticleAdapter extends BaseAdapter {

	private List<RecommendArticle> items = new ArrayList<RecommendArticle>();
	private LayoutInflater mInflater;
	
	public IndexArticleAdapter(Context context,List<RecommendArticle> datas) {
		mInflater = LayoutInflater.from(context);
		if (datas != null) {
			items.addAll(datas);
		}
	}
	
	@Override
	public int getCount() {
		// Always reports two rows, whatever the list holds, while getItem indexes directly into
		// items.
		return 2;
	}
	
	@Override
	public RecommendArticle getItem(int position) {
		return items.get(position);
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.v3_item_article,null);
			holder = new ViewHolder();
			holder.line = convertView.findViewById(R.id.divider_line);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// With two rows, position 1 is the last one, so its divider is hidden and the list ends
		// without a trailing line.
		if (position == (getCount()-1)) {
			holder.line.setVisibility(View.GONE);
		}
		return convertView;
	}
	
	class ViewHolder{
		View line;
	}
}
