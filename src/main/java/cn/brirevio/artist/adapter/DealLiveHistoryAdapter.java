/*
 * Feeds a list of RecentlyActivityInfo records to a list view, one inflated item_deal_live_history
 * row per record, each with a detail panel that a tap on the row's image shows or hides. The
 * adapter owns its record list: the constructors and setItems copy entries in, and getCount and
 * getItem read from it. getView builds a new row or reuses one through a ViewHolder stored as the
 * view's tag, then attaches a fresh toggle listener that holds that holder.
 */
package cn.brirevio.artist.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brirevio.artist.R;
import cn.brirevio.artist.data.activity.RecentlyActivityInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 历史委托详细列表
 * 
 */
public class DealLiveHistoryAdapter extends BaseAdapter{
	
	/**
	 * Adapter-owned copy of the data; callers' lists are copied in with addAll, so later changes
	 * to those lists are not seen here.
	 */
	private List<RecentlyActivityInfo> items = new ArrayList<RecentlyActivityInfo>();
	private Context context;
	private LayoutInflater mInflater;
	
	public DealLiveHistoryAdapter(Context context){
		this.context = context;
		mInflater = LayoutInflater.from(this.context);
	}
	
	public DealLiveHistoryAdapter(Context context,
			List<RecentlyActivityInfo> datas) {
		this.context = context;
		mInflater = LayoutInflater.from(this.context);
		if (datas != null) {
			items.addAll(datas);
		}
	}
	
	/**
	 * With isClear false the new records are appended after the existing ones, so duplicates are
	 * kept; a null list adds nothing but still notifies observers, so the view redraws.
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
		return items.size();
	}

	@Override
	public RecentlyActivityInfo getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is just the position, so ids change when items are inserted or cleared.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		ViewHolder holder = new ViewHolder();
		// The holder is filled only when inflating; for a recycled view the holder built above is
		// discarded and the one stored in the tag is used.
		if (view == null) {
			view = mInflater.inflate(R.layout.item_deal_live_history, null);
			
			holder.mEnterTimeTxt = (TextView)view.findViewById(R.id.tv_enter_time);
			holder.mFloatingPLTxt = (TextView)view.findViewById(R.id.tv_floating_pl);
			holder.mDirectionTxt = (TextView)view.findViewById(R.id.tv_direction);
			
			holder.mEnterPriceTxt = (TextView)view.findViewById(R.id.tv_price_of_enter);
			holder.mOutPriceTxt = (TextView)view.findViewById(R.id.tv_price_of_enter);
			holder.mOutTimeTxt = (TextView)view.findViewById(R.id.tv_price_of_enter);
			
			holder.mDetailListImg = (ImageView) view.findViewById(R.id.iv_detail_list);
			holder.mDetailListHistoryLinear = (LinearLayout) view.findViewById(R.id.ll_detail_list_history);
			// The panel starts hidden only on newly inflated rows; a recycled row keeps whatever
			// visibility its last use left.
			holder.mDetailListHistoryLinear.setVisibility(View.GONE);
			
			view.setTag(holder);

		} else {
			holder = (ViewHolder) view.getTag();
		}
		// A new listener is attached on every bind, so its open flag starts false each time the
		// row is bound.
		holder.mDetailListImg.setOnClickListener(new DetailListHistoryListener(holder));
		return view;
	}
	
	/**
	 * 
	 * 历史委托 展开关闭监听
	 *
	 */
	class DetailListHistoryListener implements View.OnClickListener{

		/**
		 * Panel state this listener last set; false means closed, so the first tap opens.
		 */
		boolean isOpenStatus = false;
		ViewHolder viewHolder;

		DetailListHistoryListener(ViewHolder holder) {
			viewHolder = holder;
		}

		/**
		 * Swaps the arrow drawable and the panel visibility together, then flips the flag, so taps
		 * alternate between open and closed.
		 */
		@Override
		public void onClick(View v) {
			if (isOpenStatus) {
				viewHolder.mDetailListImg
						.setImageResource(R.drawable.deal_live_history_down);
				viewHolder.mDetailListHistoryLinear.setVisibility(View.GONE);
			} else {
				viewHolder.mDetailListImg
					.setImageResource(R.drawable.deal_live_history_up);
				viewHolder.mDetailListHistoryLinear.setVisibility(View.VISIBLE);
			}
			isOpenStatus = !isOpenStatus ? true : false;
		}

	}

	class ViewHolder {

		TextView mEnterTimeTxt;
		TextView mFloatingPLTxt;
		TextView mDirectionTxt;
		
		TextView mEnterPriceTxt;
		TextView mOutPriceTxt;
		TextView mOutTimeTxt;
		
		ImageView mDetailListImg;
		LinearLayout mDetailListHistoryLinear;

	}
}
