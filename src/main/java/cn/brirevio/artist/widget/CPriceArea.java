/*
 * Shows StockInfo entries as equally weighted cards and animates a card's background when its
 * getZxj value moves. setPriceDatas keeps the first three entries and rebuilds the cards through
 * addItems; updateItems later snapshots the current entries into tempDatas, replaces priceDatas,
 * rewrites each card in place through initItemView and calls flickerWhenPriceChange, which
 * compares new and old getZxj by index. Cards are created only by setPriceDatas, so updateItems
 * refreshes text only when the new list is as long as the current card count. Clicks report the
 * card index through the listener type of CMenuBarView.
 */
package cn.brirevio.artist.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brirevio.artist.R;
import cn.brirevio.artist.data.hq.StockInfo;

import java.util.ArrayList;
import java.util.List;

public class CPriceArea extends LinearLayout {
	private LayoutInflater inflater;
	private List<StockInfo> priceDatas = new ArrayList<StockInfo>();
	private List<StockInfo> tempDatas = new ArrayList<StockInfo>();
	private int currentSelect;
	private CMenuBarView.OnItemClickListener onItemClickListener;
	
	public CPriceArea(Context context) {
		super(context);
		init(context);
	}
	public CPriceArea(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	
	private void init(Context context){
       inflater = LayoutInflater.from(context);
	}
	
	public void addItems(){
		LinearLayout.LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		params.weight = 1f;
		params.setMargins(10, 10, 10, 10);
		params.gravity = Gravity.CENTER;
		if(priceDatas != null && !priceDatas.isEmpty()){
		for(int i=0;i<priceDatas.size();i++){
		    final LinearLayout item = (LinearLayout)inflater.inflate(R.layout.widget_price_area_item, null);
		    initItemView(item,priceDatas.get(i));
		    item.setLayoutParams(params);
		    addView(item);
		    final int temp = i;
		    // Every click is reported, including repeated clicks on the same card.
		    item.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
						if(onItemClickListener != null){
					        onItemClickListener.onItemClick(temp);
						}
                        currentSelect = temp;

				}
			});
		}
		}
		
	}
	
	/**
	 * Returns null instead of throwing for an index outside priceDatas.
	 */
	public StockInfo getItem(int position){
		StockInfo info = null;
	    try {
	    	info = priceDatas.get(position);
		} catch (Exception e) {
		}
		return info;
	}
	
	/**
	 * Fills one card: getName as title, getZxj or "--" when it is exactly zero, and a "getZd /
	 * getZdf%" line. For a positive getZd both parts get a "+", e.g. getZd 1.5 and getZdf 2.3 give
	 * "+1.5 / +2.3%", while getZd 0 gives "--"; a negative getZd -0.8 with getZdf -1.2 gives "-0.8
	 * / -1.2%". Price and change colors depend only on the sign of getZd.
	 */
	private void initItemView(final LinearLayout item,StockInfo optional){
		 TextView titleTv = (TextView) item.findViewById(R.id.title);
		 TextView priceTv = (TextView) item.findViewById(R.id.price);
		 TextView diff_and_diffpreTv = (TextView) item.findViewById(R.id.diff_and_diffpre);
		
		 titleTv.setText(optional.getName());
		 priceTv.setText(optional.getZxj() == 0d?"--":optional.getZxj()+"");
		 if(optional.getZd() >= 0){
		   diff_and_diffpreTv.setText(optional.getZd() == 0d?"--":"+"+optional.getZd()+" / "+
				   "+"+(optional.getZdf() == 0d?"0.0":optional.getZdf()+"%"));
		 }else{
			diff_and_diffpreTv.setText(optional.getZd() == 0d?"--":optional.getZd()+" / "+
				   (optional.getZdf() == 0d?"":optional.getZdf()+"%")); 
		 }
		
		if(optional.getZd() >= 0){
			priceTv.setTextColor(Color.parseColor("#e2391a"));
			diff_and_diffpreTv.setTextColor(Color.parseColor("#e2391a"));
		}else{
			priceTv.setTextColor(Color.parseColor("#24c746"));
			diff_and_diffpreTv.setTextColor(Color.parseColor("#24c746"));
		}
	}

	public void setPriceDatas(List<StockInfo> priceDatas) {
		// A null or empty list leaves both the data and the cards as they are.
		if( priceDatas != null && !priceDatas.isEmpty()){
		   this.priceDatas.clear();
		   //只取前三条
		   if(priceDatas.size() >= 3){
			   this.priceDatas.addAll(priceDatas.subList(0, 3));
		   }
		}
		if(priceDatas != null && !priceDatas.isEmpty()){
		   removeAllViews();
		   addItems();
		}
	}

	public List<StockInfo> getPriceDatas() {
		return priceDatas;
	}

	public void setOnItemClickListener(CMenuBarView.OnItemClickListener onItemClickListener) {
		this.onItemClickListener = onItemClickListener;
	}
	
	public void updateItems(List<StockInfo> list){
		// Updates that arrive before any data was set are dropped.
		if(priceDatas == null || priceDatas.isEmpty()){
			return;
		}
		// The previous entries must be copied before priceDatas is replaced, because
		// flickerWhenPriceChange compares the two lists index by index.
		tempDatas.clear();
		tempDatas.addAll(priceDatas);
		if(list != null){
	       priceDatas.clear();
		   priceDatas.addAll(list);
		}
		int len = getChildCount();
		// With three cards, a three-entry list refreshes every card; a two-entry list still
		// replaces priceDatas but leaves the cards' text unchanged.
		if(list != null && len > 0 && len == list.size()){
		   for(int i=0;i<len;i++){
			   LinearLayout item = (LinearLayout) getChildAt(i);
			   initItemView(item, list.get(i));
			   flickerWhenPriceChange(item, i);
		   }
		}
		
	}
	
	/**
	 * Starts the shansuo_red animation when getZxj rose compared with tempDatas at this index and
	 * shansuo_green when it fell; equal values leave the background alone. Calling stop before
	 * start restarts an animation still running from an earlier update. Indexes beyond either list
	 * are ignored.
	 */
	public void flickerWhenPriceChange(View view,int index){
		if(index >= priceDatas.size() || index >= tempDatas.size()){
			return;
		}
		
		StockInfo currentInfo = priceDatas.get(index);
		StockInfo tempInfo = tempDatas.get(index);
		
		if(currentInfo.getZxj() > tempInfo.getZxj()){
			view.setBackgroundResource(R.anim.shansuo_red);
			AnimationDrawable redAnim = (AnimationDrawable)view.getBackground();
			redAnim.stop();
			redAnim.start();
		}else if(currentInfo.getZxj() < tempInfo.getZxj()){
			view.setBackgroundResource(R.anim.shansuo_green);
			AnimationDrawable greenAnim = (AnimationDrawable)view.getBackground();
			greenAnim.stop();
			greenAnim.start();
		}
	}
}
