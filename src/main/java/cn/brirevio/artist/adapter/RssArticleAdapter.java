/*
 * Fills an item_rss_article row with an RssArticle's title, summary and time strings. All three
 * are rewritten on every call, so recycled rows never show stale text.
 */
package cn.brirevio.artist.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.brirevio.artist.R;
import cn.brirevio.artist.data.article.rss.RssArticle;

import java.util.List;

/**
 * Subscribed articles: title, summary and date.
 */
public class RssArticleAdapter extends ItemsAdapter<RssArticle> {

	public RssArticleAdapter(Context context, List<RssArticle> datas) {
		super(context, datas);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The new view is inflated against parent without being attached, leaving attachment to
		// the list.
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
