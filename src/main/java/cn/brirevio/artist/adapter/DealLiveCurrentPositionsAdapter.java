/*
 * Backs a list of current-position rows over RecentlyActivityInfo items. It inflates
 * item_deal_live_current_positions and keeps the row's views in a ViewHolder stored as the view's
 * tag. Items come from the second constructor or from setItems, which either replaces the list or
 * appends to it.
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
import cn.brirevio.artist.data.activity.RecentlyActivityInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Title: DealLiveCurrentPositionsAdapter.java
 */
public class DealLiveCurrentPositionsAdapter extends BaseAdapter
{
	private List<RecentlyActivityInfo> items = new ArrayList<RecentlyActivityInfo>();
	private Context context;
	private LayoutInflater mInflater;

	/**
	 * Starts with an empty list, so rows appear only after setItems.
	 */
	public DealLiveCurrentPositionsAdapter(Context context)
	{
		this.context = context;
		this.mInflater = LayoutInflater.from(context);
	}

	public DealLiveCurrentPositionsAdapter(Context context,  List<RecentlyActivityInfo> datas)
	{
		this.context = context;
		this.mInflater = LayoutInflater.from(context);
		if(datas != null) this.items.addAll(datas);
	}

	/**
	 * @Title: setItems 
	 * @param datas
	 * @param isClear    
	 */
	public void setItems(List<RecentlyActivityInfo> datas, boolean isClear){
		// With isClear false the new data is appended after the existing rows. A null list still
		// triggers a refresh.
		if(isClear) this.items.clear();
		if(datas != null){
			this.items.addAll(datas);
		}
		notifyDataSetChanged();
	}
	
	/**
	 * Holds a row's views so a recycled row needs no further findViewById calls.
	 */
	class ViewHolder {
		TextView mTypeNameTxt;  //商品名称
		ImageView mRssImg;
		TextView mPositionsNumTxt;  //持仓数量
		TextView mEnterPriceTxt;   //进场价格
		TextView mCurrentPriceTxt;  //现价
		TextView mEnterTimeTxt;   //入场时间
		TextView mTargetProfitTxt;  //止盈价
		TextView mStopLossTxt;      //止损价
		TextView mFloatingPLTxt;   //浮动盈亏
	}
	
	@Override
	public int getCount()
	{
		return items.size();
	}

	@Override
	public RecentlyActivityInfo getItem(int position)
	{
		return items.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder holder = null;
		// Views are looked up once per inflated row and reused through the tag whenever the list
		// hands back a recycled convertView.
		if(convertView == null){
			convertView = mInflater.inflate(R.layout.item_deal_live_current_positions, null);
			holder = new ViewHolder();
			holder.mTypeNameTxt = (TextView) convertView.findViewById(R.id.tv_type_name);
			holder.mRssImg = (ImageView) convertView.findViewById(R.id.iv_rss);
			holder.mPositionsNumTxt = (TextView) convertView.findViewById(R.id.tv_positions_num);
			holder.mEnterPriceTxt = (TextView) convertView.findViewById(R.id.tv_price_of_enter);
			holder.mCurrentPriceTxt = (TextView) convertView.findViewById(R.id.tv_price_of_current);
			holder.mEnterTimeTxt = (TextView) convertView.findViewById(R.id.tv_enter_time);
			holder.mTargetProfitTxt = (TextView) convertView.findViewById(R.id.tv_target_profit);
			holder.mStopLossTxt = (TextView) convertView.findViewById(R.id.tv_stop_loss);
			holder.mFloatingPLTxt= (TextView) convertView.findViewById(R.id.tv_floating_pl);
			
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		
		return convertView;
	}

}
