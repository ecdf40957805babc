/*
 * Shows the user's saved articles as item_my_favorite rows with the article image, the analyst
 * photo and name, the type and cycle names, the update time and a point-of-view icon. Both images
 * come from the ImageLoader singleton set up in initOptions. When edit mode is on, each row shows
 * a check icon. Tapping the row's delete area flips the article's selected flag, so the caller can
 * collect the marked items from getItems. setPointOfView picks the point-of-view icon by matching
 * the article's o_name against three string resources.
 */
package cn.brirevio.artist.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brirevio.artist.R;
import cn.brirevio.artist.data.article.ArticleCollection;
import cn.brirevio.artist.utils.DisplayOptionsUtils;
import cn.brirevio.artist.utils.Utils;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

public class MyFavoriteArticlesAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater mInflater;
	private List<ArticleCollection> items = new ArrayList<ArticleCollection>();
	/**
	 * Read only in getView, and setCanEdit does not redraw, so rows already shown change only
	 * after the next notifyDataSetChanged.
	 */
	private boolean isCanEdit = false;
	private DisplayImageOptions defaultOptions;// 图片显示选项
	private ImageLoader mImageLoader;

	public MyFavoriteArticlesAdapter(Context context,
			List<ArticleCollection> datas) {
		super();
		this.context = context;
		this.mInflater = LayoutInflater.from(context);
		if (datas != null) {
			items.addAll(datas);
		}
		// Must run before any getView, because getView uses mImageLoader and defaultOptions.
		initOptions();
	}

	/**
	 * isClear true replaces the articles and false appends them; it always redraws.
	 */
	public void setItems(List<ArticleCollection> datas, boolean isClear) {
		if (isClear) {
			items.clear();
		}
		if (datas != null) {
			items.addAll(datas);
		}
		notifyDataSetChanged();
	}

	/**
	 * 初始化图片选项
	 */
	public void initOptions() {
		mImageLoader = ImageLoader.getInstance();
		defaultOptions = DisplayOptionsUtils.getCommonOptions();
	}

	public List<ArticleCollection> getItems() {
		return items;
	}

	/**
	 * 设置是否可以进行编辑
	 * 
	 * @param isCanEdit
	 */
	public void setCanEdit(boolean isCanEdit) {
		this.isCanEdit = isCanEdit;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public ArticleCollection getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the position, so it does not identify an article across updates.
		return position;
	}

	class ViewHolder {
		ImageView deleteImg;
		LinearLayout deleteLL;
		ImageView pointOfView;
		TextView type;
		TextView cycle;
		TextView name;
		ImageView analystImg;
		ImageView articleImg;
		TextView title;
		TextView time;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_my_favorite, null);
			holder = new ViewHolder();
			holder.deleteImg = (ImageView) convertView
					.findViewById(R.id.iv_delete);
			holder.deleteLL = (LinearLayout) convertView
					.findViewById(R.id.ll_delete);
			holder.analystImg = (ImageView) convertView
					.findViewById(R.id.iv_analyst_icon);
			holder.articleImg = (ImageView) convertView
					.findViewById(R.id.iv_article_img);
			holder.title = (TextView) convertView
					.findViewById(R.id.tv_article_title);
			holder.time = (TextView) convertView
					.findViewById(R.id.tv_update_time);
			holder.name = (TextView) convertView
					.findViewById(R.id.tv_analyst_name);
			holder.type = (TextView) convertView.findViewById(R.id.tv_type_name);
			holder.cycle = (TextView) convertView.findViewById(R.id.tv_t_name);
			holder.pointOfView = (ImageView) convertView
					.findViewById(R.id.iv_o_name);
			// Hidden when first inflated; getView sets the visibility again on every bind from
			// isCanEdit.
			holder.deleteImg.setVisibility(View.GONE);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final ArticleCollection article = items.get(position);
		final ViewHolder viewHolder = holder;
		// Tags the image view with the URL it is waiting for. When a recycled row is rebound to
		// another article before the download finishes, the tag no longer matches and the late
		// bitmap is discarded.
		viewHolder.articleImg.setTag(Utils.getAbsPath(article.getImage_url()));
		mImageLoader.loadImage(Utils.getAbsPath(article.getImage_url()),
				defaultOptions, new SimpleImageLoadingListener() {
					@Override
					public void onLoadingComplete(String arg0, View arg1,
							Bitmap arg2) {
						// arg0 is the requested image URI; the bitmap is applied only if the view
						// still wants that URI.
						if (arg0.equals(viewHolder.articleImg.getTag())) {
							viewHolder.articleImg.setImageBitmap(arg2);
						}
					}
				});
		if (isCanEdit) {
			holder.deleteImg.setVisibility(View.VISIBLE);
		} else {
			holder.deleteImg.setVisibility(View.GONE);
		}
		// 设置查看子项是否选中
		if (article.isSelected()) {
			holder.deleteImg
					.setImageResource(R.drawable.countries_choose_check_cion);
		} else {
			holder.deleteImg
					.setImageResource(R.drawable.countries_choose_uncheck_cion);
		}
		// The listener is on the whole delete container, a larger tap target than the icon. It
		// updates the icon directly and stores the choice on the article.
		holder.deleteLL.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (article.isSelected()) {
					viewHolder.deleteImg
							.setImageResource(R.drawable.countries_choose_uncheck_cion);
					article.setSelected(false);
				} else {
					viewHolder.deleteImg
							.setImageResource(R.drawable.countries_choose_check_cion);
					article.setSelected(true);
				}
			}
		});

		// displayImage binds the photo straight to the view, unlike the manual loadImage and tag
		// check used for the article image.
		mImageLoader.displayImage(Utils.getAbsPath(article.getAnalyst_url()),
				holder.analystImg);
		holder.cycle.setText(article.getT_name());// 周期
		holder.name.setText(article.getAnalyst_name());// 分析师
		holder.type.setText(article.getType_name());
		holder.time.setText(article.getUpdate_time());
		setPointOfView(holder, article.getO_name());
		holder.title.setText(Utils.ToDBC(article.getArticle_title()));
		return convertView;
	}

	/**
	 * Compares the point-of-view text with three localized strings and sets the matching drawable.
	 * A null or unmatched value leaves the background unchanged.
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
	 * Loads the string from the context's resources, so the comparison follows the current
	 * locale's text.
	 */
	private String getResourcesString(int id) {
		return context.getResources().getString(id);
	}

}
