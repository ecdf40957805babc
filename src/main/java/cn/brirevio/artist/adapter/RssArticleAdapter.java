package cn.brirevio.artist.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.brirevio.artist.R;
import cn.brirevio.artist.data.article.rss.RssArticle;

import java.util.ArrayList;
import java.util.List;

/**
 * Subscribed articles: title, summary and date.
 */
public class RssArticleAdapter extends BaseAdapter {
	private final List<RssArticle> items = new ArrayList<RssArticle>();
	private final LayoutInflater mInflater;

	public RssArticleAdapter(Context context, List<RssArticle> datas) {
		mInflater = LayoutInflater.from(context);
		if (datas != null) {
			items.addAll(datas);
		}
	}

	public void setItems(List<RssArticle> datas, boolean isClear) {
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
	public RssArticle getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_rss_article, parent, false);
		}
		RssArticle article = getItem(position);
		((TextView) convertView.findViewById(R.id.tv_rss_article_title)).setText(article.getTitle());
		((TextView) convertView.findViewById(R.id.tv_rss_article_summary)).setText(article.getSummary());
		((TextView) convertView.findViewById(R.id.tv_rss_article_time)).setText(article.getTime());
		return convertView;
	}
}
