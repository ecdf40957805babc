/*
 * Renders LiveOrderData records as item_deal_live_current_positions_new rows showing the open
 * month and day, the product, the formatted open time and the closing proceeds. The adapter owns
 * its list, filled by the constructors or by setItems, and getView binds the record at each
 * position into a ViewHolder kept in the row's tag.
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
import cn.brirevio.artist.data.deal.LiveOrderData;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 当前持仓脚本
 *
 */
public class DealLiveOrderAdapter extends BaseAdapter {

	private List<LiveOrderData> items = new ArrayList<LiveOrderData>();
	private Context context;
	private LayoutInflater mInflater;

	public DealLiveOrderAdapter(Context context) {
		this.context = context;
		mInflater = LayoutInflater.from(this.context);
	}

	public DealLiveOrderAdapter(Context context, List<LiveOrderData> datas) {
		this.context = context;
		mInflater = LayoutInflater.from(this.context);
		if (datas != null) {
			items.addAll(datas);
		}
	}

	/**
	 * isClear false appends, keeping any duplicates; a null list still triggers
	 * notifyDataSetChanged.
	 */
	public void setItems(List<LiveOrderData> datas, boolean isClear) {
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
	public LiveOrderData getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids shift when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		ViewHolder holder = new ViewHolder();
		// Views are looked up only on inflation; recycled rows reuse the holder saved in their
		// tag.
		if (view == null) {
			view = mInflater.inflate(
					R.layout.item_deal_live_current_positions_new, null);

			holder.mCalenderImg = (ImageView) view
					.findViewById(R.id.iv_calender);
			holder.mMonthTxt = (TextView) view.findViewById(R.id.tv_month);
			holder.mDayTxt = (TextView) view.findViewById(R.id.tv_day);
			holder.mTypeTxt = (TextView) view.findViewById(R.id.tv_type);
			holder.mTimeBeforeTxt = (TextView) view
					.findViewById(R.id.tv_time_before);
			holder.mPositionsPLTxt = (TextView) view
					.findViewById(R.id.tv_positions_pl);
			// This placeholder is set only at inflation, and the bind step below overwrites it in
			// the same call with the record's closing proceeds.
			holder.mPositionsPLTxt.setText("--");

			view.setTag(holder);

		} else {

			holder = (ViewHolder) view.getTag();

		}
		
		// All text fields are rewritten on every bind, so a recycled row shows only this record's
		// values; no color is applied to the proceeds here.
		LiveOrderData mOpenData = getItem(position);
		holder.mMonthTxt.setText(mOpenData.getOpentimemonth());
		holder.mDayTxt.setText(mOpenData.getOpentimeday());
		holder.mDayTxt.setText(mOpenData.getOpentimeday());
		holder.mTypeTxt.setText(mOpenData.getProduct());
		holder.mPositionsPLTxt.setText(mOpenData
				.getClosing_proceeds());
		holder.mTimeBeforeTxt.setText(mOpenData.getOpentimeformt());
		return view;
	}

	/**
	 * 当前持仓
	 *
	 */
	class ViewHolder {

		ImageView mCalenderImg;
		TextView mMonthTxt;
		TextView mDayTxt;
		TextView mTypeTxt;
		TextView mTimeBeforeTxt;
		TextView mPositionsPLTxt;
	}
}
