/*
 * Supplies the inner operation list of a positions-change row: a fixed three rows of
 * item_deal_live_positions_change_operation, each with time and operation text views reached
 * through a ViewHolder kept in the row's tag. The RecentlyActivityInfo list that the constructors
 * and setItems fill is read only by getItem, and getView sets no text, so the rows show the
 * layout's own content.
 */
package cn.brirevio.artist.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.brirevio.artist.R;
import cn.brirevio.artist.data.activity.RecentlyActivityInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 持仓变化
 * 
 */
public class DealLivePositionsChangeOperationAdapter extends BaseAdapter {

	private List<RecentlyActivityInfo> items = new ArrayList<RecentlyActivityInfo>();
	private Context context;
	private LayoutInflater mInflater;

	public DealLivePositionsChangeOperationAdapter(Context context) {
		this.context = context;
		mInflater = LayoutInflater.from(this.context);
	}

	public DealLivePositionsChangeOperationAdapter(Context context,
			List<RecentlyActivityInfo> datas) {
		this.context = context;
		mInflater = LayoutInflater.from(this.context);
		if (datas != null) {
			items.addAll(datas);
		}
	}

	/**
	 * isClear false appends to the stored list; null input adds nothing but still notifies
	 * observers.
	 */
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
		// Fixed at three rows, whatever the stored list holds.
		return 3;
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
		// A recycled view supplies its holder through the tag, so the holder made above is
		// replaced.
		ViewHolder holder = new ViewHolder();
		if (view == null) {
			view = mInflater.inflate(
					R.layout.item_deal_live_positions_change_operation, null);

			holder.mTime = (TextView) view.findViewById(R.id.tv_time);
			holder.mOperation = (TextView) view
					.findViewById(R.id.tv_operation);

			view.setTag(holder);

		} else {

			holder = (ViewHolder) view.getTag();

		}
		return view;
	}
	/**
	 * 
	 * 内部变量
	 * 
	 *
	 */
	class ViewHolder {
		TextView mTime;//时间
		TextView mOperation;//操作
	}
}
