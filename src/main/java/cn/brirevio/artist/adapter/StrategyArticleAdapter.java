/*
 * Binds Article objects to rows of a strategy-article list. Each row shows an image loaded through
 * the ImageLoader passed in by the caller, plus the analyst name, type, time and title. A
 * point-of-view icon is picked by comparing the article's O_name with three string resources. The
 * constructor calls initOptions to prepare the display options that getView later needs. setItems
 * replaces or appends data and then refreshes the list.
 */
package cn.brirevio.artist.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.brirevio.artist.R;
import cn.brirevio.artist.data.article.Article;
import cn.brirevio.artist.utils.DisplayOptionsUtils;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class StrategyArticleAdapter extends BaseAdapter {
	/**
	 * Filled by copying the passed lists with addAll. The caller's list object is never kept.
	 */
	private List<Article> items = new ArrayList<Article>();
	private Context context;
	private LayoutInflater mInflater;
	private ImageLoader mImageLoader;
	private DisplayImageOptions defaultOptions;
	/**
	 * These are the options getView passes for every row image.
	 */
	private DisplayImageOptions newMainOptions;
	private DisplayImageOptions circleOptions;

	/**
	 * initOptions runs here so that newMainOptions is already set before the first getView call
	 * reads it. A null datas leaves the adapter empty.
	 */
	public StrategyArticleAdapter(Context context, List<Article> datas, ImageLoader imageloader) {
		this.context = context;
		mInflater = LayoutInflater.from(context);
		this.mImageLoader = imageloader;
		if (datas != null)
			this.items.addAll(datas);

		initOptions();
	}

	/**
	 * With clear false the articles are appended, for example when a further page is added below
	 * the current one. With clear true and a null list, the adapter is emptied.
	 */
	public void setItems(List<Article> items, boolean clear) {
		if (clear)
			this.items.clear();
		if (items != null) {
			this.items.addAll(items);
		}
		notifyDataSetChanged();
	}

	/**
	 * Public, so calling it again reloads both option sets from DisplayOptionsUtils. Rows bound
	 * afterwards use the new ones.
	 */
	public void initOptions() {
		defaultOptions = DisplayOptionsUtils.getCommonOptions();
		newMainOptions = DisplayOptionsUtils.getNewMainCommonOptions();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Article getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// The first bind of a row inflates the layout and caches its views in a ViewHolder tag.
		// Recycled rows reuse that holder.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_strategy, null);
			holder = new ViewHolder();
			holder.articleImg = (ImageView) convertView.findViewById(R.id.iv_article_img);
			holder.title = (TextView) convertView.findViewById(R.id.tv_title);
			holder.time = (TextView) convertView.findViewById(R.id.tv_time);
			holder.name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.type = (TextView) convertView.findViewById(R.id.tv_type);
			holder.pointOfView = (ImageView) convertView.findViewById(R.id.tv_pointOfView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final Article article = items.get(position);
		// The ImageView is tagged with the URL of the article it now shows, and then the image
		// load for that URL starts. Both happen on every bind, including for recycled rows.
		holder.articleImg.setTag(article.getImage_url());
		mImageLoader.displayImage(article.getImage_url(), holder.articleImg, newMainOptions);
		holder.name.setText(article.getAnalyst_name());
		holder.type.setText(article.getType_name());
		holder.time.setText(article.getTime());
		// Has no effect on the icon when O_name matches none of the three strings.
		setPointOfView(holder, article.getO_name());
		holder.title.setText(article.getTitle());
		return convertView;
	}

	class ViewHolder {
		ImageView articleImg;
		TextView title;
		ImageView pointOfView;
		TextView type;
		TextView name;
		TextView time;
	}

	/**
	 * Checks arg against the kt, dt and zx strings in that order. They map to the down, up and
	 * unchange drawables. A null or unmatched arg fails every equals test, so the view's
	 * background stays as it was, which may be the icon from the row's previous article.
	 */
	private void setPointOfView(ViewHolder holder, String arg) {
		if (getResourcesString(R.string.strategy_point_of_view_kt).equals(arg)) {
			holder.pointOfView
					.setBackgroundResource(R.drawable.strategy_pointofview_down);
		} else if (getResourcesString(R.string.strategy_point_of_view_dt)
				.equals(arg)) {
			holder.pointOfView
					.setBackgroundResource(R.drawable.strategy_pointofview_up);
		} else if (getResourcesString(R.string.strategy_point_of_view_zx)
				.equals(arg)) {
			holder.pointOfView
					.setBackgroundResource(R.drawable.strategy_pointofview_unchange);
		}
	}

	/**
	 * Looks up the string from the constructor's context on every call. Nothing is cached.
	 */
	private String getResourcesString(int resID) {
		return context.getResources().getString(resID);
	}

}
