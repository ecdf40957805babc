/*
 * Lists FinanceCalenderChooseItem entries as rows with a country flag, the country name and a
 * check icon. Tapping the icon flips that item's selected flag in place and swaps the icon
 * directly. Callers therefore read the user's choices back from the objects returned by getItems,
 * not from the views.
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
import cn.brirevio.artist.data.calendar.FinanceCalenderChooseItem;
import cn.brirevio.artist.utils.CountryUtils;

import java.util.ArrayList;
import java.util.List;

public class FinanceCalanderCountriesAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater mInflater;
	private List<FinanceCalenderChooseItem> items = new ArrayList<FinanceCalenderChooseItem>();

	public FinanceCalanderCountriesAdapter(Context context,
			List<FinanceCalenderChooseItem> datas) {
		this.context = context;
		mInflater = LayoutInflater.from(context);
		// A null or empty input list adds nothing.
		if (datas != null && !datas.isEmpty()) {
			items.addAll(datas);
		}
	}


	/**
	 * isClear true replaces the entries and false appends them. An empty or null list still
	 * triggers a redraw.
	 */
	public void setItems(List<FinanceCalenderChooseItem> datas, boolean isClear) {
		if (isClear) {
			items.clear();
		}
		if (datas != null && !datas.isEmpty()) {
			items.addAll(datas);
		}
		notifyDataSetChanged();
	}
	
	public List<FinanceCalenderChooseItem> getItems() {
		return items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public FinanceCalenderChooseItem getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	class ViewHolder {
		ImageView mCountryImg;
		TextView mCountryNameTxt;
		ImageView mIsSelectd;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_countries_choose,
					null);
			holder = new ViewHolder();
			holder.mCountryImg = (ImageView) convertView
					.findViewById(R.id.iv_country);
			holder.mCountryNameTxt = (TextView) convertView
					.findViewById(R.id.tv_country_name);
			holder.mIsSelectd = (ImageView) convertView
					.findViewById(R.id.iv_is_selectd);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final FinanceCalenderChooseItem calendar = items.get(position);
		holder.mCountryImg.setBackgroundResource(CountryUtils
				.getCountryResByName(calendar.getCountry()));
		holder.mCountryNameTxt.setText(calendar.getCountry());
		// A final reference captured by the click listener. Each bind installs a new listener, so
		// a recycled icon always toggles the item it currently shows.
		final View isSelectdView = holder.mIsSelectd;
		if (calendar.isSelected()) {
			holder.mIsSelectd
					.setBackgroundResource(R.drawable.countries_choose_check_cion);
		} else {
			holder.mIsSelectd
					.setBackgroundResource(R.drawable.countries_choose_uncheck_cion);
		}
		//点击后根据当前是否勾选的状态取反，并更新勾选图标
		holder.mIsSelectd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Updates only this icon and the model flag, without notifyDataSetChanged, because
				// the icon is set directly and the other rows are unaffected.
				if (calendar.isSelected()) {
					isSelectdView
							.setBackgroundResource(R.drawable.countries_choose_uncheck_cion);
					calendar.setSelected(false);
				} else {
					isSelectdView
							.setBackgroundResource(R.drawable.countries_choose_check_cion);
					calendar.setSelected(true);
				}
			}
		});

		return convertView;
	}

}
