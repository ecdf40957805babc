/*
 * Builds item_deal_live_positions_change rows, each with a date text and an embedded ListView of
 * operation details backed by a new DealLivePositionsChangeOperationAdapter. Rows alternate
 * between two background colors by position. The row count is fixed at 10, and getView does not
 * read the stored RecentlyActivityInfo list, which setItems and the constructors still maintain.
 */
package cn.brirevio.artist.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.brirevio.artist.R;
import cn.brirevio.artist.data.activity.RecentlyActivityInfo;
import cn.brirevio.artist.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 持仓变化
 * 
 */
public class DealLivePositionsChangeAdapter extends BaseAdapter {

	private List<RecentlyActivityInfo> items = new ArrayList<RecentlyActivityInfo>();
	private Context context;
	private LayoutInflater mInflater;
	/**
	 * Holds only the inner adapter created for the most recently bound row; each bind replaces it.
	 */
	private DealLivePositionsChangeOperationAdapter mDealLivePositionsChangeOperationAdapter;
	public DealLivePositionsChangeAdapter(Context context) {
		this.context = context;
		mInflater = LayoutInflater.from(this.context);
	}

	public DealLivePositionsChangeAdapter(Context context,
			List<RecentlyActivityInfo> datas) {
		this.context = context;
		mInflater = LayoutInflater.from(this.context);
		if (datas != null) {
			items.addAll(datas);
		}
	}

	public void setItems(List<RecentlyActivityInfo> datas, boolean isClear) {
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
		// Fixed at ten rows, whatever the stored list holds.
		return 10;
	}

	@Override
	public RecentlyActivityInfo getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		ViewHolder holder = new ViewHolder();
		if (view == null) {
			view = mInflater.inflate(
					R.layout.item_deal_live_positions_change, null);

			holder.mDateTxt = (TextView) view.findViewById(R.id.tv_date);
			holder.mOperationDetailListView = (ListView) view
					.findViewById(R.id.lv_operation_detail);

			view.setTag(holder);

		} else {

			holder = (ViewHolder) view.getTag();

		}
		
		// Even positions 0, 2 and 4 get white and odd positions 1, 3 and 5 get
		// course_background_color; the color is set on every bind because recycled views carry the
		// previous row's background.
		if (position % 2 == 0) {
			setBackGround(0, view);
		} else {
			setBackGround(1, view);
		}
		// Each bind creates a new inner adapter, so rows share no inner state; the height helper
		// is called after setAdapter, so it works on this new adapter.
		mDealLivePositionsChangeOperationAdapter = new DealLivePositionsChangeOperationAdapter(context);
		holder.mOperationDetailListView.setAdapter(mDealLivePositionsChangeOperationAdapter);
		Utils.setListViewHeightBasedOnChildren(context,holder.mOperationDetailListView);
		return view;
	}

	/**
	 * Index 0 and index 1 pick the two colors; any other index leaves the background unchanged.
	 */
	private void setBackGround(int index, View view) {
		switch (index) {
		case 0:
			view.setBackgroundColor(context.getResources().getColor(
					R.color.white));
			break;
		case 1:
			view.setBackgroundColor(context.getResources().getColor(
					R.color.course_background_color));
			break;

		default:
			break;
		}
	}

	/**
	 * 
	 * 持仓变化 
	 * 
	 *
	 */
	class ViewHolder {
		TextView mDateTxt;
		ListView mOperationDetailListView;//详细操作列表
		
	}
}
