/*
 * Shows HistoryData records as item_deal_live_history_new rows with month, day, product, formatted
 * time and closing proceeds, and colors the proceeds by their sign. The records sit in an
 * adapter-owned list filled by the constructors or setItems. getView gets the row's ViewHolder by
 * inflating or from the recycled view's tag, then binds the record at its position.
 */
package cn.brirevio.artist.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.brirevio.artist.R;
import cn.brirevio.artist.data.deal.HistoryData;

import java.util.ArrayList;
import java.util.List;

/**
 * 历史委托
 * 
 *
 */
public class DealLiveHistoryNewAdapter extends BaseAdapter {

	private List<HistoryData> items = new ArrayList<HistoryData>();
	private Context context;
	private LayoutInflater mInflater;

	public DealLiveHistoryNewAdapter(Context context) {
		this.context = context;
		mInflater = LayoutInflater.from(this.context);
	}

	public DealLiveHistoryNewAdapter(Context context, List<HistoryData> datas) {
		this.context = context;
		mInflater = LayoutInflater.from(this.context);
		if (datas != null) {
			items.addAll(datas);
		}
	}

	/**
	 * isClear false appends after the existing records; a null list adds nothing, yet observers
	 * are still notified.
	 */
	public void setItems(List<HistoryData> datas, boolean isClear) {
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
	public HistoryData getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id equals the position, so it is not stable across data changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		ViewHolder holder = new ViewHolder();
		// A recycled view brings its holder in the tag, and the fresh holder made above is then
		// dropped.
		if (view == null) {
			view = mInflater.inflate(R.layout.item_deal_live_history_new,
					null);

			holder.mCalenderImg = (ImageView) view
					.findViewById(R.id.iv_calender);
			holder.mMonthTxt = (TextView) view.findViewById(R.id.tv_month);
			holder.mDayTxt = (TextView) view.findViewById(R.id.tv_day);
			holder.mTypeTxt = (TextView) view.findViewById(R.id.tv_type);
			holder.mTimeBeforeTxt = (TextView) view
					.findViewById(R.id.tv_time_before);
			holder.mOpenInterestIncomeTxt = (TextView) view
					.findViewById(R.id.tv_open_interest_income);

			view.setTag(holder);

		} else {

			holder = (ViewHolder) view.getTag();

		}
		
		// Every text view is rewritten on each bind, so recycled rows never show stale text.
		HistoryData mOpenData = getItem(position);
		holder.mMonthTxt.setText(mOpenData.getOpentimemonth());
		holder.mDayTxt.setText(mOpenData.getOpentimeday());
		holder.mDayTxt.setText(mOpenData.getOpentimeday());
		holder.mTypeTxt.setText(mOpenData.getProduct());
		holder.mOpenInterestIncomeTxt.setText(mOpenData
				.getClosing_proceeds());
		holder.mTimeBeforeTxt.setText(mOpenData.getOpentimeformt());
		// The color is chosen from the text, not from a number: "-12.30" starts with a minus and
		// gets the down color, exactly "0.00" gets the zero color, and anything else, including
		// "0" or "0.0", gets the up color. Empty or null text leaves the color the recycled row
		// already had.
		if (!TextUtils.isEmpty(mOpenData.getClosing_proceeds())) {
			String price = mOpenData.getClosing_proceeds();
			if (price.startsWith("-")) {
				holder.mOpenInterestIncomeTxt.setTextColor(context
						.getResources().getColor(
								R.color.deal_live_price_down));
			} else if (price.equals("0.00")) {
				holder.mOpenInterestIncomeTxt.setTextColor(context
						.getResources().getColor(
								R.color.deal_live_price_zero));
			} else {
				holder.mOpenInterestIncomeTxt.setTextColor(context
						.getResources()
						.getColor(R.color.deal_live_price_up));
			}
		}

		return view;
	}
	/**
	 * 
	 * 历史委托 当前持仓
	 * 
	 *
	 */
	class ViewHolder {

		ImageView mCalenderImg;
		TextView mMonthTxt;
		TextView mDayTxt;
		TextView mTypeTxt;
		TextView mTimeBeforeTxt;
		TextView mOpenInterestIncomeTxt;
	}
}
