/*
 * Backs the search-result list. Each row shows a SearchInfo's title and symbol, a history icon
 * controlled by one adapter-wide flag, and either an "added" label or an add button, chosen by the
 * item's isOptional field. Tapping the add button stores an Optional built from the row through
 * OptionalDao. On success it sets FragOptinal.isNeedLoadFromDb, reloads MemoneyManager.optionals
 * from the dao, and switches that row's views in place without calling notifyDataSetChanged.
 */
package cn.brirevio.artist.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.brirevio.artist.R;
import cn.brirevio.artist.base.MemoneyManager;
import cn.brirevio.artist.data.hq.Optional;
import cn.brirevio.artist.data.hq.SearchInfo;
import cn.brirevio.artist.db.dao.OptionalDao;
import cn.brirevio.artist.ui.frag.FragOptinal;

import java.util.ArrayList;
import java.util.List;

/**
 * 品种搜索 Adapter
 */
public class SearchItemAdapter extends BaseAdapter {
	/**
	 * The constructor and setItems copy the given elements into this list with addAll, so later
	 * changes to the caller's list do not show up here.
	 */
	private List<SearchInfo> items = new ArrayList<SearchInfo>();

	private Context context;
	private OptionalDao dao;

	/**
	 * A null datas leaves the adapter empty. The one dao created here is shared by the click
	 * handlers of every row.
	 */
	public SearchItemAdapter(Context context, List<SearchInfo> datas, boolean isShowSymbol) {
		this.context = context;
		dao = new OptionalDao(context);
		if (datas != null) {
			this.items.addAll(datas);
		}
	}

	// 历史记录标签
	private boolean isHistory;

	/**
	 * Applies to every row at once. This setter does not call notifyDataSetChanged, so the change
	 * appears on the next getView pass.
	 */
	public void setHistory(boolean flag) {
		this.isHistory = flag;
	}

	/**
	 * With clear false the new results are appended after the current ones. With clear true and a
	 * null list, the adapter is simply emptied.
	 */
	public void setItems(List<SearchInfo> searchInfos, boolean clear) {
		if (clear)
			this.items.clear();
		if (searchInfos != null) {
			this.items.addAll(searchInfos);
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public SearchInfo getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		// Rows are recycled with their ViewHolder kept as the view's tag. Every visibility below
		// is therefore set on both branches, or a reused row would keep the previous item's state.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_search, null);
			holder = new ViewHolder();

			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.symbol = (TextView) convertView.findViewById(R.id.symbol);

			holder.tvOptinal = (TextView) convertView.findViewById(R.id.tv_optinal);
			holder.ivHistoryTag = (ImageView) convertView.findViewById(R.id.iv_history_tag);
			holder.ivAddOptional = (ImageView) convertView.findViewById(R.id.iv_add_optinal);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final SearchInfo iten = items.get(position);
		holder.title.setText(iten.getTitle());
		holder.symbol.setText(iten.getSymbol());

		// 历史记录标签
		if (isHistory) {
			holder.ivHistoryTag.setVisibility(View.VISIBLE);
		} else {
			holder.ivHistoryTag.setVisibility(View.GONE);
		}
		if (iten.isOptional) {
			holder.tvOptinal.setVisibility(View.VISIBLE);
			holder.ivAddOptional.setVisibility(View.GONE);
		} else {
			holder.ivAddOptional.setVisibility(View.VISIBLE);
			holder.tvOptinal.setVisibility(View.GONE);
		}

		// A new listener is attached on each bind, so the captured iten and holder always belong
		// to the item this row now shows.
		holder.ivAddOptional.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Optional optional = new Optional(iten.getTitle(), iten.getSymbol());
				// 判断重复

				if (!iten.isOptional) {
					// When add returns false, nothing on the row or in the shared state changes.
					if (dao.add(optional)) {
						FragOptinal.isNeedLoadFromDb = true;
						MemoneyManager.optionals = dao.queryByMobile();// 重新读取自选数据
						Toast.makeText(context, "添加成功", 1000).show();
						iten.isOptional = true;
						holder.tvOptinal.setVisibility(View.VISIBLE);
						holder.ivAddOptional.setVisibility(View.GONE);
					}
				}
			}
		});

		return convertView;
	}

	class ViewHolder {
		TextView title;
		TextView symbol;
		TextView tvOptinal;
		ImageView ivHistoryTag;
		ImageView ivAddOptional;
	}

	// 添加到自选监听
	public interface AddOptinalListener {

		public void addOptinal(SearchInfo searchInfo);

	}

}
