/*
 * Shows a fixed ten-row list whose row layouts depend on the user status given at construction.
 * getItemViewType maps the status and position to one of four view types, getViewTypeCount reports
 * how many types that status uses, and getView inflates or reuses a row for that type. Track-type
 * rows hold a horizontal container that is refilled with five fixed-width cards on each bind.
 * Default rows embed a ListView that gets a fresh IndexArticleAdapter each time it is bound.
 * mUserStatus never changes after construction, so the mapping from position to type stays stable
 * for the adapter's life.
 */
package cn.brirevio.artist.adapter.v3;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.brirevio.artist.R;
import cn.brirevio.artist.utils.DispalyUtils;
import cn.brirevio.artist.utils.Utils;

public class IndexAdapter extends BaseAdapter {

	private Context mContext;
	private int  mViewTypeCount;
	private LayoutInflater mInflater;
	/**
	 * Read by both getItemViewType and getTypeCountByUserStatus; values 1 and 2 select the special
	 * layouts, and any other value falls back to the two-type layout.
	 */
	private int mUserStatus;
	
	/**  默认的  */
	public static final int VIEW_TYPE_DEFAULT = 0;
	/**  专题推荐  */
	public static final int VIEW_TYPE_RECOMEND = 1;
	/**  我的关注  */
	public static final int VIEW_TYPE_MY_ATTENTION = 2;
	/**  我的跟踪  */
	public static final int VIEW_TYPE_MY_GENZONG = 3;
	
	
	public IndexAdapter(Context context,int mUserStatus) {
		this.mContext = context;
		this.mInflater = LayoutInflater.from(mContext);
		this.mUserStatus = mUserStatus;
	}
	
	@Override
	public int getCount() {
		// The row count does not depend on any data: ten rows are always reported, getItem returns
		// null and every id is 0.
		return 10;
	}
	
	@Override
	public Object getItem(int position) {
		return null;
	}
	
	@Override
	public long getItemId(int position) {
		return 0;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The type decides both which layout is inflated and which holder class a recycled view's
		// tag is cast to, so a convertView handed back must come from a row of the same type.
		int type = getItemViewType(position);
		ThemeHolder holder = null;
		HoriScrollViewHolder hsvh = null;
		View viewTag = convertView;
		if (convertView == null) {
			if (type == VIEW_TYPE_MY_GENZONG) {
				viewTag = mInflater.inflate(R.layout.v3_group_hori_scroolview, null);
				hsvh = new HoriScrollViewHolder();
				hsvh.viewContainer = (LinearLayout) viewTag.findViewById(R.id.view_container);
				viewTag.setTag(hsvh);
			}else{
				if (type == VIEW_TYPE_MY_ATTENTION) {
					viewTag = mInflater.inflate(R.layout.v3_item_attention_or_gz,null);
				}else if (type == VIEW_TYPE_RECOMEND) {
					viewTag = mInflater.inflate(R.layout.v3_item_recommend,null);
				}else{
					viewTag = mInflater.inflate(R.layout.v3_item_articlelist, null);
					holder = new ThemeHolder();
					holder.mListView = (ListView) viewTag.findViewById(R.id.listview);
					viewTag.setTag(holder);
				}
			}
		} else {
			if (type == VIEW_TYPE_MY_GENZONG) {
				hsvh = (HoriScrollViewHolder) viewTag.getTag();
			}else{
				if (type == VIEW_TYPE_MY_ATTENTION) {
					viewTag = mInflater.inflate(R.layout.v3_item_attention_or_gz,null);
				}else if (type == VIEW_TYPE_RECOMEND) {
					viewTag = mInflater.inflate(R.layout.v3_item_recommend,null);
				}else{
					holder = (ThemeHolder) viewTag.getTag();
				}
			}
		}
		
		if (type == VIEW_TYPE_MY_GENZONG) {
			LinearLayout.LayoutParams param  = null;
			// Clearing first keeps a recycled container from piling up cards across binds, so each
			// bind leaves exactly five.
			hsvh.viewContainer.removeAllViews();
			for (int i = 0; i < 5; i++) {
				View tempView = mInflater.inflate(R.layout.v3_item_attention_or_gz,null);
				// Each card is 140dp wide with 10dp margins on all four sides, converted to pixels
				// for the current screen density.
				param = new LinearLayout.LayoutParams(DispalyUtils.dip2px(mContext, 140.0F),LinearLayout.LayoutParams.WRAP_CONTENT);
				param.setMargins(DispalyUtils.dip2px(mContext, 10.0F),DispalyUtils.dip2px(mContext, 10.0F),DispalyUtils.dip2px(mContext, 10.0F), DispalyUtils.dip2px(mContext, 10.0F));
				tempView.setLayoutParams(param);
				hsvh.viewContainer.addView(tempView,i);
			}
		}else{
			// Only default rows reach this branch, and they always have a ThemeHolder from either
			// inflation or the tag, so holder is not null here.
			if (type != VIEW_TYPE_MY_ATTENTION && type != VIEW_TYPE_RECOMEND) {
				IndexArticleAdapter adapter = new IndexArticleAdapter(mContext, null);
				holder.mListView.setAdapter(adapter);
				// Called after setAdapter so that the helper sees the new adapter's rows.
				Utils.setListViewHeightBasedOnChildren(mContext, holder.mListView);				
			}
		}
		return viewTag;
	}
	
	@Override
	public int getViewTypeCount() {
		return getTypeCountByUserStatus();
	}
	
	/**
	 * Must cover every type getItemViewType can return for the same status. Status 2 uses types 0
	 * to 3, giving 4. Status 1 uses types 0 to 2, giving 3. Any other status uses types 0 and 1,
	 * giving 2.
	 */
	public int getTypeCountByUserStatus(){
		int result = 2;
		 if (mUserStatus == 2) {
			 result = 4;
		}else if(mUserStatus == 1){
			 result = 3;
		}
		return result;
	}
	
	@Override
	public int getItemViewType(int position) {
		// For status 2, position 0 gives track, 2 gives attention, 4 gives recommend, and
		// positions 1, 3 and 5 to 9 stay default. For status 1, only positions 0 and 2 are
		// special. For any other status, only position 1 is recommend.
		int type = IndexAdapter.VIEW_TYPE_DEFAULT;
		
		if (mUserStatus == 2) {
			 if (position == 0) {
				type = IndexAdapter.VIEW_TYPE_MY_GENZONG;
			}else if (position == 2) {
				type = IndexAdapter.VIEW_TYPE_MY_ATTENTION;
			}else if (position == 4) {
				type = IndexAdapter.VIEW_TYPE_RECOMEND;
			}
		} else if(mUserStatus == 1){
			if (position == 0) {
				type = IndexAdapter.VIEW_TYPE_MY_ATTENTION;
			}else if (position == 2) {
				type = IndexAdapter.VIEW_TYPE_RECOMEND;
			}
		}else{
			if (position == 1) {
				type = IndexAdapter.VIEW_TYPE_RECOMEND;
			}
		}
		return type;
	}
	
	class ThemeHolder{
		TextView tvThemeName;
		ImageView icThemeIcon;
		ImageView icAddAttention;
		ListView mListView;
	}
	
	class HoriScrollViewHolder{
		LinearLayout viewContainer;
	}
}
